package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment (com.android.support is not served; the app uses
 * AndroidX). arouter-compiler 1.5.2 looks this type up for every @Route to tell fragment routes
 * apart, and fails when it is not on the compile class path. No code uses it.
 */
public class Fragment {
}
