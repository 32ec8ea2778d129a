/*
 * A WebView whose constructors all route through the three-argument form. On API 21 and 22 it
 * swaps in a context built from a new empty Configuration; on every other level it passes the
 * context through unchanged.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        // The framework's webViewStyle attribute id is looked up by name at runtime. getIdentifier
        // returns 0 if the attribute is absent, which means no default style attribute.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    @SuppressWarnings("deprecation")
    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed both as the default style attribute and as the default style
        // resource.
        super(getFixedContext(context), attrs, defStyle, defStyle);
    }

    // on API 21-22 the WebView is created with a fresh configuration context
    private static Context getFixedContext(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}
