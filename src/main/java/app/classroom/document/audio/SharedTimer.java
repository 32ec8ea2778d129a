/*
 * Hands out one lazily created Timer through getInstance, checking again under a lock so
 * concurrent first calls construct it once.
 */
package app.classroom.document.audio;

import java.util.Timer;

public class SharedTimer extends Timer {
    public static SharedTimer instance;
    public static SharedTimer getInstance() {
        if (instance == null) {
            synchronized (SharedTimer.class) {
                if (instance == null) {
                    instance = new SharedTimer();
                }
            }
        }

        return instance;
    }
}
