/*
 * Hands out increasing sequence numbers and local message ids, either from the shared instance or
 * from separate instances made by newInstance. Both generators lock on their instance, so
 * concurrent calls on one instance never read the same counter value.
 */
package cn.galsalor.liveroom.utils;

public class SequenceNumberMaker {

    public volatile int sequenceNumber = 0;

    public volatile long lastLocalMsgId = 0;

    public static SequenceNumberMaker sharedInstance = new SequenceNumberMaker();

    public static SequenceNumberMaker getInstance() {
        return sharedInstance;
    }

    public static SequenceNumberMaker newInstance() {
        return new SequenceNumberMaker();
    }

    public boolean isFailure(int sequence) {
        // Any value at or above 90,000,000 counts as a failure, which is the range
        // makelocalUniqueMsgId draws from.
        return sequence >= 90_000_000;
    }

    public int make() {

        synchronized (this) {

            this.sequenceNumber++;

            // Once the counter reaches Integer.MAX_VALUE it restarts at 1, so 0 and MAX_VALUE are
            // never returned.
            if (sequenceNumber >= Integer.MAX_VALUE) {
                sequenceNumber = 1;
            }
            return sequenceNumber;
        }
    }

    /**
     * Local message ids lie in the range starting at 90,000,000 and below 100,000,000.
     */
    public int makelocalUniqueMsgId() {
        synchronized (this) {
            // The last seven digits of the clock plus 90,000,000 give the candidate id, e.g.
            // millis ending in 1234567 give 91,234,567. If that is not above the last id, the last
            // id plus one is used instead, wrapping to 90,000,000 on reaching 100,000,000.
            int mmId = (int) (System.currentTimeMillis() % 10_000_000) + 90_000_000;

            if (mmId <= lastLocalMsgId) {
                mmId = (int) lastLocalMsgId + 1;

                if (mmId >= 100_00_0000) {
                    mmId = 90_000_000;
                }
            }

            lastLocalMsgId = mmId;

            return mmId;
        }
    }
}
