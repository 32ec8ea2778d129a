package cn.galsalor.liveroom.windows;

/**
 * 设备设置变更回调：教室设置窗口(ClassRoomSettingWindow)与签到页(CheckInActivity)共用.
 */
public interface SettingListener {
    void onMicOpen(boolean isOpen);

    void onCameraOpen(boolean isOpen);

    void onCameraDirection(boolean isFront);

    void onCameraMirror(boolean isOn);

    void onSpeakerOpen(boolean isOpen);

    /**
     * In ClassRoomSettingWindow, onExit is only ever called with true.
     */
    void onExit(boolean isOpen);

    void onEndClassRoom();
}
