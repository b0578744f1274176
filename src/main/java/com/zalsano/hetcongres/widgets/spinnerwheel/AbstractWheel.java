package com.zalsano.hetcongres.widgets.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The base of the spinner wheels: the view the wheel listeners are told about.
 */
public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
