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
     * Dismisses controller.popupWindow if it is set, and does nothing when it is null.
     */
    @Override
    public void run() {
        PopupWindow popupWindow = controller.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
