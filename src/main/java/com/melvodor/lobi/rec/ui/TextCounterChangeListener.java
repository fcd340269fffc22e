package com.melvodor.lobi.rec.ui;

import com.melvodor.lobi.rec.ui.widget.UIEditText;

final class TextCounterChangeListener implements UIEditText.OnTextChangedListener {

    TextCounterChangeListener(RecPostVideoActivity.TextWatcherOwner owner, RecPostVideoActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(UIEditText editText, CharSequence text, int start, int before,
        int count) {
        owner.activity.updateTextCounter();
    }

    final RecPostVideoActivity.TextWatcherOwner owner;
    final RecPostVideoActivity activity;
}
