/*
 * Lists the words of one category from the database and plays each word's raw sound resource when
 * the word is tapped. A search box in the action bar filters the adapter. onCreate finds the list
 * view, reads the category from the "cate_id" extra, then loadWords sets the title and queries the
 * words. setupRecycler builds the adapter on that list, and the ad manager is created last.
 * playSound and stopPlayback share the single mediaPlayer field, and each new sound releases the
 * previous one.
 */
package com.peldedex.learnspeakrussian.activities;

import android.app.SearchManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.view.MenuItemCompat;

import app.ads.InterstitialAdManager;
import app.db.DataManager;
import app.entity.Word;
import app.ui.DictionaryAdapter;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnspeakrussian.R;

import java.util.ArrayList;

public class ListItemActivity extends BaseActivity implements SearchView.OnQueryTextListener {

  private DictionaryAdapter adapter;
  private DataManager dbHelper;
  private ArrayList<Word> wordItems;
  /**
   * Stays 1 when there are no extras and when the key is missing. It picks the title from
   * AppUtils.categories and is the category passed to getWordsByCategory.
   */
  private int categoryId = 1;
  private InterstitialAdManager adManager = null;
  private MediaPlayer mediaPlayer;
  private SearchView searchView;
  private FastScrollRecyclerView recyclerView;

  private void loadWords() {
    try {
      getSupportActionBar().setTitle(AppUtils.getCategoryTitle(this, AppUtils.categories.get(categoryId)));
    } catch (Exception ex) {
      // A failed title lookup is printed, and the words are still loaded below.
      ex.printStackTrace();
    }

    // This empty list is replaced by the query result a few lines down.
    wordItems = new ArrayList<Word>();
    // load data from DB
    dbHelper = new DataManager(this);
    // createDatabase and openDatabase must come before the query. The connection is closed as soon
    // as the words are in wordItems.
    dbHelper.createDatabase();
    dbHelper.openDatabase();
    wordItems = dbHelper.getWordsByCategory(categoryId);
    dbHelper.close();
  }

  private void initViews() {
    recyclerView = (FastScrollRecyclerView) findViewById(R.id.lvWords);
  }

  private void setupRecycler() {
    recyclerView.setHasFixedSize(true);

    adapter =
        new DictionaryAdapter(
            this,
            wordItems,
            new DictionaryAdapter.DictionaryClickListener() {
              @Override
              public void onItemClick(int position) {
                // The resource name is the word's sound name plus "_f", looked up in raw. For a
                // sound name "hello" this looks for raw/hello_f. getIdentifier returns 0 when no
                // such resource exists, and playSound then plays nothing.
                int resId =
                    getResources()
                        .getIdentifier(
                            wordItems.get(position).getSoundName() + "_f", "raw", getPackageName());
                playSound(ListItemActivity.this, resId);
              }
            });

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.list_item_detail;
  }

  public void playSound(Context context, int resId) {
    // Clears any earlier player first, so mediaPlayer is null unless create() below succeeds.
    stopPlayback();

    // MediaPlayer.create returns an already prepared player, so start() can follow directly. A word
    // with no sound (resId 0), or a clip that can't be opened, plays nothing.
    if (resId != 0) mediaPlayer = MediaPlayer.create(context, resId);
    if (mediaPlayer == null) return;
    // When the clip ends, the player is released and the field cleared, so finished clips do not
    // keep a player.
    mediaPlayer.setOnCompletionListener(
        new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            stopPlayback();
          }
        });
    mediaPlayer.start();
  }

  /**
   * Releases and clears in both branches, so it can be called from playSound and from the
   * completion listener alike; a null player is a no-op.
   */
  public void stopPlayback() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.release();
      mediaPlayer = null;
    } else if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Filtering happens only on submit, not while typing. Returning false lets SearchView also
    // carry out its default submit action.
    adapter.filter(query);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Typing alone does nothing, and false leaves the change to SearchView's default handling.
    return false;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    if (adManager != null) adManager.showAd();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      categoryId = extras.getInt("cate_id", 1);
    }

    loadWords();
    setupRecycler();

    if (adManager == null) adManager = new InterstitialAdManager(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Clearing first keeps items from being added twice when the menu is rebuilt.
    menu.clear();

    getMenuInflater().inflate(R.menu.search_menu, menu);

    SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
    MenuItem searchItem = menu.findItem(R.id.search);
    // The SearchView uses the action bar's themed context so it matches the toolbar. It becomes
    // the action view of the search item, and because it is not iconified by default the field
    // shows as soon as the item is expanded.
    searchView = new SearchView(getSupportActionBar().getThemedContext());
    MenuItemCompat.setShowAsAction(
        searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    MenuItemCompat.setActionView(searchItem, searchView);
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setSubmitButtonEnabled(true);
    searchView.setIconifiedByDefault(false);

    searchView.setOnQueryTextListener(this);

    return true;
  }

  @Override
  public void onDestroy() {
    try {
      // Stops and releases a player that is still playing. Exceptions are printed so
      // super.onDestroy() always runs.
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
        mediaPlayer.release();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }
}
