/*
 * TextView that applies the app-wide typeface from App.getTypeface in each constructor, so it is
 * applied whether the view is built in code or inflated from XML.
 */
package com.yalantis.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yalantis.gallery.App;

public class PTSansTextView extends TextView {

    public PTSansTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public PTSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public PTSansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface() {
        // Runs after the superclass constructor, so it replaces any typeface set through XML
        // attributes.
        setTypeface(App.getTypeface());
    }
}
