package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class a_2 {
  private static final int[] ANDROID_THEME_OVERLAY_ATTRS =
      new int[] {android.R.attr.theme, R.attr.theme};
  private static final int[] MATERIAL_THEME_OVERLAY_ATTR =
      new int[] {R.attr.materialThemeOverlay};

  /**
   * Uses android:theme if it is set, and falls back to the second attribute only when the first
   * resolves to 0.
   */
  private static int obtainAndroidThemeOverlayId(
      Context context, AttributeSet attrs) {
    TypedArray obtainedAttributes =
        context.obtainStyledAttributes(attrs, ANDROID_THEME_OVERLAY_ATTRS);
    int theme = obtainedAttributes.getResourceId(0, 0);
    int overlayTheme = obtainedAttributes.getResourceId(1, 0);
    obtainedAttributes.recycle();

    return theme == 0 ? overlayTheme : theme;
  }

  private static int obtainMaterialThemeOverlayId(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {

    TypedArray obtainedAttributes =
        context.obtainStyledAttributes(
            attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
    int overlay = obtainedAttributes.getResourceId(0, 0);
    obtainedAttributes.recycle();

    return overlay;
  }

  /**
   * Wraps only when the style resolves a nonzero overlay. A context that is already a ContextThemeWrapper carrying
   * that same overlay is returned as is, so repeated inflation does not nest wrappers. A theme
   * overlay, if present, is applied with force on top of the wrapper.
   */
  public static Context wrap(
      Context context,
      AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {

    int styleOverlay = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
    // Already wrapped with the same overlay
    boolean isContextWrapped = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId()
            == styleOverlay;

    if (styleOverlay != 0 && !isContextWrapped) {
      Context contextWrapper = new ContextThemeWrapper(context, styleOverlay);
      final int themeOverlay = obtainAndroidThemeOverlayId(context, attrs);
      if (themeOverlay != 0) {
        contextWrapper.getTheme().applyStyle(themeOverlay, true);
      }
      return contextWrapper;
    }

    return context;
  }
}
