package app.blackboard.overlay;

import android.widget.PopupWindow;

import cn.galsalor.liveroom.controllers.StateViewController;

/**
 * 关闭弹窗
 */
public
class DismissPopupTask implements Runnable {
    public final StateViewController controller;

    public DismissPopupTask(StateViewController controller) {
        this.controller = controller;
    }

    /**
     * Dismisses controller.helper if it is set, and does nothing when it is null.
     */
    @Override
    public void run() {
        PopupWindow popupWindow = controller.helper;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
