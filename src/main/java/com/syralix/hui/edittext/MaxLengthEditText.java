/*
 * Keeps the length limit in one field and one LengthFilter. Every text change, every limit change
 * and every new listener goes through notifyLengthChange, so the listener sees the current length
 * together with the current limit.
 */
package com.syralix.hui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that keeps at most maxLength characters (android:maxLength, 20 by default) and
 * reports each change of its length to an {@link OnLengthChangeListener}.
 */
public class MaxLengthEditText extends AppCompatEditText {

    private static final int DEFAULT_MAX_LENGTH = 20;

    private int maxLength = DEFAULT_MAX_LENGTH;

    private OnLengthChangeListener onLengthChangeListener;

    public MaxLengthEditText(Context context) {
        this(context, null);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style attribute, so the view is styled like a normal
        // EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Reads android:maxLength from the raw attributes by namespace; when the attribute is
            // absent, the default of 20 stays.
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_MAX_LENGTH);
        }
        // No listener exists yet at this point, so this call only installs the filter.
        setMaxLength(maxLength);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                notifyLengthChange();
            }
        });
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces the whole filter array, so any other input filter set before is dropped. The
        // filter limits new input and does not trim text that is already there.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        notifyLengthChange();
    }

    public void setOnLengthChangeListener(OnLengthChangeListener listener) {
        this.onLengthChangeListener = listener;
        // Reports at once, so a new listener starts from the current state: for example 5 and 20
        // for five characters under the default limit.
        notifyLengthChange();
    }

    private void notifyLengthChange() {
        if (onLengthChangeListener != null) {
            Editable text = getText();
            onLengthChangeListener.onLengthChange(text == null ? 0 : text.length(), maxLength);
        }
    }
}
