/*
 * Opens the first main-list row and checks that it leads to ListAlphabetActivity, which shows a
 * three-column grid of 33 letters. Tapping a letter is expected to start a player on that letter's
 * asset.
 */
package com.peldedex.learnspeakrussian.activities;

import static com.peldedex.learnspeakrussian.activities.MainActivityTest.openCategory;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldedex.learnspeakrussian.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListAlphabetActivityTest {

  @Test
  public void firstCategoryOpensTheLetterGridAndALetterPlaysItsSound() throws IOException {
    // Robolectric's MediaPlayer needs media info for every data source before it can prepare; an
    // empty MediaInfo lets any source play.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    // Asset file descriptors carry no path here, so each one becomes a string keyed by its start
    // offset, and the data sources are compared by that string.
    DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
    ListAlphabetActivity activity = openCategory(ListAlphabetActivity.class, 0);
    assertEquals("Alphabet", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    RecyclerView grid = activity.findViewById(R.id.lvWords);
    assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertEquals(33, grid.getAdapter().getItemCount());
    assertEquals("Б", ((TextView) grid.getChildAt(1).findViewById(R.id.tvMain)).getText().toString());

    grid.getChildAt(1).performClick();
    MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
    // The letter at position 1 maps to alphabet/02.wav, because AppUtils.loadItems numbers the
    // files from 1 with two digits.
    long offset = activity.getAssets().openFd("alphabet/02.wav").getStartOffset();
    assertEquals(DataSource.toDataSource("asset at " + offset), shadowOf(player).getDataSource());
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
  }
}
