/*
 * Hosts the navigation drawer, the fragment container and a banner ad, and loads the shared data
 * the other screens read from AppUtils. onCreate starts a background thread that fills
 * AppUtils.alphabetItems, categories and allWords. At the same time, on the main thread, it
 * inflates the layout, shows MainFragment, wires up the drawer toggle and navigation listener,
 * creates the exit rating dialog and requests the banner. Drawer selections swap the fragment in
 * R.id.fragment_container and set the title, or start rating or feedback. Back presses close an
 * open drawer first. Until the user picks "yes" once, back shows the rating dialog; after that,
 * the app exits only on two presses within two seconds.
 */
package com.peldedex.learnspeakrussian.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ads.RateExitDialog;
import app.db.DataManager;
import app.ui.fragments.BookmarkFragment;
import app.ui.fragments.MainFragment;
import app.ui.fragments.PrivacyPolicyFragment;
import app.ui.fragments.ReloadingBookmarkFragment;
import app.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.peldedex.learnspeakrussian.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  private DrawerLayout drawerLayout;
  private DataManager dataHelper;
  private com.google.android.gms.ads.AdView adView;
  private com.google.android.gms.ads.AdRequest adRequest;

  private RateExitDialog ratingDialog = null;
  private boolean backPressedOnce = false;

  private void loadData() {
    // Assigning empty lists first means these fields hold empty lists, not older values, while the
    // loading below is still running on the background thread.
    AppUtils.categories = new ArrayList<>();
    AppUtils.alphabetItems = new ArrayList<>();

    // alphabetItems is replaced by the items loaded for "alphabet". categories stays empty until
    // getCategories returns.
    AppUtils.alphabetItems = AppUtils.loadItems(getApplicationContext(), "alphabet");

    // The database is created and opened before both queries, and closed once categories and words
    // are stored in AppUtils.
    dataHelper = new DataManager(getApplicationContext());
    dataHelper.createDatabase();
    dataHelper.openDatabase();

    AppUtils.categories = dataHelper.getCategories();
    AppUtils.allWords = dataHelper.getAllWords();
    dataHelper.close();
  }

  public void loadAd() {
    adView = (AdView) findViewById(R.id.adView_mainActivity);
    adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

    // The ad frame is made visible, with a slide-in from the bottom, only once an ad has actually
    // loaded.
    adView.setAdListener(
        new AdListener() {
          @Override
          public void onAdLoaded() {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_adview);
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.startAnimation(
                AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
          }
        });
    if (adView != null) adView.loadAd(adRequest);
  }

  /**
   * The frame is toggled even when adView has not been assigned yet. In that case the method
   * returns before touching adView.
   */
  public void setAdViewVisible(boolean visible) {
    if (visible) {
      FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_adview);
      if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
      if (null == adView) return;
      adView.setVisibility(View.VISIBLE);
    } else {
      FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_adview);
      if (frameLayout != null) frameLayout.setVisibility(View.GONE);
      if (null == adView) return;
      adView.setVisibility(View.GONE);
    }
  }

  public void showExitRating() {
    // "No" dismisses the dialog and finishes the activity without saving anything, so the dialog
    // comes back on the next exit. "Yes" saves isFirstRunExit = false, which switches later exits
    // to the double-press rule, then opens rating and dismisses the dialog while the activity
    // stays open.
    ratingDialog.show(
        2,
        new RateExitDialog.ChoiceListener() {
          @Override
          public void onNo() {
            if (ratingDialog != null) ratingDialog.dismissDialog();
            MainActivity.this.finish();
          }

          @Override
          public void onYes() {
            SharedPreferences prefsAppExit =
                getSharedPreferences("PrefsAppExit", MODE_PRIVATE);
            prefsAppExit.edit().putBoolean("isFirstRunExit", false).apply();
            AppUtils.rateApp(MainActivity.this);
            if (ratingDialog != null) ratingDialog.dismissDialog();
          }
        },
        getResources().getString(R.string.rating_confirmation));
  }

  /**
   * Adds a replace and commits, so each transaction passed in can be used only once.
   * onNavigationItemSelected begins a new one for each selection.
   */
  public void showFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
    fragmentTransaction.replace(R.id.fragment_container, fragment);
    fragmentTransaction.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // load data
    Thread thread =
        new Thread() {
          @Override
          public void run() {
            super.run();
            loadData();
          }
        };
    thread.start();

    setContentView(R.layout.activity_main);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setTitle(getResources().getString(R.string.speaking));

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.fragment_container, new MainFragment());
    fragmentTransaction.commit();

    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    // Ad visibility is tied to the drawer callbacks: onDrawerOpened hides the ad area and onDrawerClosed shows it again,
    // each after the base behaviour has run.
    ActionBarDrawerToggle toggle =
        new ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close) {
          @Override
          public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            setAdViewVisible(false);
          }

          @Override
          public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            setAdViewVisible(true);
          }
        };
    drawerLayout.addDrawerListener(toggle);
    toggle.syncState();

    NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    navigationView.setItemIconTintList(null);

    // Created once here; showExitRating calls show() on it without a null check, so it must exist
    // before the first back press.
    if (ratingDialog == null) {
      ratingDialog = new RateExitDialog(this);
    }

    loadAd();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The banner is destroyed after the activity; onPause and onResume likewise pass pause and
    // resume on to the banner when it exists.
    if (null != adView) adView.destroy();
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (null != adView) adView.pause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (null != adView) adView.resume();
  }

  @Override
  public void onBackPressed() {
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    // While the drawer is open, a back press closes it and never exits.
    if (drawer.isDrawerOpen(Gravity.START)) {
      drawer.closeDrawer(Gravity.START);
    } else {

      SharedPreferences prefsAppExit =
          getSharedPreferences("PrefsAppExit", MODE_PRIVATE);
      // Defaults to true, so the dialog appears on every exit until "yes" stores false.
      boolean isFirstRunExit = prefsAppExit.getBoolean("isFirstRunExit", true);

      if (isFirstRunExit) {// first time launch exit
        showExitRating();
      } else {
        // Example: the first press sets the flag and shows the toast. A second press within 2000
        // ms exits through super.onBackPressed(). If 2000 ms pass first, the posted runnable
        // clears the flag and the count starts over.
        if (backPressedOnce) {
          super.onBackPressed();
          return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler()
            .postDelayed(
                new Runnable() {

                  @Override
                  public void run() {
                    backPressedOnce = false;
                  }
                },
                2000);
      }
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    // Rate and feedback open something outside this screen and leave the current fragment and
    // title unchanged. An id that matches no branch only closes the drawer.
    if (id == R.id.nav_drug) {
      showFragment(fragmentTransaction, new MainFragment());
      setTitle(getResources().getString(R.string.speaking));
    } else if (id == R.id.nav_total_phrases) {
      showFragment(fragmentTransaction, new ReloadingBookmarkFragment());
      setTitle(getResources().getString(R.string.total_list));
    } else if (id == R.id.nav_bookmark) {
      showFragment(fragmentTransaction, new BookmarkFragment());
      setTitle(getResources().getString(R.string.bookmarks));
    } else if (id == R.id.drawer_rate_us) {
      AppUtils.rateApp(MainActivity.this);
      Toast.makeText(
              MainActivity.this,
              getResources().getString(R.string.thank_for_your_review),
              Toast.LENGTH_SHORT)
          .show();
    } else if (id == R.id.drawer_feedback) {
      AppUtils.sendFeedback(this);
    } else if (id == R.id.drawer_policy) {
      showFragment(fragmentTransaction, new PrivacyPolicyFragment());
      setTitle(getResources().getString(R.string.privacy_policy));
    }

    // Every selection ends with closeDrawer(START), and returning true keeps the item shown as
    // selected.
    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    drawer.closeDrawer(Gravity.START);

    return true;
  }
}
