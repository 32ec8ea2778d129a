/*
 * Stand-in for the Twitter kit's core.Twitter (closed SDK, not served): remembers that the kit was
 * set up with the app context.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static Context context;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
