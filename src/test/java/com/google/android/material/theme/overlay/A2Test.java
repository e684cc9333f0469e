/*
 * Robolectric test of what a_2.wrap returns for a context, an attribute set that carries
 * android:theme, and a text input layout style.
 */
package com.google.android.material.theme.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.peldedex.learnspeakrussian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class A2Test {

  @Test
  public void wrapsInTheStylesOverlayOnceWithAndroidThemeOnTop() {
    Context context = RuntimeEnvironment.getApplication();
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.TextInputEditText.FilledBox")
        .build();
    int style = R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox;

    // The outlined box style is expected to select the outlined overlay as the wrapper's theme,
    // while editTextStyle resolves to the filled style, so the android:theme from the attributes
    // takes precedence for that attribute.
    Context wrapped = a_2.wrap(context, attrs, 0, style);
    assertEquals(R.style.ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox,
        ((ContextThemeWrapper) wrapped).getThemeResId());
    TypedValue editTextStyle = new TypedValue();
    wrapped.getTheme().resolveAttribute(R.attr.editTextStyle, editTextStyle, true);
    assertEquals(R.style.Widget_MaterialComponents_TextInputEditText_FilledBox, editTextStyle.resourceId);

    // Wrapping a context that is already wrapped is expected to return it unchanged, and with no
    // attributes and no style the original context comes back.
    assertSame(wrapped, a_2.wrap(wrapped, attrs, 0, style));
    assertSame(context, a_2.wrap(context, null, 0, 0));
  }
}
