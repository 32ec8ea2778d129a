/*
 * Observer that shows each changed value as a toast by casting it to String, so a non-null value
 * of another type throws ClassCastException.
 */
package app.room.notify;

import androidx.lifecycle.Observer;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.base.BaseFragment;

public final class ToastObserver<T> implements Observer<T> {
    public final BaseFragment fragment;

    public ToastObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T o) {
        ToastUtils.show((String) o);
    }
}
