package com.melvodor.lobi.rec.ui.widget;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class UIEditText extends FrameLayout {
    public interface OnTextChangedListener {
        void onTextChanged(UIEditText editText, CharSequence text, int start, int before, int count);
    }
    public EditText editText;
    public UIEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
