/*
 * Ties a clear icon to an EditText. The constructor makes the icon empty the field and sets the
 * icon's first visibility. afterTextChanged re-checks visibility on each edit, but only after the
 * caller attaches this watcher with addTextChangedListener.
 */
package com.garvefen.sdk.callback2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框有内容时显示清除按钮，点击清除按钮清空输入框
 */
public class ClearableTextWatcher implements TextWatcher {
    private final ImageView clearView;

    public ClearableTextWatcher(final EditText editText, ImageView clearView) {
        this.clearView = clearView;
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        // Runs once so that text already present before the watcher is attached shows the icon.
        updateClearView(editText.getText());
    }

    private void updateClearView(CharSequence text) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field does not
        // shift when it toggles.
        clearView.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearView(s);
    }
}
