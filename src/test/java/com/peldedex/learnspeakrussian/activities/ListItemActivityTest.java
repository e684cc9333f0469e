/*
 * Robolectric tests of the phrase screen reached from a main-list row. They cover its contents,
 * sound playback, bookmark toggling, copying, search, fast-scroll hints, and the back transition
 * with its interstitial. Each test uses MainActivityTest helpers to start MainActivity, tap a
 * category and build the activity from the intent that tap produced. The phrase data therefore
 * comes from the same database the app reads.
 */
package com.peldedex.learnspeakrussian.activities;

import static com.peldedex.learnspeakrussian.activities.MainActivityTest.idle;
import static com.peldedex.learnspeakrussian.activities.MainActivityTest.openCategory;
import static com.peldedex.learnspeakrussian.activities.MainActivityTest.shownList;
import static com.peldedex.learnspeakrussian.activities.MainActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DataManager;
import app.entity.Word;
import app.ui.CategoryAdapter;
import app.ui.DictionaryAdapter;

import com.google.android.gms.ads.InterstitialAd;
import com.peldedex.learnspeakrussian.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListItemActivityTest {

  private static RecyclerView list(ListItemActivity activity) {
    return activity.findViewById(R.id.lvWords);
  }

  /**
   * Row indexes count attached child views, not adapter positions, so only rows already laid out
   * can be read.
   */
  private static String text(RecyclerView list, int row, int viewId) {
    return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
  }

  @Test
  public void categoryRowOpensItsPhrases() {
    ListItemActivity activity = openCategory(ListItemActivity.class, 2);
    // The tapped position arrives as the cate_id extra; position 2 gives id 2.
    assertEquals(2, activity.getIntent().getIntExtra("cate_id", -1));
    assertEquals("Numbers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    RecyclerView list = list(activity);
    assertEquals(3, list.getAdapter().getItemCount());
    assertEquals("One", text(list, 0, R.id.englishText));
    // koreanText is the view id that shows the Russian text.
    assertEquals("Один", text(list, 0, R.id.koreanText));
  }

  @Test
  public void tapOnAPhrasePlaysItsSound() {
    // Gives every data source empty media info so the player can reach the started state.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    ListItemActivity activity = openCategory(ListItemActivity.class, 1);
    list(activity).getChildAt(1).performClick();
    MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
    // The second row plays raw good_morning_f, which is its sound name with _f appended.
    assertEquals(R.raw.good_morning_f, shadowOf(player).getSourceResId());
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

    ArrayList<Word> words = ReflectionHelpers.getField(activity, "wordItems");
    // The list is read by reflection and changed in place to a sound name with no resource, so the
    // tap is expected to leave no player at all.
    words.get(0).setVoice("no_such_sound");
    list(activity).getChildAt(0).performClick();
    assertNull(ReflectionHelpers.getField(activity, "mediaPlayer"));
  }

  @Test
  public void starBookmarksThatPhraseAloneAndTogglesBack() {
    ListItemActivity activity = openCategory(ListItemActivity.class, 1);
    // Row 2 of category 1 is Thank you; its star toggles the bookmark.
    ImageView star = list(activity).getChildAt(2).findViewById(R.id.btFavorite);
    star.performClick();
    // A new DataManager reads what is stored, so the check goes to the database rather than to the
    // view.
    ArrayList<Word> favorites = new DataManager(activity).getFavorites();
    assertEquals(1, favorites.size());
    assertEquals("Thank you", favorites.get(0).getEnglish());
    // The tag tracks the state, "yes" when bookmarked and an empty string when not, together with
    // the matching drawable.
    assertEquals("yes", star.getTag());
    assertEquals(R.drawable.ic_action_favorite_active, shadowOf(star.getDrawable()).getCreatedFromResId());

    star.performClick();
    assertTrue(new DataManager(activity).getFavorites().isEmpty());
    assertEquals("", star.getTag());
    assertEquals(R.drawable.ic_action_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void copyPutsTheRussianOnTheClipboard() {
    ListItemActivity activity = openCategory(ListItemActivity.class, 3);
    // Clicks the copy icon on row 1 of category 3.
    list(activity).getChildAt(1).findViewById(R.id.imgCopyText).performClick();
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("Вода", clipboard.getPrimaryClip().getItemAt(0).getText());
    assertEquals("Вода was copied to clip board", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void searchFiltersIgnoringCaseAndHighlightsTheMatch() {
    ListItemActivity activity = openCategory(ListItemActivity.class, 1);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    androidx.appcompat.widget.SearchView searchView =
        (androidx.appcompat.widget.SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    // Upper-case GOOD still matches Good morning and Goodbye, so matching ignores case; the idle
    // lets the filtered result reach the list.
    searchView.setQuery("GOOD", true);
    idle(100);
    RecyclerView list = list(activity);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("Goodbye", text(list, 1, R.id.englishText));
    Spanned english = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.englishText)).getText();
    ForegroundColorSpan[] spans = english.getSpans(0, english.length(), ForegroundColorSpan.class);
    assertEquals(1, spans.length);
    assertEquals(0, english.getSpanStart(spans[0]));
    // The single highlight spans characters 0 to 4, exactly the matched Good in Goodbye.
    assertEquals(4, english.getSpanEnd(spans[0]));

    // An empty query brings back all 4 phrases of the category.
    activity.onQueryTextSubmit("");
    assertEquals(4, list.getAdapter().getItemCount());
  }

  @Test
  public void fastScrollerGetsFirstLettersAndTheRowHeight() {
    MainActivity main = startMain().get();
    // Both adapters are expected to report this dimension as the height of every row.
    int height = main.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    RecyclerView categories = shownList(main);
    CategoryAdapter categoryAdapter = (CategoryAdapter) categories.getAdapter();
    // Section names are first letters, so the category at position 2, Numbers, gives N.
    assertEquals("N", categoryAdapter.getSectionName(2));
    assertEquals(height, categoryAdapter.getViewTypeHeight(categories, null, 0));

    RecyclerView phrases = list(openCategory(ListItemActivity.class, 3));
    DictionaryAdapter dictionaryAdapter = (DictionaryAdapter) phrases.getAdapter();
    assertEquals("W", dictionaryAdapter.getSectionName(1));
    assertEquals(height, dictionaryAdapter.getViewTypeHeight(phrases, null, 0));
  }

  @Test
  public void backSlidesOutThenShowsTheInterstitial() {
    ListItemActivity activity = openCategory(ListItemActivity.class, 1);
    // The interstitial sits two private fields deep, so it is reached by reflection.
    InterstitialAd ad = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "adManager"), "interstitialAd");
    assertTrue(ad.isLoaded());
    // Back is expected to finish with a rightward slide and to consume the loaded ad, which then
    // reads as not loaded.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(R.anim.anim_slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    assertEquals(R.anim.anim_slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    assertFalse(ad.isLoaded());
  }
}
