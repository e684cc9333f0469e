/*
 * Robolectric tests of the helper n through its delegate callbacks and its getTextWidth results. A
 * shared delegate counts onTextSizeChange calls in changes. Each test builds its own helper, then
 * checks that count and the widths after setting an appearance or after feeding font results into
 * the helper's callback.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;
import com.peldedex.learnspeakrussian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * JUnit creates a new instance for each test method, so this count starts at 0 in every test.
   */
  private int changes;
  private final n.TextDrawableDelegate delegate = new n.TextDrawableDelegate() {
    @Override
    public boolean onStateChange(int[] state) {
      return false;
    }

    @Override
    public void onTextSizeChange() {
      changes++;
    }

    @Override
    public int[] getState() {
      return new int[0];
    }
  };

  @Test
  public void measuresWithTheAppearanceAndKeepsTheWidthUntilDirty() {
    n helper = new n(delegate);
    TextAppearance appearance = new TextAppearance(context, R.style.TextAppearance_AppCompat_Large);
    helper.setTextAppearance(appearance, context);
    // Setting an appearance is expected to notify the delegate exactly once.
    assertEquals(1, changes);
    assertSame(appearance, helper.getTextAppearance());
    assertEquals(appearance.textSize, helper.getTextPaint().getTextSize(), 0f);

    float width = helper.getTextWidth("Привет");
    assertEquals(helper.getTextPaint().measureText("Привет"), width, 0f);
    // A longer string yields the same width, so the first measurement is expected to be reused
    // while the width is not dirty.
    assertEquals(width, helper.getTextWidth("Привет, мир"), 0f);
    helper.setTextWidthDirty(true);
    // Once the width is marked dirty, the longer text is measured again and must come out wider.
    assertTrue(helper.getTextWidth("Привет, мир") > width);

    // Setting the same appearance a second time must not notify again, so the count stays at 1.
    helper.setTextAppearance(appearance, context);
    assertEquals(1, changes);
  }

  @Test
  public void aFontRetrievedLaterMarksTheWidthDirtyAndTellsTheDelegate() {
    n helper = new n(delegate);
    // The callback is private, so it is read by reflection in order to drive font retrieval
    // directly.
    TextAppearanceFontCallback fontCallback = ReflectionHelpers.getField(helper, "fontCallback");
    float width = helper.getTextWidth("Да");
    // With true as the second argument the test expects no notification and the old width to stay;
    // with false it expects one notification and a fresh, wider measurement.
    fontCallback.onFontRetrieved(Typeface.DEFAULT, true);
    assertEquals(0, changes);
    assertEquals(width, helper.getTextWidth("Да, спасибо"), 0f);
    fontCallback.onFontRetrieved(Typeface.DEFAULT, false);
    assertEquals(1, changes);
    assertTrue(helper.getTextWidth("Да, спасибо") > width);
  }
}
