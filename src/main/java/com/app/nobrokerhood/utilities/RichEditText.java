/*
 * An EditText subclass with only the two-argument constructor, so it can be inflated from layouts;
 * it adds no behaviour of its own.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The message input.
 */
public class RichEditText extends EditText {

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
