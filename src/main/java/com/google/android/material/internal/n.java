package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

// Applies a {@link TextAppearance} to a text paint and caches the measured width of the string
// it is given.
public class n {

  // Paint used to measure the text
  private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Both callbacks mark the cached width dirty and notify the view, so the next getTextWidth() call
   * measures again with the updated paint.
   */
  private final TextAppearanceFontCallback fontCallback =
      new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
          n.this.textWidthDirty = true;
          TextDrawableDelegate viewCallback = n.this.delegate.get();

          if (viewCallback != null) {
            viewCallback.onTextSizeChange();
          }
        }

        @Override
        public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
          // A font resolved synchronously is already covered by setTextAppearance(), which sets
          // textWidthDirty and notifies the view itself after updateDrawState() returns.
          if (fontResolvedSynchronously) {
            return;
          }
          n.this.textWidthDirty = true;
          TextDrawableDelegate viewCallback = n.this.delegate.get();

          if (viewCallback != null) {
            viewCallback.onTextSizeChange();
          }
        }
      };

  // Last measured text width
  private float textWidth;

  // Text appearance applied to the paint
  private TextAppearance textAppearance;

  /**
   * Whether the text and font have changed since the last time it was measured or not.
   *
   * <p>Used to know when remeasurement is required.
   */
  private boolean textWidthDirty = true;

  /**
   * Callback for this font helper. If this is not null, it is notified of changes and used to
   * obtain view state.
   */
  private WeakReference<TextDrawableDelegate> delegate;

  /**
   * Starts with an empty reference so delegate is never null, even if setDelegate() is later passed
   * null.
   */
  public n(TextDrawableDelegate callback) {
    this.delegate = new WeakReference<>(null);
    setDelegate(callback);
  }

  /**
   * Null text measures as 0.
   */
  private float calculateTextWidth(CharSequence text) {
    return text == null ? 0 : textPaint.measureText(text, 0, text.length());
  }

  /** Returns the font being used for measurement, or {@code null}. */
  public TextAppearance getTextAppearance() {
    return textAppearance;
  }

  public TextPaint getTextPaint() {
    return textPaint;
  }

  /**
   * While textWidthDirty is false the cached width is returned and text is ignored. A different
   * string keeps the old width until setTextWidthDirty(true) or a new font marks it dirty.
   */
  public float getTextWidth(String text) {
    if (!textWidthDirty) {
      return textWidth;
    }

    textWidth = calculateTextWidth(text);
    textWidthDirty = false;
    return textWidth;
  }

  public void setDelegate(TextDrawableDelegate newCallback) {
    delegate = new WeakReference<>(newCallback);
  }

  /** Applies a new {@link TextAppearance} to the paint and notifies the callback. */
  public void setTextAppearance(TextAppearance font, Context context) {
    // Passing the same font does nothing. A null font clears textAppearance without touching the
    // paint or textWidthDirty, but still notifies the view.
    if (this.textAppearance != font) {
      this.textAppearance = font;
      if (font != null) {
        font.updateMeasureState(context, textPaint, fontCallback);
        TextDrawableDelegate viewCallback = delegate.get();
        if (viewCallback != null) {
          textPaint.drawableState = viewCallback.getState();
        }
        font.updateDrawState(context, textPaint, fontCallback);
        // Signify that we need to re-measure the text.
        textWidthDirty = true;
      }
      TextDrawableDelegate viewCallback = delegate.get();
      if (viewCallback != null) {
        viewCallback.onTextSizeChange();
        viewCallback.onStateChange(viewCallback.getState());
      }
    }
  }

  public void setTextWidthDirty(boolean measureDirty) {
    this.textWidthDirty = measureDirty;
  }

  /**
   * textAppearance must already be set by setTextAppearance(). Otherwise this throws
   * NullPointerException.
   */
  public void updateTextPaintDrawState(Context context) {
    this.textAppearance.updateDrawState(context, textPaint, fontCallback);
  }

  public interface TextDrawableDelegate {
    boolean onStateChange(int[] state);

    void onTextSizeChange();

    int[] getState();
  }
}
