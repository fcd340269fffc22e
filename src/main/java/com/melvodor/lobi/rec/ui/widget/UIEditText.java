/*
 * Wraps a plain EditText that fills the frame's width and forwards each text change, with the same
 * start, before and count values, to the one listener set, together with this wrapper so a
 * listener shared by several fields can tell them apart.
 */
package com.melvodor.lobi.rec.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * An input field holding an EditText; each change of its text is told to the OnTextChangedListener.
 */
public class UIEditText extends FrameLayout {
    public interface OnTextChangedListener {
        void onTextChanged(UIEditText editText, CharSequence text, int start, int before, int count);
    }

    /**
     * Public, so callers set the text, line options and length checks on it directly.
     */
    public EditText editText;

    /**
     * A single listener: setting another replaces it, and null stops the forwarding.
     */
    OnTextChangedListener mOnTextChangedListener;

    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new Watcher());
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    final class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Changes made before a listener is set, such as text set right after inflation, are
            // dropped.
            if (mOnTextChangedListener != null) {
                mOnTextChangedListener.onTextChanged(UIEditText.this, s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
