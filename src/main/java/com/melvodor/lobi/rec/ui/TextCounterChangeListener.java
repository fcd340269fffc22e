/*
 * On every text change in a UIEditText it is attached to, asks the post activity to refresh its
 * text counter. The positions and lengths passed in are ignored.
 */
package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.rec.ui.widget.UIEditText;

final class TextCounterChangeListener implements UIEditText.OnTextChangedListener {

    TextCounterChangeListener(RecPostVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(UIEditText editText, CharSequence text, int start, int before,
        int count) {
        activity.updateTextCounter();
    }

    final RecPostVideoActivity activity;
}
