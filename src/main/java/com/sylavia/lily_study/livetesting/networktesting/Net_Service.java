/*
 * A started service that reads the device-wide received-byte counter every 2 seconds and turns the
 * difference into a bytes-per-second rate. The runnable schedules its next run, computes the rate
 * through getNetSpeed and posts it as a what=1 message. The handler stores that rate in
 * Constant.Network and logs it. onStart restarts the loop, and onDestroy or onstop cancels the
 * pending run.
 */
package com.sylavia.lily_study.livetesting.networktesting;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class Net_Service extends Service {
    /**
     * Divisor that matches the 2-second interval, so 4096 bytes in one interval reports 2048 b/s,
     * which is logged as 2kb/s.
     */
    private final int count = 2;
    /**
     * Baseline byte count, read when the service object is built; each sample moves it forward.
     */
    private long total_data = TrafficStats.getTotalRxBytes();
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    Constant.Network = msg.arg1;
                    // A rate of exactly 1024 stays in b/s; above it, integer division drops the
                    // remainder.
                    if (msg.arg1 > 1024) {
                        String speed = msg.arg1 / 1024 + "kb/s";
                        Log.i("wangsu",speed);
                    } else {
                        String speed = msg.arg1 + "b/s";
                        Log.i("wangsu",speed);
                    }
                }
            }
        };
    }


    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // The next run is scheduled before sampling, so the loop keeps its 2000 ms period.
            mHandler.postDelayed(mRunnable, 2000);
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.arg1 = getNetSpeed();
            mHandler.sendMessage(message);
        }

    };


    private int getNetSpeed() {
        long total_now = TrafficStats.getTotalRxBytes();
        long cur_data = total_now - total_data;
        total_data = TrafficStats.getTotalRxBytes();
        return (int) cur_data / count;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        // Clearing first stops repeated starts from running two loops at once.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    public void onstop() {
        mHandler.removeCallbacks(mRunnable);
    }

}
