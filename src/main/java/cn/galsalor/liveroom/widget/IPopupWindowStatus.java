package cn.galsalor.liveroom.widget;

/**
 * Popup Show and Dismiss listener
 */
public interface IPopupWindowStatus {
    /**
     * Receives whether the popup is now showing, on both show and dismiss.
     */
    public void isShow(boolean isShowing);
}
