/*
 * Gives MaterialRippleLayout a type in this package, with the three constructor forms the view
 * system uses to create a view from code or from XML.
 */
package uk.co.misatix.android.util;

import android.content.Context;
import android.util.AttributeSet;

import com.balysv.materialripple.MaterialRippleLayout;

/**
 * Constructors only forward to MaterialRippleLayout. No behaviour is added.
 */
public class RippleView extends MaterialRippleLayout {

    public RippleView(Context context) { super(context); }

    public RippleView(Context context, AttributeSet attr) { super(context, attr); }

    public RippleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
