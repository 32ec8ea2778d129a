/*
 * Adapts an RxJava Observer<Long> to a single-method tick callback: each emitted value goes to the
 * held RxTimerUtil$IRxNext when it is non-null. The Disposable is handed to
 * ClassRoomUtils.setPendingDisposable on subscribe, and errors and completion are ignored.
 */
package floatwindow;

import app.classroom.callbacks.ClassRoomUtils;

import cn.galsalor.liveroom.widget.overlay.RxTimerUtil$IRxNext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class TimerObserver implements Observer<Long> {
    public final RxTimerUtil$IRxNext listener;

    public TimerObserver(RxTimerUtil$IRxNext next) {
        this.listener = next;
    }

    @Override
    public void onSubscribe(Disposable d) {
        ClassRoomUtils.setPendingDisposable(d);
    }

    @Override
    public void onNext(Long aLong) {
        RxTimerUtil$IRxNext _listener = this.listener;
        if (_listener!=null) {
            _listener.doNext(aLong);
        }
    }

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onComplete() {}
}
