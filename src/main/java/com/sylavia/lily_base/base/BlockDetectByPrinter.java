/*
 * Times each message on the main thread by installing a logging printer on the main Looper. The
 * Looper prints a line starting ">>>>> Dispatching" before it handles a message and "<<<<<
 * Finished" after it, and these lines start and remove a LogMonitor check.
 */
package com.sylavia.lily_base.base;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {
    public static void start() {
        // Replaces any printer already set on the main Looper.
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";

            @Override
            public void println(String x) {
                if (x.startsWith(START)) {
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)) {
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
