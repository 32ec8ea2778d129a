/*
 * Shows a popup of classroom device settings: camera on or off, front or back side, mirroring,
 * microphone, speaker, camera-region visibility, plus exit and end-class buttons. Persisted
 * choices live in one CameraSettings object, which the constructor loads from EOPref and the code
 * writes back after each change it stores. User actions go to the SettingListener, while
 * setCameraOpen and setMicOpen let outside code push device state back into the toggles. A
 * broadcast receiver tracks Bluetooth A2DP and wired headsets, and refreshSpeakerLabel re-applies
 * the speaker state stored for whichever output is active. The context must be a
 * ClassRoomActivity, because the camera-region logic casts it.
 */
package cn.galsalor.liveroom.windows;

import app.blackboard.overlay.ControllerManager;
import app.blackboard.overlay.VideoController;
import app.live.view.AnchoredPopupWindow;

import android.bluetooth.BluetoothA2dp;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.DeskScreenSharedController;
import cn.galsalor.liveroom.controllers.ScreenShareController;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.widget.SwitchView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.utils.AppUtils;

import com.galsalor.audiotoolkit.EeoAudioManager;
import com.google.gson.annotations.SerializedName;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public class ClassRoomSettingWindow extends AnchoredPopupWindow {
    public Logger logger = LoggerFactory.INSTANCE.getLogger(ClassRoomSettingWindow.class);

    public SwitchView camRegionToggle;
    public SwitchView cameraToggle;
    public TextView cameraLabel;
    public Button endClassButton;
    public Button exitClassButton;
    public SwitchView micToggle;
    public TextView micLabel;
    public SwitchView speakerToggle;
    public View camRegionGroup;
    public View cameraGroup;
    public View cameraSideGroup;
    public View cameraSideToggle;
    public TextView cameraFrontLabel;
    public TextView cameraBackLabel;
    public View mirrorGroup;
    public SwitchView mirrorToggle;
    public SettingListener listener;
    /**
     * Role value fixed at construction; setupView compares it against 1, 3 and 4 and against
     * RoomIdentity values to decide which controls are enabled and shown.
     */
    public final byte identity;
    /**
     * Not null after the constructor: when nothing was saved, a fresh instance with every option
     * true is used.
     */
    public CameraSettings cameraSettings;
    public Context context;
    /**
     * Output-route flags read by refreshSpeakerLabel; the receiver and each isSpeakerOn or
     * saveSpeakerState call all overwrite them.
     */
    public boolean bluetoothA2dpOn = false;
    public boolean wiredHeadsetOn  = false;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())){
                //这里检查一遍蓝牙耳机插入
                int i = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                // Only the two final states update the flag; any intermediate state returns early
                // without refreshing the label.
                switch (i){
                    case BluetoothA2dp.STATE_CONNECTED:
                        bluetoothA2dpOn = true;
                        break;
                    case BluetoothA2dp.STATE_DISCONNECTED:
                        bluetoothA2dpOn = false;
                        break;
                    default:
                        //处于中间状态...
                        return;
                }
                //刷新状态
                refreshSpeakerLabel();
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)){
                // The headset broadcast reports 1 for plugged in; any other value, including the
                // default 0 when the extra is missing, counts as unplugged.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    wiredHeadsetOn = true;
                } else {
                    wiredHeadsetOn = false;
                }
                refreshSpeakerLabel();
            }
        }
    };

    /**
     * Loads the saved settings and builds the whole view, including the broadcast registration,
     * before returning, so the listener field is still null during that first pass.
     */
    public ClassRoomSettingWindow(Context context ,CoroutineScope coroutineScope, byte identity) {
        super();
        this.identity = identity;
        this.context = context;
        cameraSettings = EOPref.getClassRoomSettings(CameraSettings.class);
        if (cameraSettings == null) {
            cameraSettings = new CameraSettings();
        }
        setupView(context);
    }

    public final void setupView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.class_room_setting_window_layout, null);
        elevate(v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not closed by outside touches, so the popup is closed through dismiss
        // calls such as the exit and end-class handlers.
        setFocusable(false);
        setOutsideTouchable(false);

        endClassButton = getContentView().findViewById(R.id.btn_end_classroom);
        cameraGroup = getContentView().findViewById(R.id.camera_group);
        cameraToggle = getContentView().findViewById(R.id.camera_toggle);
        cameraLabel = getContentView().findViewById(R.id.camera_label);
        cameraSideGroup = getContentView().findViewById(R.id.camera_side_group);
        cameraSideToggle = getContentView().findViewById(R.id.camera_side_toggle);
        cameraFrontLabel = getContentView().findViewById(R.id.tv_camera_front);
        cameraBackLabel = getContentView().findViewById(R.id.tv_camera_back);
        mirrorGroup = getContentView().findViewById(R.id.mirror_group);
        mirrorToggle = getContentView().findViewById(R.id.mirror_toggle);
        getContentView().findViewById(R.id.mic_group);
        micToggle = getContentView().findViewById(R.id.mic_toggle);
        micLabel = getContentView().findViewById(R.id.mic_label);
        camRegionGroup = getContentView().findViewById(R.id.ll_cam_region);
        camRegionToggle = getContentView().findViewById(R.id.cam_region_toggle);
        speakerToggle = getContentView().findViewById(R.id.speaker_toggle);
        speakerToggle.setEnabled(true);
        // The initial speaker state is the saved value for the current output route, as chosen by
        // isSpeakerOn.
        speakerToggle.setOpened(isSpeakerOn());

        // Controllers are looked up by simple class name and may be absent; the checks below treat
        // a null controller as not sharing.
        DeskScreenSharedController sharedController = (DeskScreenSharedController) ControllerManager.InstanceHolder.instance
                .controllers.get(DeskScreenSharedController.class.getSimpleName());
        VideoController videoController = (VideoController) ControllerManager.InstanceHolder.instance
                .controllers.get(VideoController.class.getSimpleName());
        ScreenShareController screenController = (ScreenShareController) ControllerManager.InstanceHolder.instance
                .controllers.get(ScreenShareController.class.getSimpleName());

        // 有任何共享进行时，摄像头区域开关不可用
        RoomBasicCompat.Companion.withRoomBasicCompat(basicCompat -> {
            // Outside live lessons, an active grouping also disables the camera-region toggle, in
            // addition to any desktop, video or screen share.
            if (!basicCompat.isLiveLesson()) {
                RoomBasicCompat.Companion.withLiveRoomController(liveRoomController -> {
                    setCameraRectEnabled(!liveRoomController.isGroupingStatus()
                            && (sharedController == null || !sharedController.monopolizing)
                            && (videoController == null || !videoController.isSharing)
                            && (screenController == null || !screenController.isScreenSharing));
                    return Unit.INSTANCE;
                });
            } else {
                setCameraRectEnabled((sharedController == null || !sharedController.monopolizing)
                        && (videoController == null || !videoController.isSharing)
                        && (screenController == null || !screenController.isScreenSharing));
            }
            return Unit.INSTANCE;
        });

        // Only identities 3 and 4 see the camera-region row; the visibility change is posted so it
        // applies on the UI thread.
        if (identity == 3
                || identity == 4) {
            postCamRegionVisible(true);
        } else {
            postCamRegionVisible(false);
        }

        // Toggling writes the hidden flag straight into the hosting ClassRoomActivity, the same
        // field read at the end of setupView to set the switch's starting position.
        camRegionToggle.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                ((ClassRoomActivity) context).setCamRegionHidden(false);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                ((ClassRoomActivity) context).setCamRegionHidden(true);
            }
        });

        // Identities 3, 4 and 1 get working camera, mic, mirror and speaker controls; every other
        // identity gets them dimmed, switched off and disabled.
        boolean baseAuth = identity == 3 || identity == 4
                || identity == 1;

        if (baseAuth) {
            cameraToggle.setEnabled(cameraSettings.cameraEnabled);
            cameraToggle.toggleSwitch(cameraSettings.cameraOpen);
            cameraSideToggle.setEnabled(cameraSettings.directionEnabled);
            // The mirror-row visibility set in this branch is overridden below once the camera
            // state is taken into account.
            if (cameraSettings.frontFacing) {
                cameraFrontLabel.setSelected(true);
                cameraBackLabel.setSelected(false);
                mirrorGroup.setVisibility(View.VISIBLE);
            } else {
                cameraFrontLabel.setSelected(false);
                cameraBackLabel.setSelected(true);
                mirrorGroup.setVisibility(View.GONE);
            }
            cameraSideGroup.setVisibility(cameraSettings.cameraOpen ? View.VISIBLE : View.GONE);
            mirrorToggle.toggleSwitch(cameraSettings.mirrorOn);
            // The mirror row shows only when the camera is open and the front side is selected;
            // for example, cameraOpen false with frontFacing true gives GONE even though the
            // branch above made it VISIBLE.
            mirrorGroup.setVisibility(cameraSettings.cameraOpen && cameraFrontLabel.isSelected() ? View.VISIBLE : View.GONE);
            micToggle.toggleSwitch(cameraSettings.micOpen);

            // The camera and mic toggles only notify the listener; their saved values change when
            // outside code calls setCameraOpen or setMicOpen.
            cameraToggle.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    if (listener != null) {
                        listener.onCameraOpen(true);
                    }
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    if (listener != null) {
                        listener.onCameraOpen(false);
                    }
                }
            });

            // Each side choice is saved immediately, and the mirror row is shown for the front
            // side and hidden for the back.
            cameraFrontLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraSettings.frontFacing = true;
                    EOPref.setClassRoomSettings(cameraSettings);
                    if (listener != null) {
                        listener.onCameraDirection(true);
                    }
                    mirrorGroup.setVisibility(View.VISIBLE);
                    cameraFrontLabel.setSelected(true);
                    cameraBackLabel.setSelected(false);
                }
            });

            cameraBackLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraSettings.frontFacing = false;
                    EOPref.setClassRoomSettings(cameraSettings);
                    if (listener != null) {
                        listener.onCameraDirection(false);
                    }
                    mirrorGroup.setVisibility(View.GONE);
                    cameraFrontLabel.setSelected(false);
                    cameraBackLabel.setSelected(true);
                }
            });

            // Saves the new mirror state before notifying, so the stored value is already current
            // when the listener runs.
            mirrorToggle.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    mirrorToggle.toggleSwitch(true);
                    cameraSettings.mirrorOn = true;
                    EOPref.setClassRoomSettings(cameraSettings);
                    if (listener != null) {
                        listener.onCameraMirror(true);
                    }
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    mirrorToggle.toggleSwitch(false);
                    cameraSettings.mirrorOn = false;
                    EOPref.setClassRoomSettings(cameraSettings);
                    if (listener != null) {
                        listener.onCameraMirror(false);
                    }
                }
            });
            micToggle.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    if (listener != null) {
                        listener.onMicOpen(true);
                    }
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    if (listener != null) {
                        listener.onMicOpen(false);
                    }
                }
            });
            // The speaker toggle goes through switchSpeaker, which mutes or unmutes audio and
            // saves the state under the active output route.
            speakerToggle.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    switchSpeaker(true);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    switchSpeaker(false);
                }
            });
        } else {
            // Controls for other identities are forced off and disabled, and their labels are
            // tinted with a fixed grey.
            cameraLabel.setTextColor(Color.parseColor("#6D6D6D"));
            cameraToggle.toggleSwitch(false);
            cameraSideGroup.setVisibility(View.GONE);
            mirrorGroup.setVisibility(View.GONE);
            micLabel.setTextColor(Color.parseColor("#6D6D6D"));
            micToggle.toggleSwitch(false);
            cameraToggle.setEnabled(false);
            cameraSideToggle.setEnabled(false);
            mirrorToggle.setEnabled(false);
            micToggle.setEnabled(false);
            speakerToggle.setEnabled(false);
        }

        exitClassButton = getContentView().findViewById(R.id.btn_exit_classroom);
        exitClassButton.setOnClickListener(this::onExitClick);

        // The end-class button is wired and shown only in meeting mode and only for the four
        // listed roles; otherwise it keeps its layout defaults.
        if (AppUtils.INSTANCE.isMeeting()) {
            boolean endBtnAuth = identity == RoomIdentity.INSPECTOR.getValue()
                    || identity == RoomIdentity.SCHOOLMASTER.getValue()
                    || identity == RoomIdentity.SM_ASSISTANT.getValue()
                    || identity == RoomIdentity.LECTURER.getValue();
            if (endBtnAuth) {
                endClassButton.setOnClickListener(this::onEndClassClick);
                endClassButton.setVisibility(View.VISIBLE);
                exitClassButton.setBackground(context.getDrawable(R.drawable.bg_end_cm_bt));
            }
        }

        // Seeds the route flags before the label is drawn, because the receiver reports only later
        // changes.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
            wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        }
        // The listener is still null at this point, so the initial refresh mutes or unmutes and
        // saves but notifies no one.
        refreshSpeakerLabel();

        //注册耳机插拔广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // Registered on the context passed in; on each headset or A2DP change the receiver updates
        // the route flags and refreshes the label.
        this.context.registerReceiver(receiver ,intentFilter);

        // Reads the activity's hidden flag so the switch matches the current camera-region state
        // when the popup opens.
        boolean isOpen = !((ClassRoomActivity) context).camRegionHidden;
        camRegionToggle.toggleSwitch(isOpen);
    }

    /**
     * Both buttons do nothing without a listener; with one, the popup is dismissed before the
     * callback runs.
     */
    private void onExitClick(View view) {
        if (listener != null) {
            dismiss();
            listener.onExit(true);
        }
    }

    private void onEndClassClick(View view) {
        if (listener != null) {
            dismiss();
            listener.onEndClassRoom();
        }
    }

    private void setCamRegionEnabled(boolean enabled) {
        camRegionToggle.setEnabled(enabled);
    }

    private void setCamRegionVisible(boolean visible) {
        camRegionGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The toggle update is posted to the UI thread through a view, while the saved mic value is
     * written right away on the calling thread.
     */
    public void setMicOpen(boolean open) {
        logger.info("设备变更 setOpenCamera = " + open);
        mirrorGroup.post(new Runnable() {
            @Override
            public void run() {
                applyMicOpen(open);
            }
        });
        cameraSettings.micOpen = open;
        EOPref.setClassRoomSettings(cameraSettings);
    }

    /**
     * Posted so callers off the UI thread can change the enabled state; setupView uses it for the
     * sharing check.
     */
    public void setCameraRectEnabled(boolean enabled) {
        logger.debug("setCameraRectEnabled -> " + enabled);
        camRegionGroup.post(new Runnable() {
            @Override
            public void run() {
                setCamRegionEnabled(enabled);
            }
        });
    }

    public void postCamRegionVisible(boolean won) {
        camRegionGroup.post(new Runnable() {
            @Override
            public void run() {
                setCamRegionVisible(won);
            }
        });
    }

    /**
     * Saves the value first, then posts the toggle, side-row and mirror-row update to the UI
     * thread through applyCameraViewState.
     */
    public void setCameraOpen(boolean open) {
        logger.info("设备变更 setOpenCamera = " + open);
        if (cameraSettings != null) {
            cameraSettings.cameraOpen = open;
            EOPref.setClassRoomSettings(cameraSettings);
            cameraGroup.post(new Runnable() {
               @Override
               public void run() {
                   applyCameraViewState(open);
               }
           });

        }
    }

    private void applyMicOpen(boolean open) {
        micToggle.toggleSwitch(open);
    }

    private void applyCameraViewState(boolean open) {
        cameraToggle.toggleSwitch(open);
        cameraSideGroup.setVisibility(open ? View.VISIBLE : View.GONE);
        // Same rule as in setupView: the mirror row needs the camera open and the front side
        // selected.
        mirrorGroup.setVisibility(open && cameraFrontLabel.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure from the audio manager is caught and printed, and then neither the saved state nor
     * the listener is updated, although the toggle has already moved.
     */
    public void switchSpeaker(boolean open) {
        logger.info("声音 switchSpeaker = " + open);
        speakerToggle.toggleSwitch(open);
        if (open){
            try {
                EeoAudioManager.getInstance(context.getApplicationContext()).unMute();
                saveSpeakerState(true);
                if (listener != null){
                    listener.onSpeakerOpen(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                EeoAudioManager.getInstance(context.getApplicationContext()).mute();
                saveSpeakerState(false);
                if (listener != null){
                    listener.onSpeakerOpen(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaker state is kept per route: with Bluetooth A2DP or a wired headset active it goes to
     * earphoneOn, otherwise to speakerOn. For example, muting while a headset is in saves
     * earphoneOn false and leaves speakerOn true.
     */
    public final void saveSpeakerState(boolean open) {
        //检查外部设备接入
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (bluetoothA2dpOn || wiredHeadsetOn) {
            cameraSettings.earphoneOn = open;
        } else {
            cameraSettings.speakerOn = open;
        }
        EOPref.setClassRoomSettings(cameraSettings);
    }

    /**
     * Reads the live route from AudioManager and returns the matching stored flag, refreshing both
     * route fields as a side effect.
     */
    public final boolean isSpeakerOn() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (bluetoothA2dpOn || wiredHeadsetOn) {
            return cameraSettings.earphoneOn;
        } else {
            return cameraSettings.speakerOn;
        }
    }


    public final void refreshSpeakerLabel() {
        // The label priority is Bluetooth, then wired headset, then built-in speakers, using the
        // flags as last set, for example by the receiver.
        String speaker = bluetoothA2dpOn ? context.getString(R.string.bluetooth) : (wiredHeadsetOn ? context.getString(R.string.headset) : context.getString(R.string.speakers));
        TextView speakerTypeTv = getContentView().findViewById(R.id.speaker_type_tv);
        speakerTypeTv.setText(speaker);
        // isSpeakerOn re-queries the route, so the applied state follows the current AudioManager
        // reading; for example, unplugging a headset with earphoneOn false and speakerOn true
        // turns the sound back on.
        boolean speakerOn = isSpeakerOn();
        //设置声音状态
        switchSpeaker(speakerOn);
    }

    /**
     * Serialized with the Gson names below; every field defaults to true, so a first run starts
     * with camera, mic, mirror and speaker all on.
     */
    public static class CameraSettings {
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

    /**
     * Callbacks for user actions in the popup; each boolean carries the newly chosen state.
     */
    public interface SettingListener {
        void onMicOpen(boolean isOpen);

        void onCameraOpen(boolean isOpen);

        void onCameraDirection(boolean isFront);

        void onCameraMirror(boolean isOn);

        void onSpeakerOpen(boolean isOpen);

        /**
         * The exit button always calls this with true.
         */
        void onExit(boolean isOpen);

        void onEndClassRoom();
    }

}
