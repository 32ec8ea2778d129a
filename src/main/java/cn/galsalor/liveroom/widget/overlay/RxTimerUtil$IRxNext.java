/*
 * Callback that receives one long value per timer tick.
 */
package cn.galsalor.liveroom.widget.overlay;

public interface RxTimerUtil$IRxNext {
    void doNext(long number);
}
