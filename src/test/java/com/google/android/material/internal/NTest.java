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
  private int changes;
  private final n.b_2 delegate = new n.b_2() {
    @Override
    public boolean onStateChange(int[] state) {
      return false;
    }

    @Override
    public void a() {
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
    helper.h(appearance, context);
    assertEquals(1, changes);
    assertSame(appearance, helper.d());
    assertEquals(appearance.textSize, helper.e().getTextSize(), 0f);

    float width = helper.f("Привет");
    assertEquals(helper.e().measureText("Привет"), width, 0f);
    assertEquals(width, helper.f("Привет, мир"), 0f);
    helper.i(true);
    assertTrue(helper.f("Привет, мир") > width);

    helper.h(appearance, context);
    assertEquals(1, changes);
  }

  @Test
  public void aFontRetrievedLaterMarksTheWidthDirtyAndTellsTheDelegate() {
    n helper = new n(delegate);
    TextAppearanceFontCallback fontCallback = ReflectionHelpers.getField(helper, "b");
    float width = helper.f("Да");
    fontCallback.onFontRetrieved(Typeface.DEFAULT, true);
    assertEquals(0, changes);
    assertEquals(width, helper.f("Да, спасибо"), 0f);
    fontCallback.onFontRetrieved(Typeface.DEFAULT, false);
    assertEquals(1, changes);
    assertTrue(helper.f("Да, спасибо") > width);
  }
}
