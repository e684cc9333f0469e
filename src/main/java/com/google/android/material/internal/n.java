package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

// Applies a {@link TextAppearance} to a text paint and caches the measured width of the string
// it is given.
public class n {

  // Paint used to measure the text
  private final TextPaint a = new TextPaint(1);
  /**
   * Both callbacks mark the cached width dirty and notify the view, so the next f() call measures
   * again with the updated paint.
   */
  private final TextAppearanceFontCallback b =
      new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
          n.this.d = true;
          b_2 viewCallback = n.this.e.get();

          if (viewCallback != null) {
            viewCallback.a();
          }
        }

        @Override
        public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
          // A font resolved synchronously is already covered by h(), which sets d and notifies the
          // view itself after updateDrawState() returns.
          if (fontResolvedSynchronously) {
            return;
          }
          n.this.d = true;
          b_2 viewCallback = n.this.e.get();

          if (viewCallback != null) {
            viewCallback.a();
          }
        }
      };

  // Last measured text width
  private float c;

  // Text appearance applied to the paint
  private TextAppearance f;

  /**
   * Whether the text and font have changed since the last time it was measured or not.
   *
   * <p>Used to know when remeasurement is required.
   */
  private boolean d = true;

  /**
   * Callback for this font helper. If this is not null, it is notified of changes and used to
   * obtain view state.
   */
  private WeakReference<b_2> e;

  /**
   * Starts with an empty reference so e is never null, even if g() is later passed null.
   */
  public n(b_2 callback) {
    this.e = new WeakReference<>(null);
    g(callback);
  }

  /**
   * Null text measures as 0.
   */
  private float c(CharSequence text) {
    return text == null ? 0 : a.measureText(text, 0, text.length());
  }

  /** Returns the font being used for measurement, or {@code null}. */
  public TextAppearance d() {
    return f;
  }

  public TextPaint e() {
    return a;
  }

  /**
   * While d is false the cached width is returned and text is ignored. A different string keeps
   * the old width until i(true) or a new font marks it dirty.
   */
  public float f(String text) {
    if (!d) {
      return c;
    }

    c = c(text);
    d = false;
    return c;
  }

  public void g(b_2 newCallback) {
    e = new WeakReference<>(newCallback);
  }

  /** Applies a new {@link TextAppearance} to the paint and notifies the callback. */
  public void h(TextAppearance font, Context context) {
    // Passing the same font does nothing. A null font clears f without touching the paint or d,
    // but still notifies the view.
    if (this.f != font) {
      this.f = font;
      if (font != null) {
        font.updateMeasureState(context, a, b);
        b_2 viewCallback = e.get();
        if (viewCallback != null) {
          a.drawableState = viewCallback.getState();
        }
        font.updateDrawState(context, a, b);
        // Signify that we need to re-measure the text.
        d = true;
      }
      b_2 viewCallback = e.get();
      if (viewCallback != null) {
        viewCallback.a();
        viewCallback.onStateChange(viewCallback.getState());
      }
    }
  }

  public void i(boolean measureDirty) {
    this.d = measureDirty;
  }

  /**
   * f must already be set by h(). Otherwise this throws NullPointerException.
   */
  public void j(Context context) {
    this.f.updateDrawState(context, a, b);
  }

  public interface b_2 {
    boolean onStateChange(int[] state);

    void a();

    int[] getState();
  }
}
