package uk.co.misatix.android.util;

import android.content.Context;
import android.util.AttributeSet;

import d.c.a.f_2;

/**
 * Constructors only forward to f_2. No behaviour is added.
 */
public class RippleView extends f_2 {

    public RippleView(Context context) { super(context); }

    public RippleView(Context context, AttributeSet attr) { super(context, attr); }

    public RippleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
