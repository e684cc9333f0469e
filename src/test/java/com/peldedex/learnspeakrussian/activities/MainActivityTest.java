/*
 * Robolectric tests of the main screen, plus helpers that the other activity tests share.
 * startMain clears AppUtils.allWords and polls until the field is set again, so each test starts
 * after MainActivity has loaded. openCategory builds on that by tapping a row and launching the
 * requested screen. The tests cover the category list, drawer items, the rating and feedback
 * intents, and the back-press sequence with its rating dialog and double-back exit. They also
 * check that the banner follows the drawer and the activity lifecycle.
 */
package com.peldedex.learnspeakrussian.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.db.DataManager;
import app.ui.fragments.BookmarkFragment;
import app.ui.fragments.MainFragment;
import app.ui.fragments.PrivacyPolicyFragment;
import app.ui.fragments.ReloadingBookmarkFragment;
import app.util.AppUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.peldedex.learnspeakrussian.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Advances the paused main looper by the given time, running queued and delayed messages that
   * fall due.
   */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Starts MainActivity and waits for its loader thread to fill AppUtils. */
  static ActivityController<MainActivity> startMain() {
    // Clearing the field turns it into a completion signal: the loop below treats any non-null
    // value as loading done.
    AppUtils.allWords = null;
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // Polls at most 500 times at 10 ms, about 5 seconds, then continues even if the field is still
    // null; later assertions then fail instead of the test hanging.
    for (int i = 0; i < 500 && AppUtils.allWords == null; i++) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // Runs whatever the main looper has queued since setup, before any test reads the views.
    idle(100);
    return controller;
  }

  static RecyclerView shownList(MainActivity activity) {
    // The fragment's root view is the RecyclerView itself, as MainFragment and BookmarkFragment
    // return it.
    return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
  }

  /** Taps row position of the main list and starts the screen that the tap asks for. */
  static <T extends Activity> T openCategory(Class<T> screen, int position) {
    MainActivity main = startMain().get();
    // Only attached rows can be clicked, so the position must be on screen; the tap is expected to
    // start exactly the given screen class.
    shownList(main).getChildAt(position).performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    // Robolectric only records the started intent, so the screen is built and set up from that
    // intent here.
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    idle(100);
    return activity;
  }

  /** Steps the drawer's animation, which Robolectric only runs while drawing. */
  static void settle(DrawerLayout drawer) {
    // 100 steps of 16 ms, about 1.6 seconds, give the drawer time to finish opening or closing.
    for (int i = 0; i < 100; i++) {
      drawer.computeScroll();
      idle(16);
    }
  }

  static void select(MainActivity activity, int itemId) {
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    // Opened without animation so the menu item can be performed at once; selecting it must then
    // leave the drawer closed.
    drawer.openDrawer(Gravity.START, false);
    NavigationView nav = activity.findViewById(R.id.nav_view);
    nav.getMenu().performIdentifierAction(itemId, 0);
    settle(drawer);
    assertFalse(drawer.isDrawerOpen(Gravity.START));
  }

  @Test
  public void startsWithTheCategoriesFromTheDatabase() {
    MainActivity activity = startMain().get();
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    assertEquals(activity.getString(R.string.speaking), toolbar.getTitle());
    assertNotNull(toolbar.getNavigationIcon());
    RecyclerView list = shownList(activity);
    // The database holds 4 categories, but only the rows already laid out are checked for
    // thumbnails.
    assertEquals(4, list.getAdapter().getItemCount());
    System.out.println("Title: " + toolbar.getTitle());
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      assertNotNull(((ImageView) row.findViewById(R.id.imgThumb)).getDrawable());
      System.out.println("Category: " + ((TextView) row.findViewById(R.id.tvTitle)).getText());
    }
    assertEquals("Greetings", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText());
  }

  private static Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  @Test
  public void drawerItemsShowTheirListsAndClose() {
    MainActivity activity = startMain().get();
    // Bookmarks phrase id 3 in storage so the bookmark list has exactly one entry, Спасибо.
    new DataManager(activity).setFavorite(3, 1);

    select(activity, R.id.nav_total_phrases);
    assertTrue(shown(activity) instanceof ReloadingBookmarkFragment);
    assertEquals(activity.getString(R.string.total_list), activity.getTitle());
    // The total list shows all 10 phrases, the same count the database returns.
    assertEquals(10, shownList(activity).getAdapter().getItemCount());
    assertEquals(10, new DataManager(activity).getAllWords().size());

    select(activity, R.id.nav_bookmark);
    assertTrue(shown(activity) instanceof BookmarkFragment);
    assertEquals(activity.getString(R.string.bookmarks), activity.getTitle());
    // Lets the bookmark fragment's view settle before its rows are read.
    idle(100);
    RecyclerView bookmarks = shownList(activity);
    assertEquals(1, bookmarks.getAdapter().getItemCount());
    assertEquals("Спасибо", ((TextView) bookmarks.getChildAt(0).findViewById(R.id.koreanText)).getText());

    select(activity, R.id.drawer_policy);
    assertTrue(shown(activity) instanceof PrivacyPolicyFragment);
    assertEquals(activity.getString(R.string.privacy_policy), activity.getTitle());

    select(activity, R.id.nav_drug);
    assertTrue(shown(activity) instanceof MainFragment);
    assertEquals(activity.getString(R.string.speaking), activity.getTitle());
  }

  @Test
  public void rateOpensTheStorePageAndFeedbackAnEmail() {
    MainActivity activity = startMain().get();
    // Rate is expected to open the store page for the app's package and also show a thank-you
    // toast.
    select(activity, R.id.drawer_rate_us);
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=com.peldedex.learnspeakrussian", rate.getDataString());
    assertEquals(activity.getString(R.string.thank_for_your_review), ShadowToast.getTextOfLatestToast());

    select(activity, R.id.drawer_feedback);
    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:", mail.getDataString());
  }

  @Test
  public void backClosesAnOpenDrawerFirst() {
    MainActivity activity = startMain().get();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    // With the drawer open, back is expected only to close it, neither finishing nor asking for a
    // rating.
    drawer.openDrawer(Gravity.START, false);
    activity.onBackPressed();
    settle(drawer);
    assertFalse(drawer.isDrawerOpen(Gravity.START));
    assertFalse(activity.isFinishing());
  }

  private static AlertDialog backToRatingDialog(MainActivity activity) {
    activity.onBackPressed();
    // ShadowAlertDialog tracks the most recent dialog shown, which must be the rating question.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals(activity.getString(R.string.rating_confirmation), shadowOf(dialog).getMessage());
    return dialog;
  }

  @Test
  public void firstBackAsksForARatingAndYesOpensTheStore() {
    MainActivity activity = startMain().get();
    AlertDialog dialog = backToRatingDialog(activity);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(100);
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());
    assertEquals("market://details?id=com.peldedex.learnspeakrussian",
        shadowOf(activity).getNextStartedActivity().getDataString());
    // Yes must store isFirstRunExit as false; the default of true in this read makes a missing key
    // fail the check.
    SharedPreferences prefs = activity.getSharedPreferences("PrefsAppExit", Activity.MODE_PRIVATE);
    assertFalse(prefs.getBoolean("isFirstRunExit", true));
  }

  @Test
  public void noInTheRatingDialogFinishes() {
    MainActivity activity = startMain().get();
    AlertDialog dialog = backToRatingDialog(activity);
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle(100);
    assertFalse(dialog.isShowing());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void afterRatingTwoBacksWithinTwoSecondsExit() {
    MainActivity activity = startMain().get();
    // commit writes synchronously, so the flag is stored before the first back press reads it.
    activity.getSharedPreferences("PrefsAppExit", Activity.MODE_PRIVATE)
        .edit().putBoolean("isFirstRunExit", false).commit();
    activity.onBackPressed();
    assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    // 2100 ms is past the two-second window, so this back only starts a new window; the third back
    // comes 1000 ms later, within that window, and exits.
    idle(2100);
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    idle(1000);
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void bannerShowsOnLoadHidesWithTheDrawerAndFollowsTheActivity() {
    ActivityController<MainActivity> controller = startMain();
    MainActivity activity = controller.get();
    View frame = activity.findViewById(R.id.frame_adview);
    AdView adView = activity.findViewById(R.id.adView_mainActivity);
    assertEquals(View.VISIBLE, frame.getVisibility());

    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    drawer.openDrawer(Gravity.START);
    settle(drawer);
    // The banner frame hides while the drawer is open and shows again when it closes.
    assertEquals(View.GONE, frame.getVisibility());
    drawer.closeDrawer(Gravity.START);
    settle(drawer);
    assertEquals(View.VISIBLE, frame.getVisibility());

    controller.pause();
    // paused and destroyed are private AdView fields read by reflection; the activity is expected
    // to pass pause, resume and destroy on to the banner.
    assertTrue(ReflectionHelpers.<Boolean>getField(adView, "paused"));
    controller.resume();
    assertFalse(ReflectionHelpers.<Boolean>getField(adView, "paused"));
    controller.pause().stop().destroy();
    assertTrue(ReflectionHelpers.<Boolean>getField(adView, "destroyed"));
  }
}
