package me.jessyan.autosize;

import android.app.Activity;

/**
 * Stand-in for AndroidAutoSize (not served): called around each activity's adaptation.
 */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
