/*
 * Inflated from its layout, it finds the edit text and the counter once its children exist, links
 * them with a length listener, and then exposes the edit text's text and watchers.
 */
package com.syralix.hui.edittext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralix.hui.R;
import com.syralix.hui.databinding.MaxlengthEdittextShowLengthBinding;

/**
 * A MaxLengthEditText with a "length/max" counter beside it; the root of
 * maxlength_edittext_show_length, made by {@link #fromXml(Context)}.
 */
public class MaxLengthEditTextShowLength extends LinearLayout {

    private MaxLengthEditText editText;

    /**
     * Only the XML constructor exists, so the view is made by inflation.
     */
    public MaxLengthEditTextShowLength(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MaxLengthEditTextShowLength fromXml(Context context) {
        return MaxlengthEdittextShowLengthBinding.inflate(android.view.LayoutInflater.from(context)).getRoot();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findViewById(R.id.max_edittext);
        TextView tvMaxLength = findViewById(R.id.tvMaxLength);
        // Setting the listener reports at once, so the counter shows, for example, 0/20 before any
        // typing.
        editText.setOnLengthChangeListener((nowLength, maxLength) -> tvMaxLength.setText(nowLength + "/" + maxLength));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getTextInput() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setTextInput(String text) {
        editText.setText(text);
        // Uses the length after the filter has run, so text longer than the limit is cut and the
        // cursor still lands at its end.
        editText.setSelection(editText.length());
    }

    public void setOnTextWatcherListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
