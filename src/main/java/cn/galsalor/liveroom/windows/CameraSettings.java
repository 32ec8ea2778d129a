package cn.galsalor.liveroom.windows;

import com.google.gson.annotations.SerializedName;

/**
 * 教室设备设置(摄像头、麦克风、镜像、扬声器、耳机)，由 EOPref 保存；签到页与教室设置窗口共用.
 * The SerializedName values are the stored keys, so renaming one loses saved values. Gson
 * keeps these true defaults for keys missing from stored JSON.
 */
public class CameraSettings {
    @SerializedName("camera_enable")
    public boolean cameraEnabled = true;
    @SerializedName("camera")
    public boolean cameraOpen = true;
    @SerializedName("direction_enable")
    public boolean directionEnabled = true;
    @SerializedName("direction")
    public boolean frontFacing = true;
    @SerializedName("micphone")
    public boolean micOpen = true;
    @SerializedName("mirror")
    public boolean mirrorOn = true;
    @SerializedName("speaker")
    public boolean speakerOn = true;
    @SerializedName("earphone")
    public boolean earphoneOn = true;
}
