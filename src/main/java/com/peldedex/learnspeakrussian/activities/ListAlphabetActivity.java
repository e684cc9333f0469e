/*
 * Shows the alphabet entries from AppUtils.alphabetItems in a three-column grid and plays an
 * entry's asset sound when it is tapped. onCreate runs loadCategory (finds the list view, reads
 * the category, sets the title), then loadAlphabet, then setupRecycler, which needs both the view
 * and the list to be in place. Only one MediaPlayer is kept in mediaPlayer: playAudio releases the
 * previous one through stopAudio before opening the next, and onDestroy releases whatever is left.
 */
package com.peldedex.learnspeakrussian.activities;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.InterstitialAdManager;
import app.entity.AlphabetItem;
import app.ui.AlphabetAdapter;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnspeakrussian.R;

import java.io.IOException;
import java.util.ArrayList;

public class ListAlphabetActivity extends BaseActivity {

  private FastScrollRecyclerView recyclerView;
  private ArrayList<AlphabetItem> alphabetItems;
  private AlphabetAdapter adapter;
  /**
   * Stays 0 when the intent has no extras, but becomes 1 when extras exist without a "cate_id"
   * key; here it is only used to pick the title.
   */
  private int categoryId = 0;
  private InterstitialAdManager adManager = null;
  private MediaPlayer mediaPlayer;

  private void loadAlphabet() {
    alphabetItems = new ArrayList<AlphabetItem>();
    // The adapter gets this activity's own list; the AppUtils list object is not handed to it,
    // though both lists hold the same item objects.
    alphabetItems.addAll(AppUtils.alphabetItems);

    // Created at most once; onBackPressed checks it for null before showing an ad.
    if (adManager == null) adManager = new InterstitialAdManager(this);
  }

  private void loadCategory() {
    recyclerView = (FastScrollRecyclerView) findViewById(R.id.lvWords);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      categoryId = extras.getInt("cate_id", 1);
    }
    // Any failure here, such as an index outside AppUtils.categories or no action bar, is printed
    // and the title is left unchanged.
    try {
      getSupportActionBar().setTitle(AppUtils.getCategoryTitle(this, AppUtils.categories.get(categoryId)));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_detail;
  }

  private void playAudio(String fileName) {
    try {
      // Releasing the old player first keeps at most one clip playing; a tap during playback cuts
      // the current clip off.
      stopAudio();
      AssetFileDescriptor descriptor = getAssets().openFd(fileName);

      mediaPlayer = new MediaPlayer();

      mediaPlayer.setDataSource(
          descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
      // The player has already taken the descriptor in setDataSource, so it can be closed before
      // prepare().
      descriptor.close();
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IOException ex) {
      // If opening or preparing the asset fails, nothing plays; a player created before the
      // failure stays in mediaPlayer until the next stopAudio releases it.
      ex.printStackTrace();
    }
  }

  /**
   * Both branches release and clear the player, so the result is the same whether or not it is
   * playing; a null player is a no-op.
   */
  public void stopAudio() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.release();
      mediaPlayer = null;
    } else if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  private void setupRecycler() {
    recyclerView.setHasFixedSize(true);

    adapter =
        new AlphabetAdapter(
            this,
            alphabetItems,
            new AlphabetAdapter.AlphabetClickListener() {
              @Override
              public void onItemClick(int position) {
                // position indexes alphabetItems, the same list the adapter was built with.
                String path = alphabetItems.get(position).getSoundPath();
                playAudio(path);
              }
            });

    GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.setFastScrollEnabled(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // init view
    loadCategory();
    loadAlphabet();
    setupRecycler();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    if (adManager != null) adManager.showAd();
  }

  @Override
  public void onDestroy() {
    try {
      // Stops a playing clip, then stopAudio releases it. Any exception is printed so that
      // super.onDestroy() still runs.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      stopAudio();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow goes through onBackPressed, so it gets the same slide transition and ad as
        // the back key, and it returns true as handled.
        onBackPressed();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }

    return true;
  }
}
