/*
 * Behaves exactly as AppCompatEditText and offers only the constructor that XML inflation uses.
 */
package com.zalnotor.translate.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The translation input field.
 */
public class XWEditText extends AppCompatEditText {

    public XWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
