/*
 * Turns the integer "state" extra of a received broadcast into a boolean callback on the listener
 * given at construction. A value of 0 reports false and 1 reports true; a broadcast without the
 * extra, or with any other value, produces no callback.
 */
package com.sylavia.lily_study.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylavia.lily_base.utils.LogUtil;

/**
 * 插拔耳机
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private static final String TAG = "HeadsetPlugReceiver";
    private HeadsetPlugListener mHeadsetPlugListener;

    public interface HeadsetPlugListener {
        /**
         * Called with false for a state of 0 and true for a state of 1.
         */
        void onHeadsetPlug(boolean plug);
    }

    public HeadsetPlugReceiver(HeadsetPlugListener mHeadsetPlugListener) {
        this.mHeadsetPlugListener = mHeadsetPlugListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "---onReceive--->");

        /**
         * 0：拔出耳机
         * 1：接入耳机
         */
        if (intent.hasExtra("state")) {
            if(intent.getIntExtra("state",0) == 0){
                mHeadsetPlugListener.onHeadsetPlug(false);
            }else if(intent.getIntExtra("state",0) == 1){
                mHeadsetPlugListener.onHeadsetPlug(true);
            }
        }
    }
}
