/*
 * Runs the grid of member video tiles and screen-share views in a live classroom, along with the
 * local camera, microphone and audio playback. Room events come in through public methods and
 * update the stageViews map of tiles. These events include members joining or leaving the stage,
 * mute and authorization changes, and position palettes. Tiles are then placed either in the top
 * strip by calcStageRect or in the lower area by calculateLiveList and layoutStageViews. Local
 * layout changes go out as WebCamData palettes; in live lessons they are fed straight back into
 * onWebCamChanged instead. Incoming media arrive through the OnMediaReceiver and
 * OnVideoDataListener callbacks, and most room calls run inside RoomBasicCompat withController or
 * withCompat lambdas.
 */
package app.blackboard.overlay;

import cn.galsalor.liveroom.windows.ClassRoomSettingWindow;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Consumer;

import app.classroom.callbacks.ClassRoomSkin;
import app.classroom.data.ScreenShare;
import app.classroom.data.WebCamGlobalData;
import app.live.view.LiveVideoView;
import app.live.view.ScreenSharePlayerView;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.livemedia.CameraQuality;
import cn.galsalor.livemedia.widget.LivePlayer;
import cn.galsalor.livemedia.widget.LiveRecorder;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.DeskScreenSharedController;
import cn.galsalor.liveroom.controllers.WebCamController;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.event.ClassRoomEvent;
import cn.galsalor.liveroom.utils.EOUtils;
import cn.galsalor.liveroom.utils.TopWindowUtils;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.LiveAudioData;
import cn.galsalor.protocol.liveroom.LiveVideoData;
import cn.galsalor.protocol.liveroom.MemberSettingsType;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RoomBasicInfo;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify;
import cn.galsalor.protocol.liveroom.WebCamData;
import cn.galsalor.protocol.school.ClassUserSetting;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.storage.database.entity.school.ClassEntity;
import cn.galsalor.utils.AccountUtils;
import cn.galsalor.utils.ClassAttributeUtils;

import com.galsalor.audiotoolkit.EeoAudioManager;
import com.galsalor.audiotoolkit.IAudioPlayerDelegate;
import com.galsalor.audiotoolkit.IAudioRecordDelegate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class VideoController extends ControllerBase implements LiveRecorder.OnVideoDataListener, LiveRoomController.OnMediaReceiver {

    /**
     * Static, so all instances share one pit-tile size, and every construction overwrites both
     * values from its own scale. For example, scale 1.5 gives 264 by 150 pixels.
     */
    public static int itemWidth;
    public static int itemHeight;
    /**
     * Set while updateScreenShare shows at least one share view and cleared when it tears them
     * down; setShareAudioFlag can also overwrite it directly.
     */
    public boolean isSharing = false;
    public boolean cameraEnabled = true;
    public boolean micEnabled = true;
    public boolean liveAudioEnabled = true;
    /**
     * Loaded from the saved mirrorOn setting rather than any speaker state. It is handed to
     * setMirror on the local tile and read by isMirrorEnabled.
     */
    public boolean speakerEnabled = false;
    /**
     * While false, isMirrorEnabled returns false whatever the camera facing or mirror setting.
     */
    public boolean mirrorSupported = false;
    public FrameLayout container2;
    /**
     * Every member tile keyed by uid, and the source for layout, pit allocation and media routing.
     * Being a ConcurrentHashMap, it lets clearStage, setUserInfo and resetLiveVideo remove entries
     * while iterating it without a ConcurrentModificationException.
     */
    public ConcurrentMap<Long, LiveVideoView> stageViews = new ConcurrentHashMap<>();
    /**
     * One share player per sharing uid, created on the first active update in updateScreenShare
     * and all dropped together when sharing stops.
     */
    public ConcurrentHashMap<Long, ScreenSharePlayerView> shareViews = new ConcurrentHashMap<>();
    public DeskScreenSharedController deskShareController; // 桌面共享控制器
    public EeoAudioManager audioManager;
    public GestureDetector gestureDetector;
    /**
     * The tile a double tap acts on. It is not assigned in this class, so whatever sets it from
     * outside decides which tile the gesture handler moves.
     */
    public long selectedUid;
    /**
     * Prevents a second recording from starting. It turns true only when the audio manager reports
     * the mic opened, and stopVoiceRecord clears it.
     */
    public boolean micRecording;
    /**
     * Mute state of the local user. The recording callback checks it per chunk, so audio stops
     * going out as soon as it turns true, even before recording is stopped.
     */
    public boolean muted;
    public WebCamController webCamController;
    public RoomIdentity roomIdentity;
    public long selfUid;
    public int classRoomMode;
    /**
     * Global camera mode as last sent by sendWebCamGlobalData or received in onModeChanged. The
     * double tap only switches to mode 1 from 0, and authorizeByDrag grants only in mode 0.
     */
    public int stageMode = 0;
    /**
     * Both are read only by authorizeByDrag: the first lets dragging a tile off the strip grant
     * board authorization, the second lets dragging it onto the strip revoke it.
     */
    public boolean authOnDrag = false;
    public boolean cancelAuthOnDrag = false;
    /**
     * Local capture crop size in design units. It is recomputed from the local tile's rectangle
     * through EOUtils.getEven and pushed to the recorder with resetCropSize.
     */
    public int cameraWidth, cameraHeight;
    /**
     * Holds a camera facing constant, not a quality level: Android defines CAMERA_FACING_BACK as 0
     * and CAMERA_FACING_FRONT as 1. isMirrorEnabled compares it with 0, and openCamera and
     * startCamera receive it.
     */
    public int cameraQuality = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public CameraQuality cameraDefinition = CameraQuality.STANDARD_DEFINITION;
    public int layoutMode = 0;
    public boolean isHighQualityCamera = false;
    /**
     * Running top z value. Each outgoing WebCamData takes it with a pre- or post-increment, and
     * onWebCamChanged raises it to any larger incoming z, so the next local change stacks above
     * what the room already has.
     */
    public int zIndexCounter;
    /**
     * True when the top camera strip is hidden. It switches most methods from strip layout to pit
     * or lower-area placement and changes how share views are centered.
     */
    public boolean videoRectHidden = false;
    /**
     * Screen geometry read by index. [0] is the width and [3] the strip height; [4] is the share
     * area below the strip; [1] minus [2] bounds the lower area; and [2] is the vertical offset
     * added when converting pixels to design units.
     */
    public int[] screenSize;
    /**
     * Sixteen fixed tile slots built once by initPitRects. Indexes 0 to 7 form the first diagonal
     * row and 8 to 15 the second.
     */
    public List<Rect> pitRects = new ArrayList<>();
    /**
     * Scratch list that getMinPitIndex refills on every call; it holds no state between calls.
     */
    public List<Byte> pitIndexes = new ArrayList<>();
    public Logger logger = LoggerFactory.INSTANCE.getLogger("VideoController");
    /**
     * Latest position data per uid, stored even when the member has no tile yet. A tile created
     * later in addMemberView or notifyStageState can then be placed where the room last put it.
     */
    public Map<Long, WebCamData> webCamDataMap = new HashMap<>();
    public boolean enterEnabled = false;
    public boolean shareAudioEnabled = false;
    /**
     * Uids of tiles placed freely off the strip. updateUpStage keeps each uid at most once and
     * moves a re-added uid to the end, so the order follows the most recent move.
     */
    public List<Long> upStageUids = new ArrayList<>();
    /**
     * Uids of tiles auto-arranged in the lower area. calculateLiveList rebuilds it in ascending z
     * order and gives entry i the rectangle stageRects[size-1-i], so the highest z gets
     * stageRects[0].
     */
    public List<Long> liveListUids = new ArrayList<>();
    public ImageView logoView;
    /**
     * Lower-area rectangles produced by layoutStageViews for the current live-list size. Every
     * entry is recomputed each time, and calculateLiveList and setCamRegionHidden read them by
     * position.
     */
    public List<Rect> stageRects = new ArrayList<>();
    /**
     * Axis codes for resizeStageRect: 1 splits a rectangle's width and 2 splits its height. The
     * layout table in layoutStageViews depends on these two values.
     */
    public int gridColumns = 1, gridRows = 2;
    /**
     * Pixels per design unit: screen width over 1280. Every outgoing coordinate is divided by it
     * and every incoming one multiplied by it.
     */
    public float scale;
    /**
     * Inset on each side of a strip tile. Outgoing x coordinates add it on the left and subtract
     * it on the right, and crop sizes subtract it twice.
     */
    public float horizontalMargin;
    /**
     * Gap above and below a tile of itemHeight centered in the strip. It is used as LiveVideoView
     * padding and as the y inset for on-stage sends.
     */
    public float verticalMargin;
    /**
     * View tag key under which each tile stores its RoomMemberEntity. compareStageOrder reads it
     * without a null check, so every tile in stageViews needs it before sortStageViews runs.
     */
    public final int tagFirstId = R.id.tag_first;
    /**
     * Reused buffer that calculateLiveList and setCamRegionHidden clear and refill, to collect
     * live-list tiles in z order.
     */
    public List<LiveVideoView> sortedViews = new ArrayList<>();
    /**
     * Both fields are only read here. In a group class the teacherUid tile survives setUserInfo's
     * cleanup and may be added even when the teacher is outside the current group.
     */
    public boolean isGroupClass;
    public long teacherUid;


    /**
     * Builds the controller in a fixed order. First it computes scale, pit size and margins,
     * because addBackground and initPitRects read them. Then it restores saved camera and mic
     * settings, starts the audio engine with its playback callbacks, and installs the double-tap
     * handler.
     */
    public VideoController(Context context,
                           FrameLayout _container,
                           int[] screenSize,
                           RoomIdentity roomIdentity,
                           int classRoomMode) {
        this.context = context;
        this.container2 = _container;
        this.screenSize = screenSize;
        // The layout is designed for a 1280-unit-wide screen. For example, a 1920-pixel width
        // gives scale 1.5, so a 176 by 100 design tile becomes 264 by 150 pixels.
        scale = (float) (screenSize[0]) / 1280.0F;
        itemWidth = (int) (176.0F * scale);
        itemHeight = (int) (scale * 100.0F);

        // The top-window helper is bound with itemHeight, so that size must already exist at this
        // point.
        TopWindowUtils.Companion.bind(_container, itemHeight);
        horizontalMargin = 3 * scale;
        // Centers a tile of itemHeight inside the strip height screenSize[3]. For example, a
        // 200-pixel strip and a 150-pixel tile give 25 above and below.
        verticalMargin = (screenSize[3] - itemHeight) / 2.0F;

        this.roomIdentity = roomIdentity;
        selfUid = AccountUtils.getCurrentLoginId();

        this.classRoomMode = classRoomMode;

        ClassRoomSettingWindow.CameraSettings cameraSettings = EOPref.getClassRoomSettings(
                ClassRoomSettingWindow.CameraSettings.class
        );
        // Without saved settings the field defaults stay in force: camera and mic on, front
        // camera, mirror off.
        if (cameraSettings != null) {
            cameraEnabled = cameraSettings.cameraOpen;
            micEnabled = cameraSettings.micOpen;
            speakerEnabled = cameraSettings.mirrorOn;
            cameraQuality = cameraSettings.frontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;

        }
        logger.info("w = [ " + itemWidth + " ] h = [ " + itemHeight + " ] SH = [ " + screenSize[3] + " ] hs = [ " + horizontalMargin + " ] vs = [ " + verticalMargin + " ]");
        // The background is inserted at child index 0 before any tile is added, so every tile
        // draws above it.
        addBackground();
        audioManager = EeoAudioManager.getInstance(context.getApplicationContext());
        boolean agc = EOPref.getAgc();
        logger.info("EeoAudioManager agc = " + agc);
        audioManager.setAgc(agc);// 设置语音增强

        // Mic hardware is initialized only when the saved setting enables it, while speaker
        // hardware is always prepared so remote audio can play.
        if (micEnabled) {
            audioManager.initMicphoneHardware(); // 启动麦克风硬件
        }
        audioManager.initSpeakerHardware(); // 启动扬声器硬件

        // Looked up before playback starts so that channel-1 volume callbacks can reach the
        // separate camera window's player.
        webCamController = ControllerManager.getInstance().getController(WebCamController.class);

        audioManager.startVoicePlay(new IAudioPlayerDelegate() {
            // aacType 0 is the main live channel and drives the member tile's level meter; type 1
            // drives the camera window player. A tile whose mic is off or which is muted keeps its
            // meter still, and other types are ignored.
            @Override
            public void setRemoteAudioVolume(long uid, long aacType, float volumeLevel) {
                if (aacType == 0) {
                    if (stageViews != null && stageViews.containsKey(uid)) {
                        LiveVideoView view = stageViews.get(uid);
                        if (view != null && view.microphoneEnabled && !view.muted) {
                            view.setVolumeLevel(volumeLevel);
                        }
                    }
                } else if (aacType == 1) {
                    if (webCamController != null && webCamController.camShowing) {
                        if (webCamController.camView != null && webCamController.camView.camPlayer != null) {
                            webCamController.camView.camPlayer.setVolumeLevel(volumeLevel);
                        }
                    }
                }
            }

            @Override
            public void retransLiveAudio(long uid, long aacType, int[] missedChunks) {
                // Requests that missed audio chunks be sent again on the channel that lost them:
                // aacType 0 uses the primary retransmit and any other value uses the
                // second-channel request.
                RoomBasicCompat.Companion.withController(controller -> {
                    if (aacType == 0) {
                        if (controller != null) {
                            controller.sendLiveAudioRetransmit(uid, missedChunks);
                        }
                    } else {
                        if (controller != null) {
                            controller.sendLiveAudioSecondRetransmit(uid, missedChunks);
                        }
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void retransSharedAudio(long uid, long aacType, int[] missedChunks) {
                // Shared audio has a single retransmit request, so aacType is ignored here.
                RoomBasicCompat.Companion.withController(controller -> {
                    controller.sendShareAudioRetransmit(uid, missedChunks);
                    return Unit.INSTANCE;
                });
            }
        });

        // Single taps and double taps are consumed but do nothing; only the up event of a
        // double-tap sequence acts, through onDoubleTapEvent.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // do nothing here
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // do nothing here
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // onDoubleTapEvent fires for the down, move and up events of the second tap.
                // Filtering for ACTION_UP makes the toggle run once per double tap.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    LiveVideoView tempView = stageViews.get(selectedUid);
                    if (tempView != null) {
                        // Brings the tapped tile to the front when its z is not above the counter.
                        // For example, z 4 with a counter of 7 makes the counter 8 and applies 8
                        // to the tile.
                        if (tempView.getzIndex() <= zIndexCounter) {
                            zIndexCounter = zIndexCounter + 1;
                            tempView.applyZOrder(zIndexCounter, zIndexCounter);
                        }
                    }
                    // With the strip hidden, a double tap toggles auto-arrange. A free-floating or
                    // missing tile requests auto-arranging (1), while an auto-arranged one
                    // requests free placement (0).
                    if (videoRectHidden) {
                        // 摄像头区域不可见
                        boolean canStart = tempView == null || !tempView.isAutoArranged();
                        sendStageCamera(selectedUid, (byte) (canStart ? 1 : 0));
                    } else {
                        // With the strip visible, a double tap moves the tile between the strip
                        // and the lower area, depending on its onStage flag.
                        if (tempView != null) {
                            // 上下台控制
                            boolean onStage = tempView.onStage;
                            boolean canStart = !onStage;
                            long element = selectedUid;
                            LiveVideoView liveView = stageViews.get(element);
                            if (canStart) {
                                // 上台 计算rect
                                List<LiveVideoView> sortedViews = sortStageViews();
                                Rect rect = calcStageRect(sortedViews, liveView);
                                // A null rectangle means the tile is not in the sorted list.
                                // Nothing changes, and the event is still reported as handled.
                                if (rect == null) {
                                    return true;
                                }
                                liveView.setOnStage(true);
                                liveView.setAutoArrange((byte) 0);
                                liveView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                                // 发送布局数据
                                sendWebCamRectLocal(liveView.getUid(), true, rect, liveView);
                                // For the local user the placement is also fed straight into
                                // onWebCamChanged with onTop 1. Pixels become design units by
                                // adding the margin to x and screenSize[2] to y, then dividing by
                                // scale. For example, left 300 with margin 4.5 at scale 1.5 gives
                                // x1 203.
                                if (liveView.getUid() == selfUid) {
                                    WebCamData webCamData = new WebCamData();
                                    int x1 = (int) ((rect.left + horizontalMargin) / scale);
                                    int y1 = (int) ((rect.top + screenSize[2]) / scale);
                                    int x2 = (int) ((rect.right - horizontalMargin) / scale);
                                    int y2 = (int) ((rect.bottom + screenSize[2]) / scale);
                                    webCamData.setX1(x1);
                                    webCamData.setY1(y1);
                                    webCamData.setX2(x2);
                                    webCamData.setY2(y2);
                                    // Post-increment: this data takes the current counter and the
                                    // next sender gets one more.
                                    webCamData.setZIndex(zIndexCounter++);
                                    webCamData.setUid(selfUid);
                                    webCamData.setOnTop((byte) 1);
                                    webCamData.setTag("webcamPosition0");
                                    webCamData.setPitIndex(liveView.getPitIndex());
                                    webCamData.setAutoArrange(liveView.getAutoArrange());
                                    logger.debug("operateLiveList->" + webCamData.toString());
                                    onWebCamChanged(webCamData);
                                }
                                // A tile now in the strip is neither auto-arranged nor
                                // free-floating, so it leaves both lists.
                                updateLiveList(liveView.getUid(), false);
                                updateUpStage(liveView.getUid(), false);
                            } else {
                                // 下台
                                liveListUids.addAll(upStageUids);
                                updateLiveList(liveView.getUid(), true);
                            }
                            // Mode 0 is sent when nothing is auto-arranged; mode 1 is sent only
                            // when something is and the current mode is still 0.
                            if (liveListUids.size() == 0) {
                                // 实况区为空
                                sendWebCamMode(0);

                            } else { // 实况区不为空
                                if (stageMode == 0) {
                                    sendWebCamMode(1);
                                }
                            }
                            // The true argument makes calculateLiveList also send each live-list
                            // tile's new rectangle, but only while the strip is visible.
                            calculateLiveList(true);
                        }
                    }
                }
                return true;
            }
        });
        // Pit rectangles need scale, itemWidth and itemHeight, so they are built last.
        initPitRects();
    }

    /**
     * Reconciles tiles with a member list in two passes. The first removes tiles whose member is
     * no longer both on stage and online, except the teacher in a group class. The second adds
     * tiles for newly qualifying members and refreshes the existing ones, then runs one strip
     * layout.
     */
    public void setUserInfo(List<RoomMemberEntity> roomMembers) {
        logger.debug("setUserInfo-> " + roomMembers.size());
        Iterator<Long> iterator = stageViews.keySet().iterator();
        while (iterator.hasNext()) {
            Long key = iterator.next();
            long element = key;
            boolean isExist = false;
            // Linear scan of the member list for each tile; a tile is kept only if a matching
            // member is both on stage and online.
            for (RoomMemberEntity roomMemberInfo : roomMembers) {
                if (element == roomMemberInfo.getMemberUid()
                        && roomMemberInfo.isOnStage()
                        && roomMemberInfo.isOnline()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                if (isGroupClass && element == teacherUid) {
                    continue;
                } else {
                    // exitClassRoom stops the member's audio, removes the view and relays the
                    // strip before the iterator drops the key.
                    exitClassRoom(element);
                    iterator.remove();
                }

            }

        }
        RoomBasicCompat.Companion.withController(controller -> {
            // Fetched before the loop so that a group-class teacher outside the current group can
            // still be added after it.
            RoomMemberEntity teacher = controller.getTeacher(0);
            for (RoomMemberEntity roomMemberInfo : roomMembers) {
                // A member without a tile gets one only when in the controller's group, online and
                // on stage; with the strip hidden a lecturer is skipped. New remote tiles skip the
                // refresh, while the local user's new tile falls through to updateStageMember.
                if (!stageViews.containsKey(roomMemberInfo.getMemberUid())) {
                    if (roomMemberInfo.getGroupId() == controller.getGroupId()
                            && roomMemberInfo.isOnline() && roomMemberInfo.isOnStage()
                    ) {
                        if ((videoRectHidden && roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue())) {
                            continue;
                        }
                        onEnterClassRoom(roomMemberInfo, false);
                        if (roomMemberInfo.getMemberUid() != selfUid) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                // Reached for members that already had a tile and for the local user's new one. It
                // copies the hand, mic, camera and authorization flags, and for non-lecturers also
                // the mute flag.
                updateStageMember(roomMemberInfo);
            }
            //获取老师信息
            if (teacher != null && (teacher.getMemberUid() == teacherUid) && isGroupClass) {
                if (!stageViews.containsKey(teacher.getMemberUid())) {
                    if (teacher.isOnline() && teacher.isOnStage()) {
                        onEnterClassRoom(teacher, false);
                    }
                }
            }
            // One strip layout after all additions, instead of one per member.
            updateVideoRect();
            return Unit.INSTANCE;
        });

    }

    /**
     * Adds a tile for a member joining the stage; needReload asks addMemberView to relay the strip
     * afterwards when the strip is visible.
     */
    public void onEnterClassRoom(RoomMemberEntity roomMemberInfo, boolean needReload) {
        if (roomMemberInfo == null) {
            logger.info("onEnterClassRoom -> roomMemberInfo==null");
            return;
        }

        logger.info("onEnterClassRoom " + roomMemberInfo.getMemberUid() + " enter classroom");

        // Only student, lecturer and assistant identities get tiles; addMemberView returns at once
        // for any other identity.
        boolean actualtyIdentity = roomMemberInfo.getIdentity() == RoomIdentity.STUDENT.getValue() || roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue() || roomMemberInfo.getIdentity() == RoomIdentity.ASSISTANT.getValue();

        // Non-lecturers always pass. A lecturer passes only when enterEnabled is false and the
        // strip is visible.
        if ((!enterEnabled && !videoRectHidden) || roomMemberInfo.getIdentity() != RoomIdentity.LECTURER.getValue()) { // 摄像头区域隐藏的情况下，不能上老师的摄像头

            RoomBasicCompat.Companion.withController(controller -> addMemberView(actualtyIdentity, roomMemberInfo, needReload, controller));
        }
    }

    /**
     * Creates and registers the tile, starts its audio and, for the local user, the camera. It
     * then places the tile by one of three routes: a strip relayout, the member's cached position,
     * or a synthesized pit position.
     */
    private Unit addMemberView(boolean actualtyIdentity, RoomMemberEntity roomMemberInfo, boolean needReload, LiveRoomController controller) {
        if (!actualtyIdentity) {
            return Unit.INSTANCE;
        }

        // Caps the count at 17 tiles, the largest count layoutStageViews has a layout for. The
        // member must be on stage and in the controller's group, unless this is a group class.
        if (roomMemberInfo.isOnStage() && stageViews.size() < 17
                && (roomMemberInfo.getGroupId() == controller.getGroupId() || isGroupClass)) {
            // An existing tile for the same uid is removed first, so re-entering never leaves two
            // views for one member.
            if (stageViews.containsKey(roomMemberInfo.getMemberUid())) {
                LiveVideoView remove = stageViews.remove(roomMemberInfo.getMemberUid());
                container2.removeView(remove);
            }
            if (audioManager != null) {
                startLiveAudio(roomMemberInfo.getMemberUid());
            }
            LiveVideoView liveView = new LiveVideoView(this.context, (int) horizontalMargin, (int) verticalMargin, roomMemberInfo.getMemberUid(), roomMemberInfo.getMemberUid() == selfUid, scale);
            // The pit is chosen before the new tile is put into stageViews, so the tile does not
            // count as holding any slot.
            byte pitIndex = getMinPitIndex();
            liveView.setPitIndex(pitIndex);
            liveView.setOnTouchListener(new VideoTouchListener(this));
            liveView.setTitle(roomMemberInfo.getTitleName());
            liveView.setEnableMicrophone(roomMemberInfo.isEnableMicrophone());
            liveView.setMute(roomMemberInfo.isMute());
            liveView.setCameraEnabled(roomMemberInfo.isEnableCamera(), 2);
            liveView.setAuthorized((byte) (roomMemberInfo.isAuthBoard() ? 1 : 0));
            setAutoAuthIcon(liveView, roomMemberInfo);
            stageViews.put(roomMemberInfo.getMemberUid(), liveView);
            container2.addView(liveView);
            liveView.setTag(tagFirstId, roomMemberInfo);
            // For the local user this applies mirroring and mic state, records the mute flag, and
            // starts the preview when the camera is enabled; showCameraPreview(true) also reports
            // equipment to the room.
            if (roomMemberInfo.getMemberUid() == selfUid) {
                if (stageViews.containsKey(selfUid)) {
                    stageViews.get(selfUid).setMirror(speakerEnabled);// 设置镜像状态
                    stageViews.get(selfUid).setEnableMicrophone(micEnabled);
                }

                this.muted = roomMemberInfo.isMute();
                if (cameraEnabled) {
                    showCameraPreview(true);
                }
            }
            // With a reload and a visible strip the strip is laid out. With the strip hidden the
            // tile is positioned from data. With no reload and a visible strip the tile stays
            // unpositioned.
            if (needReload && !videoRectHidden) {
                updateVideoRect();
            } else if (videoRectHidden) {
                // Reuses the room's last position for this uid when one is cached; otherwise it
                // synthesizes one at the tile's pit slot with onTop 0.
                WebCamData webCamData = webCamDataMap.get(liveView.getUid());
                if (webCamData != null) {
                    liveView.setPitIndex(webCamData.getPitIndex());
                    liveView.setAutoArrange(webCamData.getAutoArrange());
                    onWebCamChanged(webCamData);
                } else {
                    // Pit pixels become design units as in the other senders. Pit 0 at scale 1.5
                    // spans (45, 60, 309, 210) in pixels, so x1 = (45 + 4.5) / 1.5 = 33 and x2 =
                    // (309 - 4.5) / 1.5 = 203.
                    Rect rect = pitRects.get(liveView.getPitIndex());
                    WebCamData data = new WebCamData();
                    data.setX1((int) ((rect.left + horizontalMargin) / scale));
                    data.setY1((int) ((rect.top + screenSize[2]) / scale));
                    data.setX2((int) ((rect.right - horizontalMargin) / scale));
                    data.setY2((int) ((rect.bottom + screenSize[2]) / scale));
                    data.setZIndex(zIndexCounter++);
                    data.setUid(roomMemberInfo.getMemberUid());
                    data.setOnTop((byte) 0);
                    data.setTag("webcamPosition0");
                    data.setPitIndex(liveView.getPitIndex());
                    data.setAutoArrange(liveView.getAutoArrange());
                    onWebCamChanged(data);
                }
            }
            // Despite its name this posts the snapshot-monitor open or close event that suits the
            // local user's role, so membership changes re-evaluate it.
            requestClassSettings();
        }
        return Unit.INSTANCE;

    }

    public void setHideVideoRect(boolean hide) {
        logger.debug("setHideVideoRect -> " + hide);
        this.videoRectHidden = hide;
        // When the strip is shown, or hidden with no free-floating tiles, the live list is
        // re-laid. When it is hidden and some tiles float freely, the layout is left untouched.
        if (!hide || upStageUids.size() == 0) {
            calculateLiveList(false);
        }
    }

    /**
     * Creates, moves or removes screen-share players from one share update, sizing them through
     * ShareSizer and centering them in the free area.
     */
    public void updateScreenShare(long uid, ScreenShare screenShareData) {
        logger.info("screen shared data -> %s" + screenShareData.toString());

        // A positive uid with a positive width means a share is active. Any other update tears
        // down every share view and exits all share audio, not only the one for this uid.
        if (uid > 0 && screenShareData.width > 0) {
            isSharing = true;
            ScreenSharePlayerView shareView;
            // On the first update for a uid, share audio starts and the player is created, sized
            // and centered before being added to the container.
            if (!shareViews.containsKey(uid)) { // 桌面共享未加载
                audioManager.shareAudioStart(uid);
                shareView = new ScreenSharePlayerView(context, uid);
                ShareSizer sizer = new ShareSizer(screenShareData);
                sizer.computeSize();
                double width = sizer.width;
                double height = sizer.height;
                int realWidth = (int) (width * scale);
                int realHeight = (int) (height * scale);
                // Centers the share horizontally, and vertically in the screenSize[4] area below
                // the strip. With the strip hidden, it is centered in screenSize[1] minus
                // screenSize[2] instead. For example, a 1920 screen with a 1600-pixel share gives
                // left 160.
                int top = screenSize[3] + (screenSize[4] - realHeight) / 2;
                if (videoRectHidden) {
                    top = (screenSize[1] - screenSize[2] - realHeight) / 2;
                }
                int left = (screenSize[0] - realWidth) / 2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(realWidth, realHeight);
                params.setMargins(left, top, 0, 0);
                shareView.setLayoutParams(params);
                shareViews.put(uid, shareView);
                container2.addView(shareView);
            } else {
                shareView = shareViews.get(uid);
                ShareSizer sizer = new ShareSizer(screenShareData);
                sizer.computeSize();
                double width = sizer.width;
                double height = sizer.height;
                // An existing view moves only when screenAction is 3, with an animation; other
                // actions keep its current frame.
                if (screenShareData.screenAction == 3) {
                    int realWidth = (int) (width * scale);
                    int realHeight = (int) (height * scale);
                    int top = screenSize[3] + (screenSize[4] - realHeight) / 2;
                    if (videoRectHidden) {
                        top = (screenSize[1] - screenSize[2] - realHeight) / 2;
                    }
                    int left = (screenSize[0] - realWidth) / 2;
                    shareView.animateTo(left, top, left + realWidth, top + realHeight);
                }
            }
        } else {
            isSharing = false;
            for (ScreenSharePlayerView view :
                    shareViews.values()) {
                container2.removeView(view);
            }

            // The raw Iterator yields Objects, so each key is cast to Long and unboxed before the
            // share audio exits.
            Iterator iterator = shareViews.keySet().iterator();
            while (iterator.hasNext()) {
                long key = (Long) iterator.next();
                audioManager.exitShareAudio(key);
            }
            shareViews.clear();
        }
    }

    /**
     * Moves strip tiles to their sorted slots and resizes the local camera crop to its slot. With
     * the strip hidden it only re-lays the live list, and only when that list is empty.
     */
    public final void updateVideoRect() {
        logger.debug("updateVideoRect");
        if (!videoRectHidden) {
            logger.info("update stage location");
            List<LiveVideoView> sortedViews = sortStageViews();
            // Each tile's slot is its index in the full sorted list, found by calcStageRect
            // through indexOf.
            for (int i = 0; i < sortedViews.size(); i++) {
                LiveVideoView liveView = sortedViews.get(i);
                Rect rect = calcStageRect(sortedViews, liveView);
                if (rect != null) {
                    // Only tiles flagged onStage move. Off-strip tiles still hold a slot index in
                    // the sorted list, so they leave gaps in the row.
                    if (liveView.onStage) {
                        logger.debug("update stage location" + rect.toString());
                        liveView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        liveView.setPadding(liveView.paddingH, liveView.paddingV, liveView.paddingH, liveView.paddingV);
                    }
                }
            }
            LiveVideoView liveView = stageViews.get(selfUid);
            // When the local user has no tile, calcStageRect returns null and the crop size keeps
            // its old value.
            Rect rect = calcStageRect(sortedViews, liveView);

            if (rect != null) {
                // Crop size in design units. A 274-pixel slot with margin 4.5 at scale 1.5 gives
                // (274 - 9) / 1.5, about 176.7, before EOUtils.getEven. The height also subtracts
                // the horizontal margin twice.
                cameraWidth = EOUtils.getEven((rect.right - rect.left - horizontalMargin * 2) / scale);
                cameraHeight = EOUtils.getEven((rect.bottom - rect.top - horizontalMargin * 2) / scale);
            }
            // The recorder is resized only while the local tile sits in the strip; a floating
            // tile's crop is set by onWebCamChanged.
            if (liveView != null && liveView.getLiveRecorder() != null && liveView.onStage) {
                liveView.getLiveRecorder().resetCropSize(cameraWidth, cameraHeight);
                logger.debug("视频尺寸 updateLiveLocation cw = [ " + cameraWidth + " ] ch = [ " + cameraHeight + " ]");
            }
        } else {
            if (liveListUids.size() == 0) {
                calculateLiveList(false);
            }
        }

    }

    /**
     * Child 0 is the background from addBackground, as long as nothing else has been inserted at
     * index 0.
     */
    public View getFirstChildView() {
        return container2.getChildAt(0);
    }

    /**
     * Applies a stage change for one member. CANCEL removes the tile and its audio and re-lays
     * both areas; any other operation creates a tile if none exists. For a local student it then
     * shows a toast and stops or starts the mic.
     */
    public void notifyStageState(long uid, OperationType onStage) {
        logger.info("onStageStateChanged->" + uid + " | " + onStage.name());
        RoomBasicCompat.Companion.withCompat(compat -> {
                    if (onStage == OperationType.CANCEL) {
                        logger.info("down stage of " + uid);
                        if (stageViews.containsKey(uid)) { // 下台
                            LiveVideoView remove = stageViews.get(uid);
                            RoomMemberEntity roomMemberInfo = compat.getLiveRoomController().getRoomMember(uid);

                            // A departing member leaves both the free-floating list and the live
                            // list.
                            updateUpStage(uid, false);
                            updateLiveList(uid, false);
                            // Audio stops unless the member is lecturer or assistant or layoutMode
                            // is 1. A member unknown to the controller keeps its audio as well.
                            if (roomMemberInfo != null && roomMemberInfo.getIdentity() != RoomIdentity.LECTURER.getValue()
                                    && roomMemberInfo.getIdentity() != RoomIdentity.ASSISTANT.getValue() && layoutMode != 1
                            ) {
                                exitLiveAudio(uid); // 直播音频服务删除
                            }

                            // An auto-arranged lecturer tile triggers an extra live-list pass
                            // before its view is removed.
                            if (roomMemberInfo != null && roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue()
                                    && remove != null && remove.isAutoArranged()) { // 是自动排列的
                                calculateLiveList(false);
                            }
                            container2.removeView(remove);
                            stageViews.remove(uid);
                            updateVideoRect();
                            // The crop size is zeroed even when someone else leaves; the
                            // calculateLiveList call below restores it if the local tile is in the
                            // live list.
                            cameraHeight = cameraWidth = 0;
                            calculateLiveList(false);
                        }
                    } else { // 上台
                        logger.info("up stage of " + uid);
                        RoomMemberEntity roomMemberInfo = compat.getLiveRoomController().getRoomMember(uid);
                        if (roomMemberInfo != null) {
                            if (!stageViews.containsKey(uid)) {
                                startLiveAudio(uid);
                                // The new tile is built only when the member is known and has no
                                // tile yet. A repeated up-stage event changes nothing except the
                                // relayout and toast below.
                                LiveVideoView view = new LiveVideoView(this.context, (int) horizontalMargin, (int) verticalMargin, uid, uid == selfUid, scale);
                                view.setOnTouchListener(new VideoTouchListener(this));
                                // With the strip hidden the tile starts off stage and waits for a
                                // position; otherwise it joins the strip.
                                if (videoRectHidden) {
                                    view.setOnStage(false);
                                } else {
                                    view.setOnStage(true);
                                }
                                // Lowest free pit, chosen before the tile is put into stageViews,
                                // as in addMemberView.
                                byte paddingIndex = getMinPitIndex();
                                view.setPitIndex(paddingIndex);
                                stageViews.put(uid, view);
                                view.setTitle(roomMemberInfo.getTitleName());
                                view.setMute(roomMemberInfo.isMute());
                                view.setTag(tagFirstId, roomMemberInfo);
                                view.setCameraEnabled(roomMemberInfo.isEnableCamera(), 4);
                                view.setEnableMicrophone(roomMemberInfo.isEnableMicrophone());
                                setAutoAuthIcon(view, roomMemberInfo);// 设置授权按钮图标显示与否
                                // Lecturer and assistant tiles always show as authorized on the
                                // board, whatever their stored flag.
                                if (roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue() || roomMemberInfo.getIdentity() == RoomIdentity.ASSISTANT.getValue()) {
                                    view.setAuthorized((byte) 1);
                                }
                                container2.addView(view);

                                if (uid == selfUid) {
                                    view.setMirror(speakerEnabled);
                                }
                                // The crop size is zeroed before the preview starts;
                                // showCameraPreview recomputes it from the tile's rectangle.
                                if (cameraEnabled && uid == selfUid) {
                                    cameraWidth = 0;
                                    cameraHeight = 0;
                                    showCameraPreview(true);
                                }
                                // A cached position places the new tile where the room last put
                                // it.
                                WebCamData webCamData = webCamDataMap.get(view.getUid());
                                if (webCamData != null) {
                                    onWebCamChanged(webCamData);
                                }

                            }
                        }
                    }
                    // Runs for both outcomes, even when no tile changed.
                    updateVideoRect();
                    // Only a local student gets feedback. The context is cast to
                    // ClassRoomActivity, so this controller must be built with that activity, and
                    // no toast is shown once it is finished.
                    if (uid == selfUid && roomIdentity == RoomIdentity.STUDENT) {
                        if (onStage == OperationType.CANCEL) {
                            if (!((ClassRoomActivity) context).isFinished()) {
                                TopWindowUtils.Companion.show(context.getString(R.string.class_room_roster_toast_down), context.getDrawable(R.drawable.room_roster_off_stage));
                                stopVoiceRecord();
                            }


                        } else {
                            logger.info("onStageStateChanged = " + (int) onStage.getOperation());
                            if (!((ClassRoomActivity) context).isFinished()) {
                                TopWindowUtils.Companion.show(context.getString(R.string.class_room_roster_toast_up), context.getDrawable(R.drawable.room_roster_on_stage));
                                // Coming up on stage starts the mic only when the local user is
                                // not muted.
                                if (!muted) {
                                    startMicrophone();
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Only records the mode; no tile is moved here.
     */
    public void onModeChanged(WebCamGlobalData data) {
        stageMode = data.mode;
    }

    /**
     * Applies one received or locally generated position to a tile: stacking order, pit,
     * auto-arrange flag and bounds. The data is cached by uid even when no tile exists yet.
     */
    public void onWebCamChanged(WebCamData webCamData) {
        logger.debug("摄像头改变 = [ tag " + webCamData.toString() + "]");
        logger.debug("摄像头改变 = [ tag " + videoRectHidden + "]");
        // Only data tagged with the common tag is applied. Local senders reset their per-uid tag
        // to it before calling here, otherwise their changes would be dropped.
        if (!webCamData.getTag().equals("webcamPosition0")) {
            return;
        }
        webCamDataMap.put(webCamData.getUid(), webCamData);
        LiveVideoView liveView = stageViews.get(webCamData.getUid());
        if (liveView != null) {
            // The counter never goes down here, so the next local change stacks above the highest
            // z seen.
            if (webCamData.getZIndex() >= zIndexCounter) {
                zIndexCounter = webCamData.getZIndex();
            }
            liveView.setPitIndex(webCamData.getPitIndex());
            liveView.applyZOrder(webCamData.getZIndex(), zIndexCounter);
            liveView.setAutoArrange(webCamData.getAutoArrange());
            int x1;
            int x2;
            int y1;
            int y2;
            if (videoRectHidden) {
                // Hidden strip with an auto-arranged tile: the tile joins the live list and every
                // auto-arranged tile reapplies its z against the new counter.
                if (liveView.isAutoArranged()) {
                    updateLiveList(liveView.getUid(), true);
                    for (LiveVideoView view : stageViews.values()) {
                        if (view.isAutoArranged()) {
                            view.applyZOrder(view.getzIndex(), zIndexCounter);
                        }
                    }
                    // Design units back to pixels: x is scaled, and y is scaled then shifted up by
                    // screenSize[2]. For example, x1 33 at scale 1.5 gives 49. The result is only
                    // saved as lastRect for sendStageCamera, while calculateLiveList sets the
                    // actual frame.
                    x1 = (int) (webCamData.getX1() * scale);
                    y1 = (int) (webCamData.getY1() * scale - screenSize[2]);
                    x2 = (int) (webCamData.getX2() * scale);
                    y2 = (int) (webCamData.getY2() * scale - screenSize[2]);
                    liveView.lastRect.set(x1, y1, x2, y2);
                    calculateLiveList(false);
                } else if (!liveView.isAutoArranged() && (webCamData.getOnTop() == 0)) {
                    liveView.setZ(webCamData.getZIndex());
                    updateLiveList(liveView.getUid(), false);
                    calculateLiveList(false);
                    // The local crop is reset only when the tile's width or height differs from
                    // the data's by more than 5. This branch subtracts verticalMargin for the
                    // height.
                    if (Math.abs(liveView.getWidth() - webCamData.getWidth()) > 5 ||
                            Math.abs(liveView.getHeight() - webCamData.getHeight()) > 5) {
                        if (webCamData.getUid() == selfUid) {
                            cameraWidth = EOUtils.getEven(webCamData.getWidth() - horizontalMargin * 2);
                            cameraHeight = EOUtils.getEven(webCamData.getHeight() - verticalMargin * 2);
                            logger.info("视频尺寸 top = 0  cw = [ " + cameraWidth + " ] ch = [ " + cameraHeight + " ]");
                            LiveVideoView tempView = stageViews.get(selfUid);
                            if (tempView != null && tempView.getLiveRecorder() != null) {
                                tempView.getLiveRecorder().resetCropSize(cameraWidth, cameraHeight);
                            }
                        }
                    }
                    x1 = (int) (webCamData.getX1() * scale);
                    y1 = (int) (webCamData.getY1() * scale - screenSize[2]);
                    x2 = (int) (webCamData.getX2() * scale);
                    y2 = (int) (webCamData.getY2() * scale - screenSize[2]);
                    liveView.setOnStage(false);
                    liveView.applyBounds(x1, y1, x2, y2, true);
                    updateUpStage(liveView.getUid(), true);
                }
            } else {
                // With the strip visible, onTop chooses between a strip slot and free placement.
                if (webCamData.getOnTop() != 0) {
                    // A tile marked on top goes to its sorted strip slot, and the received
                    // coordinates are ignored.
                    List<LiveVideoView> sortedViews = sortStageViews();
                    Rect rect = calcStageRect(sortedViews, liveView);
                    // A null rectangle leaves the tile where it is and keeps both lists unchanged.
                    if (rect != null) {
                        liveView.setOnStage(true);
                        liveView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        if (webCamData.getUid() == selfUid) {

                            cameraWidth = EOUtils.getEven((rect.right - rect.left - horizontalMargin * 2) / scale);
                            cameraHeight = EOUtils.getEven((rect.bottom - rect.top - horizontalMargin * 2) / scale);
                            logger.info("视频尺寸 top = 1  cw = [ " + cameraWidth + " ] ch = [ " + cameraHeight + " ]");

                            LiveVideoView tempView = stageViews.get(selfUid);
                            if (tempView != null && tempView.getLiveRecorder() != null) {
                                tempView.getLiveRecorder().resetCropSize(cameraWidth, cameraHeight);
                            }

                        }
                        updateUpStage(liveView.getUid(), false);
                        updateLiveList(liveView.getUid(), false);
                    }
                } else {
                    // Same size check as the hidden-strip branch, but here the height subtracts
                    // horizontalMargin twice.
                    if (Math.abs(liveView.getWidth() - webCamData.getWidth()) > 5
                            || Math.abs(liveView.getHeight() - webCamData.getHeight()) > 5) {

                        if (webCamData.getUid() == selfUid) {
                            cameraWidth = EOUtils.getEven(webCamData.getWidth() - horizontalMargin * 2);
                            cameraHeight = EOUtils.getEven(webCamData.getHeight() - horizontalMargin * 2);
                            logger.info("视频尺寸 top = 0  cw = [ " + cameraWidth + " ] ch = [ " + cameraHeight + " ]");
                            LiveVideoView tempView = stageViews.get(selfUid);

                            if (tempView != null && tempView.getLiveRecorder() != null) {
                                tempView.getLiveRecorder().resetCropSize(cameraWidth, cameraHeight);
                            }

                        }

                    }

                    // Every edge rounds up, and the far edges use X2 + 1 and Y2 + 1. For example,
                    // X2 203 at scale 1.5 gives ceil(306) = 306.
                    x1 = (int) Math.ceil(webCamData.getX1() * scale);
                    y1 = (int) Math.ceil(webCamData.getY1() * scale - screenSize[2]);
                    x2 = (int) Math.ceil((webCamData.getX2() + 1) * scale);
                    y2 = (int) Math.ceil((webCamData.getY2() + 1) * scale - screenSize[2]);
                    liveView.setOnStage(false);
                    liveView.applyBounds(x1, y1, x2, y2, true);
                    updateUpStage(liveView.getUid(), true);
                }
            }
            // One layout request for the container after any of the branches has changed bounds.
            container2.requestLayout();
        }
    }

    /**
     * Sets the global mode to match the toggle (1 for auto-arrange, 0 otherwise), then sends the
     * tile's saved lastRect with the requested autoArrange and onTop 0.
     */
    public final void sendStageCamera(long uid, byte autoArrange) {
        if (autoArrange == 1) {
            sendWebCamMode(1);

        } else {
            sendWebCamMode(0);
        }
        LiveVideoView tempView = stageViews.get(uid);
        if (tempView != null) {
            int x1;
            int y1;
            int x2;
            int y2;
            // The palette is keyed per uid, while the data carries the common tag, so a
            // live-lesson local echo passes onWebCamChanged's filter.
            String tag = "webcamPosition0_" + uid;
            WebCamData webCamData = new WebCamData();
            if (autoArrange == 1) {
                // Both branches convert lastRect the same way and differ only in the autoArrange
                // byte. onWebCamChanged stores lastRect for auto-arranged tiles.
                Rect lastRect = tempView.getLastRect();
                x1 = (int) ((lastRect.left + horizontalMargin) / scale);
                y1 = (int) ((lastRect.top + screenSize[2]) / scale);
                x2 = (int) ((lastRect.right - horizontalMargin) / scale);
                y2 = (int) ((lastRect.bottom + screenSize[2]) / scale);
                webCamData.setAutoArrange((byte) 1);
            } else {
                Rect lastRect = tempView.getLastRect();
                x1 = (int) ((lastRect.left + horizontalMargin) / scale);
                y1 = (int) ((lastRect.top + screenSize[2]) / scale);
                x2 = (int) ((lastRect.right - horizontalMargin) / scale);
                y2 = (int) ((lastRect.bottom + screenSize[2]) / scale);
                webCamData.setAutoArrange((byte) 0);
            }
            webCamData.setX1(x1);
            webCamData.setY1(y1);
            webCamData.setX2(x2);
            webCamData.setY2(y2);
            webCamData.setZIndex(zIndexCounter++);
            webCamData.setUid(uid);
            webCamData.setOnTop((byte) 0);
            webCamData.setTag("webcamPosition0");
            webCamData.setPitIndex(tempView.getPitIndex());

            List<Palette> paletteList = new ArrayList<>();
            paletteList.add(new Palette(tag, uid, (short) 0, webCamData.encode()));
            // sendPaletteList applies the data locally in a live lesson and otherwise sends it
            // with palette flag 1.
            RoomBasicCompat.Companion.withCompat((Consumer<RoomBasicCompat>) compat -> sendPaletteList(webCamData, paletteList, compat));
        }
    }

    /**
     * Reports a tile's current rectangle as auto-arranged, with onTop following its onStage flag.
     * Unlike sendStageCamera it also folds verticalMargin into y.
     */
    public void sendLiveViewData(LiveVideoView liveView) {
        logger.debug("sendWebCamData(EEOLiveView liveView)");
        String tag = "webcamPosition0_" + liveView.getUid();
        WebCamData webCamData = new WebCamData();
        Rect rect = liveView.getRect();
        int l = (int) ((rect.left + horizontalMargin) / scale);
        // For example, top 100, margin 25, offset 60 at scale 1.5 gives t = (100 + 25 + 60) / 1.5
        // = 123.
        int t = (int) ((rect.top + verticalMargin + screenSize[2]) / scale);
        int r = (int) ((rect.right - horizontalMargin) / scale);
        int b = (int) ((rect.bottom - verticalMargin + screenSize[2]) / scale);
        webCamData.setX1(l);
        webCamData.setY1(t);
        webCamData.setX2(r);
        webCamData.setY2(b);
        webCamData.setZIndex(zIndexCounter++);
        webCamData.setUid(liveView.getUid());
        webCamData.setTag("webcamPosition0_" + liveView.getUid());
        webCamData.setOnTop((byte) (liveView.onStage ? 1 : 0));
        webCamData.setPitIndex(liveView.getPitIndex());
        webCamData.setAutoArrange((byte) 1);
        RoomBasicCompat.Companion.withCompat(compat -> {
            return sendWebCamDataByView(webCamData, tag, liveView, compat);
        });
    }

    /**
     * In a live lesson nothing goes out: the tag is reset to the common value so onWebCamChanged
     * accepts the data and applies it locally.
     */
    private Unit sendWebCamDataByView(WebCamData webCamData, String tag, LiveVideoView liveView, RoomBasicCompat controller) {
        if (controller.isLiveLesson()) {
            webCamData.setTag("webcamPosition0");
            onWebCamChanged(webCamData);
        } else {
            RoomBasicCompat.Companion.withController(controller1 -> sendWebCamPosition(tag, liveView, webCamData, controller1));
        }
        return Unit.INSTANCE;
    }

    /**
     * Sends the palette with flag 1, then runs the drag-authorization check using the tile's
     * onStage flag.
     */
    private Unit sendWebCamPosition(String tag, LiveVideoView liveView, WebCamData webCamData, LiveRoomController controller1) {
        List<Palette> paletteList = new ArrayList<>();
        paletteList.add(new Palette(tag, liveView.getUid(), (short) 0, webCamData.encode()));
        controller1.sendPalette(paletteList, (byte) 1);
        sendWebCamForUid(liveView.getUid(), liveView.onStage);
        return Unit.INSTANCE;
    }

    /**
     * A first data byte of 1 raises the hand; empty data or any other value lowers it. Members
     * without a tile are ignored.
     */
    public void onHandUp(Palette palette) {
        if (stageViews.containsKey(palette.getBoundUid())) {
            stageViews.get(palette.getBoundUid()).setHandUp(palette.getData().length > 0 && palette.getData()[0] == 1);
        }
    }

    public void onMuteStateChanged(long uid, OperationType onMute) { // 学生禁言  老师不做禁言处理
        if (stageViews.containsKey(uid)) {
            LiveVideoView tempView = stageViews.get(uid);
            if (tempView != null) {
                tempView.setMute(onMute != OperationType.CANCEL);
            }
        }
        // For the local user the flag drives recording: muting stops the mic and unmuting starts
        // it.
        if (uid == selfUid) {
            this.muted = onMute != OperationType.CANCEL;
            logger.info("login user " + selfUid + " is muted " + muted);
            if (muted) {
                stopVoiceRecord();
            } else {
                startMicrophone();
            }
        } else {
            if (onMute != OperationType.CANCEL) {
                exitLiveAudio(uid);
            } else {
                startLiveAudio(uid);
            }
        }
        logger.info("user " + uid + " mute state changed");

        // A non-lecturer local user also gets a toast. The muted flag is set again to the same
        // value as above.
        if (uid == selfUid && roomIdentity != RoomIdentity.LECTURER) {
            this.muted = onMute == OperationType.CANCEL ? false : true;
            Drawable drawable;
            String text;
            // SETTING shows the no-talking toast; any other operation, not just CANCEL, shows the
            // talking one.
            if (onMute == OperationType.SETTING) {
                logger.info("login user " + (selfUid) + " is muted");
                drawable = context.getResources().getDrawable(R.drawable.room_roster_voice_off);
                text = context.getString(R.string.class_room_no_talking);
            } else {
                logger.info("login user " + uid + " is unlock mute");
                text = context.getString(R.string.class_room_talking);
                drawable = context.getResources().getDrawable(R.drawable.room_roster_voice_on);
            }
            TopWindowUtils.Companion.show(text, drawable);
        }
    }

    public void onAuthorizedChanged(long uid, OperationType operationType) {
        if (stageViews.containsKey(uid)) {
            LiveVideoView tempView = stageViews.get(uid);
            // The raw operation code goes straight to the tile. Only the local user's change shows
            // a toast, and uids without a tile are ignored.
            tempView.setAuthorized(operationType.getOperation());
            if (uid == selfUid) {
                Drawable drawable;
                String text;
                String isPermission;
                if (operationType == OperationType.SETTING) {
                    drawable = context.getResources().getDrawable(R.drawable.room_empower_icon_1);
                    text = context.getString(R.string.class_room_auth_black_board);
                    isPermission = "true";
                } else {
                    text = context.getString(R.string.class_room_unauth_black_board);
                    drawable = context.getResources().getDrawable(R.drawable.room_empower_icon_0);
                    isPermission = "false";
                }
                logger.info("user " + uid + " permissions changed , isPermission = " + isPermission);
                TopWindowUtils.Companion.show(text, drawable);
            }
        }
    }

    public void refreshRoomState(boolean videoRectHidden) {
        // Visibility is applied first so the stage rebuilt by applyClassSettings sees the current
        // strip state.
        setHideVideoRect(videoRectHidden);
        RoomBasicCompat.Companion.withCompat((Consumer<RoomBasicCompat>) compat -> applyClassSettings(compat));
    }

    public boolean isSharing() {
        return isSharing;
    }

    public void setShareAudioFlag(boolean share) {
        isSharing = share;
    }

    /**
     * Reads camera quality from the class entity, then rebuilds the stage, re-evaluates the
     * monitor events, reports equipment, and last of all registers this controller as media
     * receiver.
     */
    private void applyClassSettings(RoomBasicCompat controller) {
        ClassEntity classInfo = controller.getClassEntity();
        if (classInfo != null) {
            // Only the first user-setting entry is consulted; a class with none keeps the current
            // definition and quality flag.
            if (classInfo.getUserSettings().size() >= 1) {
                List<ClassUserSetting> classSettings = classInfo.getUserSettings();
                ClassUserSetting setting = classSettings.get(0);
                // Bit value 2 in the user setting gates the whole quality block.
                if ((setting.getUserSetting() & 2L) != 0) {
                    int maxCameraVideo = setting.getMaxSetNum();
                    int hd = 0;
                    int fhd = 0;
                    int cam2FHDCount = 0;
                    cameraDefinition = CameraQuality.STANDARD_DEFINITION;
                    // 设置摄像头清晰度
                    if (ClassAttributeUtils.INSTANCE.isHD(classInfo.getClassAttr())) {
                        hd = 1;
                        cameraDefinition = CameraQuality.HIGH_DEFINITION;
                    } else if (ClassAttributeUtils.INSTANCE.isFHD(classInfo.getClassAttr())) {
                        fhd = 2;
                        cameraDefinition = CameraQuality.ULTRA_HIGH_DEFINITION;
                    }
                    if (ClassAttributeUtils.INSTANCE.isCamera2FHD(classInfo.getClassAttr())) {
                        cam2FHDCount = 3;
                    }
                    // The high-quality flag needs all three: a maximum of 2 camera videos, FHD and
                    // the camera-2 FHD attribute. When set, startLiveAudio and exitLiveAudio also
                    // handle channel 1 for a lecturer.
                    if (maxCameraVideo == 2 && fhd == 2 && cam2FHDCount == 3) {
                        isHighQualityCamera = true;
                    }
                }
            }
        }

        // A live lesson builds only the local tile; any other room builds tiles for all on-stage
        // members.
        initStage(controller.isLiveLesson());

        requestClassSettings();
        // Restarts or stops the mic from the current flags and reports both to the room.
        setEquipments(cameraEnabled, micEnabled);

        RoomBasicCompat.Companion.withController(controller1 -> {
                    setMediaReceiver(controller1);
                    return Unit.INSTANCE;
                }
        );
    }

    private Unit setMediaReceiver(LiveRoomController controller) {
        controller.setOnMediaReceiver(this);
        return Unit.INSTANCE;
    }

    /**
     * Asks the room to reset a tile's position, either to the lowest free pit or back into the
     * strip.
     */
    public void resetStageView(long uid) {
        RoomBasicCompat.Companion.withController(controller -> sendPitWebCamData(uid, controller));
    }

    private Unit sendPitWebCamData(long uid, LiveRoomController controller1) {
        String tag = "webcamPosition0_" + uid;
        WebCamData webCamData = new WebCamData();
        byte pitIndex = getMinPitIndex();
        Rect rect = pitRects.get(pitIndex);
        // With the strip hidden the pit rectangle is converted without margins or the
        // screenSize[2] offset. With it visible, zero coordinates, pit 0 and onTop 1 send the tile
        // back to the strip.
        int x1 = videoRectHidden ? (int) (rect.left / scale) : 0;
        int x2 = videoRectHidden ? (int) (rect.right / scale) : 0;
        int y1 = videoRectHidden ? (int) (rect.top / scale) : 0;
        int y2 = videoRectHidden ? (int) (rect.bottom / scale) : 0;
        webCamData.setX1(x1);
        webCamData.setY1(y1);
        webCamData.setX2(x2);
        webCamData.setY2(y2);
        // Pre-increment, so this data gets one more than the current counter.
        webCamData.setZIndex(++zIndexCounter);
        webCamData.setUid(uid);
        webCamData.setTag("webcamPosition0");
        webCamData.setOnTop((byte) (!videoRectHidden ? 1 : 0));
        webCamData.setPitIndex(videoRectHidden ? pitIndex : 0);
        webCamData.setAutoArrange((byte) 0);


        List<Palette> paletteList = new ArrayList<>();
        paletteList.add(new Palette(tag, uid, (short) 0, webCamData.encode()));
        controller1.sendPalette(paletteList, (byte) 1);
        return Unit.INSTANCE;
    }

    public void resetLiveVideoState() {
        logger.debug("resetLiveVideo->");
        RoomBasicCompat.Companion.withController(controller -> resetLiveVideo(controller));
    }

    /**
     * Removes every student tile and marks all others on stage, then re-lays the strip. Members
     * unknown to the controller keep their tile. Removal inside the entry loop relies on
     * ConcurrentHashMap's weakly consistent iteration.
     */
    private Unit resetLiveVideo(LiveRoomController controller1) {
        for (Map.Entry<Long, LiveVideoView> entry : stageViews.entrySet()) {
            RoomMemberEntity roomMemberInfo = controller1.getRoomMember(entry.getKey());
            if (roomMemberInfo != null && roomMemberInfo.getIdentity() == RoomIdentity.STUDENT.getValue()) {
                container2.removeView(entry.getValue());
                stageViews.remove(entry.getKey());
            } else {
                entry.getValue().setOnStage(true);
            }
        }
        updateVideoRect();
        return Unit.INSTANCE;
    }

    public void refreshLiveVideo() {
        RoomBasicCompat.Companion.withController(controller1 -> refreshStageState(controller1));
    }

    /**
     * Each uid with a tile must still be known to the controller, because setAutoAuthIcon uses the
     * entity directly.
     */
    private Unit refreshStageState(LiveRoomController controller1) {
        for (Long item : stageViews.keySet()) {
            RoomMemberEntity roomMemberInfo = controller1.getRoomMember(item);
            LiveVideoView tempView = stageViews.get(item);
            setAutoAuthIcon(tempView, roomMemberInfo);
        }
        return Unit.INSTANCE;
    }

    /**
     * Applies a room-wide mute or unmute to the local user, to other students' audio, and to
     * student tile icons.
     */
    public void onAllUserMute(UpdateRoomDefaultSettingsNotify payload) {
        logger.info("all user mute");
        RoomBasicCompat.Companion.withController(controller -> applyRoomSettings(payload, controller));
    }

    private Unit applyRoomSettings(UpdateRoomDefaultSettingsNotify payload, LiveRoomController controller) {
        RoomMemberEntity self = controller.getRoomMember(selfUid);
        if (self != null && stageViews.get(selfUid) != null) {
            // A toast is shown only for a local student whose role is not 1 and who has a tile. It
            // is shown for muting on SETTING, and for unmuting on CANCEL only while the student is
            // on stage.
            if (self.getIdentity() == RoomIdentity.STUDENT.getValue() && self.getRole() != 1) {
                if (self.isMute()) { // 禁言
                    if (payload.getOperation() == OperationType.SETTING) {
                        String text = context.getString(R.string.class_room_no_talking);
                        Drawable drawableOn = context.getResources().getDrawable(R.drawable.room_roster_voice_off);
                        TopWindowUtils.Companion.show(text, drawableOn);
                    }
                } else { // 解禁
                    if (payload.getOperation() == OperationType.CANCEL) {
                        if (self.isOnStage()) {
                            String text = context.getString(R.string.class_room_talking);
                            Drawable drawableOn = context.getResources().getDrawable(R.drawable.room_roster_voice_on);
                            TopWindowUtils.Companion.show(text, drawableOn);
                        }
                    }
                }
            }
        }
        List<RoomMemberEntity> members = controller.getRoomMembers();
        for (RoomMemberEntity member : members) {
            // Only students with role 0 are affected; other roles keep their audio state.
            if (member.getIdentity() == RoomIdentity.STUDENT.getValue() && member.getRole() == 0) {
                if (member.getMemberUid() == selfUid) {
                    this.muted = payload.getOperation() == OperationType.CANCEL ? false : true;
                    logger.info("login user " + selfUid + " is muted " + muted);
                    if (muted) {
                        stopVoiceRecord();
                    } else {
                        startMicrophone();
                    }
                } else {
                    // Muting stops a member's playback; unmuting restarts it only for online,
                    // on-stage members.
                    if (payload.getOperation() != OperationType.CANCEL) {
                        exitLiveAudio(member.getMemberUid());
                    } else {
                        if (member.isOnline() && member.isOnStage()) {
                            startLiveAudio(member.getMemberUid());
                        }
                    }
                }
            }
        }
        // Student tiles show the room-wide state, whatever each member's own flag.
        for (Map.Entry<Long, LiveVideoView> entry : stageViews.entrySet()) {
            RoomMemberEntity roomMemberInfo = controller.getRoomMember(entry.getKey());
            if (roomMemberInfo != null && roomMemberInfo.getIdentity() == RoomIdentity.STUDENT.getValue()) {
                entry.getValue().setMute(payload.getOperation() != OperationType.CANCEL);
            }
        }
        return Unit.INSTANCE;
    }


    // 拖拽教室成员实现授权
    public final void sendWebCamForUid(long uid, boolean isOnStage) {
        RoomBasicCompat.Companion.withController(controller -> authorizeByDrag(uid, isOnStage, controller));
    }

    /**
     * Drag authorization for other users only. Dragging off the strip grants board access in mode
     * 0, and dragging onto it revokes access. The cached entity is updated at once, so a repeated
     * drag does not send the same request again.
     */
    private Unit authorizeByDrag(long uid, boolean isOnStage, LiveRoomController controller) {
        if (uid != selfUid) {
            if (authOnDrag || cancelAuthOnDrag) {
                RoomMemberEntity roomMemberInfo = controller.getRoomMember(uid);
                if (roomMemberInfo != null) {

                    logger.debug("DragAuthorization " + String.format("user:%s uid:%s authBoard:%s currentOnStage:%s",
                            roomMemberInfo.getTitleName(), uid, roomMemberInfo.isAuthBoard(), isOnStage));
                    if (authOnDrag && !isOnStage && !roomMemberInfo.isAuthBoard() && stageMode == 0) {
                        logger.info("DragAuthorization 拖动授权 " + uid);
                        controller.modifyMemberSettings(uid, MemberSettingsType.AUTHBOARD.getValue(), OperationType.SETTING, ((received) -> Unit.INSTANCE));
                        roomMemberInfo.setAuthBoard(true);
                    }
                    if (cancelAuthOnDrag && isOnStage && roomMemberInfo.isAuthBoard()) {
                        logger.info("DragAuthorization 拖动取消授权 " + uid);
                        controller.modifyMemberSettings(uid, MemberSettingsType.AUTHBOARD.getValue(), OperationType.CANCEL, ((received) -> Unit.INSTANCE));
                        roomMemberInfo.setAuthBoard(false);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Plays channel 0 for a known, unmuted member while liveAudioEnabled is set. The variable
     * named self holds the sender, not the local user.
     */
    private Unit playLiveAudio(long uid, LiveAudioData liveAudioData, int second, LiveRoomController controller) {
        final RoomMemberEntity self = controller.getRoomMember(uid);

        if (self != null
                && (audioManager != null)
                && liveAudioEnabled && !self.isMute()) {
            audioManager.processLiveAudioData(liveAudioData.getData(), uid, 0, second);
        }
        return Unit.INSTANCE;
    }

    /**
     * The second channel also requires the sender to be on stage.
     */
    private Unit playSecondLiveAudio(long uid, LiveAudioData liveAudioData, int second, LiveRoomController controller) {
        final RoomMemberEntity self = controller.getRoomMember(uid);
        if (self != null && (audioManager != null) && liveAudioEnabled && self.isOnStage() && !self.isMute()) {
            audioManager.processLiveAudioData(liveAudioData.getData(), uid, 1, second);
        }
        return Unit.INSTANCE;
    }

    /**
     * Switches strip visibility and moves tiles to match. Hiding reports every off-stage live-list
     * tile. Showing re-lays the live list and returns free tiles to pit slots, or pushes free
     * tiles below hiddenHeight.
     */
    public void setCamRegionHidden(boolean hide, int hiddenHeight) {
        this.videoRectHidden = hide;

        logger.debug("onCamRegionHide");

        if (hide) {
            List<LiveVideoView> viewList = new ArrayList<>(stageViews.values());
            // Reports tiles in ascending z, so each one takes a larger counter and the existing
            // stacking order is kept.
            Collections.sort(viewList, ((o1, o2) -> Integer.compare(o1.getzIndex(), o2.getzIndex())));
            for (LiveVideoView view : viewList) {
                if (!view.onStage && liveListUids.contains(view.getUid())) {
                    sendLiveViewData(view);
                }
            }
        } else {
            if (liveListUids.size() != 0) {
                sortedViews.clear();
                for (Map.Entry<Long, LiveVideoView> entry : stageViews.entrySet()) {
                    RoomMemberEntity tag = (RoomMemberEntity) entry.getValue().getTag(tagFirstId);
                    if (tag != null && liveListUids.contains(tag.getMemberUid())) {
                        sortedViews.add(entry.getValue());
                    }
                    // Free tiles (off stage and not auto-arranged) are flagged on stage and sent
                    // to the lowest free pit with autoArrange 0. Off-stage auto-arranged tiles
                    // stay in the live list.
                    if (!entry.getValue().onStage) {
                        if (!entry.getValue().isAutoArranged()) {
                            entry.getValue().setOnStage(true);
                            sendWebCamStateAll(entry.getValue().getUid(), entry.getValue().onStage, (byte) 0, entry.getValue().onStage ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0));
                            continue;
                        } else {
                            continue;
                        }

                    }
                }
                Collections.sort(sortedViews, (o1, o2) -> Integer.compare(o1.getzIndex(), o2.getzIndex()));
                liveListUids.clear();
                for (LiveVideoView view : sortedViews) {
                    liveListUids.add(view.getUid());
                }
                // Same layout and placement as calculateLiveList, but each tile's rectangle is
                // always sent with its own onStage flag.
                layoutStageViews(liveListUids.size());
                for (int i = 0; i < liveListUids.size(); i++) {
                    LiveVideoView liveView = stageViews.get(liveListUids.get(i));
                    if (liveView != null) {
                        Rect rect = stageRects.get(liveListUids.size() - 1 - i);
                        liveView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        sendWebCamRectLocal(liveView.getUid(), liveView.onStage, rect, liveView);
                    }
                }
            } else if (upStageUids.size() != 0) {
                // With no live list, only free tiles reaching up into the strip are moved. For
                // example, hiddenHeight 200 and a 150-pixel tile at top 120 moves the tile to
                // 200..350 and keeps its left and right.
                for (Long uid : upStageUids) {
                    LiveVideoView liveView = stageViews.get(uid);
                    if (liveView != null && liveView.getTop() <= hiddenHeight) {
                        Rect rect = new Rect();
                        rect.left = liveView.getLeft();
                        rect.top = hiddenHeight;
                        rect.right = liveView.getRight();
                        rect.bottom = rect.top + liveView.getHeight();
                        liveView.applyBounds(rect.left, rect.top, rect.right, rect.bottom, true);
                        sendWebCamRectLocal(liveView.getUid(), liveView.onStage, rect, liveView);
                    }
                }
            }

        }
    }

    /**
     * Removes a member's tile and audio and re-lays the strip. When the local user is lecturer or
     * assistant and the member was in either list, it also sends mode 0 and drops the uid from the
     * free-floating list.
     */
    public void exitClassRoom(long uid) {
        logger.debug("exitClassRoom->" + uid);
        if (stageViews.containsKey(uid)) {
            exitLiveAudio(uid);
            LiveVideoView liveView = stageViews.get(uid);
            if (liveView != null) {
                if (liveView.getParent() != null) {
                    container2.removeView(liveView);
                }
            }
            stageViews.remove(uid);
            updateVideoRect();
            // The upStageUids null check always passes, since the field is initialized at
            // declaration; the identity test decides.
            if (upStageUids != null && (roomIdentity == RoomIdentity.ASSISTANT || roomIdentity == RoomIdentity.LECTURER)) {
                boolean contains = false;
                if (upStageUids != null) {
                    for (int i = 0; i < upStageUids.size(); i++) {
                        if (upStageUids.get(i) == uid) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (!contains && liveListUids != null) {
                    for (int i = 0; i < liveListUids.size(); i++) {
                        if (liveListUids.get(i) == uid) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (contains) {
                    sendWebCamMode(0);
                    updateUpStage(uid, false);
                }
            }
            // Re-evaluates the monitor events, since the departing member may be the teacher.
            requestClassSettings();
        }
    }

    public LiveVideoView getStageView(long uid) {
        return stageViews.get(uid);
    }

    /**
     * Refreshes an existing tile from the member entity; members without a tile are ignored.
     */
    public final void updateStageMember(RoomMemberEntity roomMemberInfo) {
        if (stageViews.containsKey(roomMemberInfo.getMemberUid())) {
            LiveVideoView liveView = stageViews.get(roomMemberInfo.getMemberUid());
            if (liveView != null) {
                liveView.setHandUp(roomMemberInfo.isHandUp());
                liveView.setEnableMicrophone(roomMemberInfo.isEnableMicrophone());
                liveView.setCameraEnabled(roomMemberInfo.isEnableCamera(), 4);
                liveView.setAuthorized((byte) (roomMemberInfo.isAuthBoard() ? 1 : 0));
                // Lecturer tiles never take the mute flag from this refresh.
                if (roomMemberInfo.getIdentity() != RoomIdentity.LECTURER.getValue()) {
                    liveView.setMute(roomMemberInfo.isMute());
                }
            }
        }
    }

    // 计算布局
    public final Rect calcStageRect(List<LiveVideoView> liveViews, LiveVideoView targetView01) {
        // The slot is the target's index in the given list, and the width comes from
        // calcViewWidth. Under 7 tiles the row is centered; from 7 on it starts at 0. For example,
        // width 1920 with 3 tiles gives w 274 and left 549, so the second tile spans 823..1097 at
        // full strip height.
        if (liveViews != null && targetView01 != null) {
            Rect rect = null;
            int count = liveViews.size();
            int w = calcViewWidth(count);
            int parentWidth = screenSize[0];
            int parentHeight = screenSize[3];
            int left = count < 7 ? (parentWidth - w * count) / 2 : 0;
            if (liveViews.contains(targetView01)) {
                rect = new Rect();
                rect.left = left + liveViews.indexOf(targetView01) * w;
                rect.right = rect.left + w;
                rect.top = 0;
                rect.bottom = parentHeight;
            }
            return rect;
        }
        // A null list or target also gives null, so callers must handle it.
        return null;
    }

    public final int calcViewWidth(int count) {
        // Width is the screen divided by count, capped at one seventh. For example, 1920 with 3
        // tiles gives min(640, 274) = 274. Count 0 gives infinity from the float division, which
        // the min turns into the cap.
        int parentWidth = screenSize[0];
        int maxWidth = parentWidth / 7;
        return (int) Math.min(parentWidth / (float) count, maxWidth);
    }

    /**
     * Restarts the local camera sized to the tile and opens the device. It returns true only when
     * the local tile exists and openCamera succeeds. On failure the camera is switched off and
     * cameraOpen is saved as false.
     */
    public boolean showCameraPreview(boolean updateEquipments) {
        logger.info("showCameraPreview");
        if (stageViews.containsKey(selfUid)) {
            LiveVideoView liveView = stageViews.get(selfUid);
            if (liveView != null) {
                // Stops first, so a new size or definition takes effect when the camera starts
                // again.
                liveView.stopCamera();
                liveView.setCameraEnabled(true, 5);
                Rect rect;
                // A strip tile uses its sorted slot; a floating tile uses its current rectangle.
                if (liveView.onStage) {
                    rect = calcStageRect(sortStageViews(), liveView);
                } else {
                    rect = liveView.getRect();
                }
                if (rect != null) {
                    cameraWidth = EOUtils.getEven((rect.right - rect.left - horizontalMargin * 2) / scale);
                    // Here the height subtracts verticalMargin twice, unlike updateVideoRect and
                    // calculateLiveList.
                    cameraHeight = EOUtils.getEven((rect.bottom - rect.top - verticalMargin * 2) / scale);
                    liveView.startCamera(context, cameraQuality, cameraWidth, cameraHeight, cameraDefinition, this);
                }
                if (updateEquipments) {
                    setEquipments(true, micEnabled);
                }
            }
        }
        // Second phase: the device is opened only when the recorder exists, and mirroring is
        // applied just before it opens.
        if (stageViews.containsKey(selfUid)) {
            LiveVideoView liveView = stageViews.get(selfUid);
            boolean openCamera;
            if (liveView != null && liveView.getLiveRecorder() != null) {
                liveView.getLiveRecorder().setEnableMirror(isMirrorEnabled());
                openCamera = liveView.getLiveRecorder().openCamera(cameraQuality);
                logger.info("open camera : " + openCamera);
            } else {
                openCamera = false;
            }
            // A failed open is saved to preferences, so the next session also starts with the
            // camera off.
            if (!openCamera) {
                hideCameraPreview();
                cameraEnabled = false;
                ClassRoomSettingWindow.CameraSettings cameraSettings = EOPref.getClassRoomSettings(
                        ClassRoomSettingWindow.CameraSettings.class
                );
                if (cameraSettings == null) {
                    cameraSettings = new ClassRoomSettingWindow.CameraSettings();
                }
                cameraSettings.cameraOpen = false;
                EOPref.setClassRoomSettings(cameraSettings);
                return false;
            }
            return true;
        }
        // With no local tile the camera is still reported as on, and the method returns false.
        setEquipments(true, micEnabled);
        return false;
    }

    /**
     * Stops capture on the local tile and reports the camera as off while keeping the mic flag.
     */
    public void hideCameraPreview() {
        logger.info("hide camera preview");
        if (stageViews.containsKey(selfUid)) {
            LiveVideoView liveView = stageViews.get(selfUid);
            if (liveView != null) {
                liveView.stopCamera();
                liveView.setCameraEnabled(false, 6);
            }
        }
        setEquipments(false, micEnabled);
    }

    /**
     * Clears every tile and rebuilds the stage; isAlone comes from isLiveLesson in
     * applyClassSettings.
     */
    public final void initStage(boolean isAlone) {
        logger.info("init stage =" + isAlone);
        clearStage();
        if (!isAlone) {
            RoomBasicCompat.Companion.withController(controller -> addStageMembers(controller));
        } else {
            logger.info("初始化备课室摄像头");
            RoomBasicCompat.Companion.withCompat(compat -> {
                return addSelfToStage(compat);
            });
        }
    }

    public final void clearStage() {
        logger.info("clear stage");
        // Removing through stageViews during keySet iteration relies on ConcurrentHashMap's weakly
        // consistent iterator.
        Iterator<Long> iterator = stageViews.keySet().iterator();
        while (iterator.hasNext()) {
            Long key = iterator.next();
            long item = key;
            LiveVideoView view = stageViews.get(item);
            container2.removeView(view);
            stageViews.remove(item);
        }
    }

    private Unit addStageMembers(LiveRoomController controller) {
        for (RoomMemberEntity roomMemberInfo : controller.getRoomMembers()) {
            // Once 17 tiles exist, later members are skipped entirely, including the audio starts
            // below.
            if (stageViews.size() >= 17) {
                continue;
            }
            // With the strip hidden no tiles are built, but the audio rules below still run.
            if (roomMemberInfo.isOnStage() && roomMemberInfo.isOnline() && !videoRectHidden) {
                LiveVideoView liveView = new LiveVideoView(context, (int) horizontalMargin, (int) verticalMargin, roomMemberInfo.getMemberUid(), roomMemberInfo.getMemberUid() == selfUid, scale);
                liveView.setOnTouchListener(new VideoTouchListener(this));
                liveView.setTitle(roomMemberInfo.getTitleName());
                liveView.setMute(roomMemberInfo.isMute());
                liveView.setEnableMicrophone(roomMemberInfo.isEnableMicrophone());
                boolean cameraOpen = roomMemberInfo.isEnableCamera();
                // The local tile follows the local camera flag instead of the value stored in the
                // room.
                if (roomMemberInfo.getMemberUid() == selfUid) {
                    cameraOpen = cameraEnabled;
                }
                liveView.setCameraEnabled(cameraOpen, 1);
                liveView.setAuthorized((byte) (roomMemberInfo.isAuthBoard() ? 1 : 0));
                liveView.setTag(tagFirstId, roomMemberInfo);
                liveView.setHandUp(roomMemberInfo.isHandUp());
                setAutoAuthIcon(liveView, roomMemberInfo);
                stageViews.put(roomMemberInfo.getMemberUid(), liveView);
                container2.addView(liveView);
                if (roomMemberInfo.getMemberUid() != selfUid) {
                    logger.info("live audio start UID = " + roomMemberInfo.getMemberUid());
                    if (roomMemberInfo.isOnline() && roomMemberInfo.isOnStage()) {
                        startLiveAudio(roomMemberInfo.getMemberUid());
                    }
                }
            }
            // Lecturer and assistant audio starts unless they are muted, whether or not they have
            // a tile. Other members start here only when layoutMode is 1.
            if (roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue() || roomMemberInfo.getIdentity() == RoomIdentity.ASSISTANT.getValue()) {
                if (!roomMemberInfo.isMute()) { // 禁言时暂不启用
                    startLiveAudio(roomMemberInfo.getMemberUid());
                }
            } else {
                if (layoutMode == 1) {
                    if (!roomMemberInfo.isMute()) { // 禁言时暂不启用
                        startLiveAudio(roomMemberInfo.getMemberUid());
                    }
                }
            }
            if (roomMemberInfo.getMemberUid() == selfUid) {
                if (stageViews.containsKey(selfUid)) {
                    stageViews.get(selfUid).setMirror(speakerEnabled);// 设置镜像状态
                    stageViews.get(selfUid).setEnableMicrophone(micEnabled);
                }
                this.muted = roomMemberInfo.isMute();
            }
        }
        // The preview starts once for the whole set, without reporting equipment (false); the
        // strip layout runs after it.
        if (cameraEnabled) {
            showCameraPreview(false);
        }
        updateVideoRect();
        return Unit.INSTANCE;
    }

    /**
     * Builds only the local tile for a live lesson. Mic, camera, board authorization and an
     * unmuted state are set in the tile. The member entity is attached only when the controller
     * knows the local user.
     */
    private Unit addSelfToStage(RoomBasicCompat compat) {
        RoomMemberEntity self = compat.getLiveRoomController().getRoomMember(selfUid);

        LiveVideoView liveView = new LiveVideoView(context, (int) horizontalMargin, (int) verticalMargin, selfUid, true, scale);
        if (self != null) {
            liveView.setTitle(self.getTitleName());
            liveView.setTag(tagFirstId, self);
            logger.debug("备课室RoomMemberEntity->" + self.toString());
        } else {
            logger.error("备课室RoomMemberEntity->虚拟用户信息为null");
        }
        liveView.setOnTouchListener(new VideoTouchListener(this));
        liveView.setMute(false);
        liveView.setEnableMicrophone(true);
        liveView.setCameraEnabled(true, 1);
        liveView.setAuthorized((byte) 1);
        liveView.setHandUp(false);
        liveView.setAutoAuthBoardIcon(false);
        stageViews.put(selfUid, liveView);
        container2.addView(liveView);

        // The local uid's playback channel is started as well, even though it is the local user.
        startLiveAudio(selfUid);

        stageViews.get(selfUid).setMirror(speakerEnabled);// 设置镜像状态
        stageViews.get(selfUid).setEnableMicrophone(micEnabled);
        // Starting the preview also reports equipment, and the hide path reports the camera as
        // off.
        if (cameraEnabled) {
            showCameraPreview(true);
        } else {
            hideCameraPreview();
        }
        updateVideoRect();

        this.muted = micEnabled;
        if (!muted) {
            startMicrophone();
        }

        return Unit.INSTANCE;
    }
    
    /**
     * In a live lesson the data is applied locally; otherwise the prepared palette goes out with
     * flag 1.
     */
    private void sendPaletteList(WebCamData webCamData, List<Palette> paletteList, RoomBasicCompat controller) {
        if (controller.isLiveLesson()) {
            onWebCamChanged(webCamData);
        } else {
            RoomBasicCompat.Companion.withController(controller1 -> {
                controller1.sendPalette(paletteList, (byte) 1);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * The mode is stored locally in a live lesson and broadcast as a global palette otherwise.
     */
    public final void sendWebCamMode(int mode) {
        RoomBasicCompat.Companion.withCompat((Consumer<RoomBasicCompat>) compat -> setWebCamMode(mode, compat));
    }

    /**
     * Despite the name, this sends the rectangle to the room through the controller, then runs the
     * drag-authorization check.
     */
    public final void sendWebCamRectLocal(long uid, boolean isOnStage, Rect rect, LiveVideoView liveView) {
        logger.debug("sendWebCamData(long uid, boolean isOnstage, Rect rect, EEOLiveView liveView)");
        RoomBasicCompat.Companion.withController(controller -> sendWebCamRect(uid, isOnStage, rect, liveView, controller));
    }

    private Unit sendWebCamRect(long uid, boolean isOnStage, Rect rect, LiveVideoView liveView, LiveRoomController controller1) {
        String tag = "webcamPosition0_" + uid;
        WebCamData webCamData = new WebCamData();
        float left = rect.left;
        // Margins are applied only for on-stage tiles. For example, an off-stage left edge of 300
        // at scale 1.5 gives 200, while on stage with margin 4.5 it gives 203.
        int x1 = (int) ((isOnStage ? left + horizontalMargin : left) / scale);
        float right = rect.right;
        int x2 = (int) ((isOnStage ? right - horizontalMargin : right) / scale);
        int top = rect.top;
        int y1 = (int) ((isOnStage ? top + verticalMargin + screenSize[2] : top + screenSize[2]) / scale);
        int bottom = rect.bottom;
        int y2 = (int) ((isOnStage ? bottom - verticalMargin + screenSize[2] : bottom + screenSize[2]) / scale);
        webCamData.setX1(x1);
        webCamData.setY1(y1);
        webCamData.setX2(x2);
        webCamData.setY2(y2);
        webCamData.setZIndex(zIndexCounter++);
        webCamData.setUid(uid);
        webCamData.setTag("webcamPosition0_" + uid);
        webCamData.setOnTop((byte) (isOnStage ? 1 : 0));
        webCamData.setPitIndex(liveView.getPitIndex());
        webCamData.setAutoArrange(liveView.getAutoArrange());
        List<Palette> paletteList = new ArrayList<>();
        paletteList.add(new Palette(tag, uid, (short) 0, webCamData.encode()));
        // Palette flag 0 here, where the other senders use 1.
        controller1.sendPalette(paletteList, (byte) 0);
        logger.info("sendWebCamData -> " + String.format("uid:%s isOnStage:%s WebCamData->%s", uid, isOnStage, webCamData.toString()));
        sendWebCamForUid(uid, isOnStage);
        return Unit.INSTANCE;
    }

    public void sendWebCamStateAll(long uid, boolean isOnStage, Byte autoArrange, Byte onTop) {
        String tag = "webcamPosition0_" + uid;
        WebCamData webCamData = new WebCamData();
        // Always targets the lowest free pit, whatever the tile's current position.
        byte index = getMinPitIndex();
        Rect rect = pitRects.get(index);
        logger.debug("sendWebCamData->" + isOnStage + " | " + (int) index + " | " + rect.toString());
        // Off-stage sends use zero coordinates; only on-stage ones carry the pit rectangle, with
        // margins folded in.
        int x1 = isOnStage ? (int) ((rect.left + horizontalMargin) / scale) : 0;
        int x2 = isOnStage ? (int) ((rect.right - horizontalMargin) / scale) : 0;
        int y1 = isOnStage ? (int) ((rect.top + verticalMargin + screenSize[2]) / scale) : 0;
        int y2 = isOnStage ? (int) ((rect.bottom - verticalMargin + screenSize[2]) / scale) : 0;
        webCamData.setX1(x1);
        webCamData.setY1(y1);
        webCamData.setX2(x2);
        webCamData.setY2(y2);
        webCamData.setZIndex(++zIndexCounter);
        webCamData.setUid(uid);
        webCamData.setTag("webcamPosition0_" + uid);
        webCamData.setOnTop(onTop);
        webCamData.setPitIndex(index);
        webCamData.setAutoArrange(autoArrange);
        RoomBasicCompat.Companion.withCompat(compat -> {
            return sendWebCamDataByUid(webCamData, tag, uid, isOnStage, compat);
        });
    }

    /**
     * Mirrors sendWebCamDataByView: in a live lesson the tag is reset so the local onWebCamChanged
     * accepts the data.
     */
    private Unit sendWebCamDataByUid(WebCamData webCamData, String tag, long uid, boolean isOnStage, RoomBasicCompat controller) {
        if (controller.isLiveLesson()) {
            webCamData.setTag("webcamPosition0");
            onWebCamChanged(webCamData);
        } else {
            RoomBasicCompat.Companion.withController(controller1 -> sendWebCamPayload(tag, uid, webCamData, isOnStage, controller1));
        }
        return Unit.INSTANCE;
    }

    /**
     * Sends with flag 1, then runs the drag-authorization check for the uid.
     */
    private Unit sendWebCamPayload(String tag, long uid, WebCamData webCamData, boolean isOnStage, LiveRoomController controller1) {
        List<Palette> paletteList = new ArrayList<>();
        paletteList.add(new Palette(tag, uid, (short) 0, webCamData.encode()));
        controller1.sendPalette(paletteList, (byte) 1);
        logger.info("sendWebCamData -> " + String.format("uid:%s isOnStage:%s WebCamData->%s", uid, isOnStage, webCamData.toString()));

        sendWebCamForUid(uid, isOnStage);
        return Unit.INSTANCE;
    }

    /**
     * In a live lesson the mode is only stored; nothing is sent.
     */
    private void setWebCamMode(int mode, RoomBasicCompat controller) {
        if (controller.isLiveLesson()) {
            logger.info("sendWebCamGlobalData -> mode : " + mode);
            stageMode = mode;
            stageMode = mode;
        } else {
            RoomBasicCompat.Companion.withController(controller1 -> sendWebCamGlobalData(mode, controller1));
        }
    }

    private Unit sendWebCamGlobalData(int mode, LiveRoomController controller1) {
        logger.info("sendWebCamGlobalData -> mode : " + mode);
        stageMode = mode;
        List<Palette> paletteList = new ArrayList<>();
        int i = mode;
        long selfUid = this.selfUid;
        // The mode is packed as a 4-byte big-endian int, ByteBuffer's default order, so mode 1
        // becomes bytes 0, 0, 0, 1.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(i);
        byte[] data = byteBuffer.array();
        paletteList.add(new Palette("webcamPositionGlobal", selfUid, (short) 0, data));
        controller1.sendPalette(paletteList, (byte) 1);
        return Unit.INSTANCE;
    }

    /**
     * Starts recording if conditions allow. The path depends on whether this is a live lesson.
     */
    public final void startMicrophone() {
        RoomBasicCompat.Companion.withCompat((Consumer<RoomBasicCompat>) compat -> startVoiceRecordIfNeeded(compat));
    }

    /**
     * In a live lesson the mic runs only for level metering: sendData discards every chunk. The
     * member is read from the local tile's tag, so the local tile must exist.
     */
    private void startVoiceRecordIfNeeded(RoomBasicCompat controller) {
        if (controller.isLiveLesson()) {
            if (stageViews != null) {
                if (stageViews.containsKey(selfUid) && stageViews.get(selfUid) != null) {
                    final RoomMemberEntity self = (RoomMemberEntity) stageViews.get(selfUid).getTag(tagFirstId);
                    if (self != null && (audioManager != null) && self.isOnline() && micEnabled && !micRecording) {
                        boolean isOpen = audioManager.startVoiceRecord(new IAudioRecordDelegate() {
                            @Override
                            public boolean sendData(byte[] data) {
                                return true;
                            }

                            @Override
                            public void setMicphoneVolume(float volumeLevel) {
                                logger.debug("setMicphoneVolume ->" + volumeLevel);
                                LiveVideoView tempView = stageViews.get(selfUid);
                                if (tempView != null && tempView.microphoneEnabled && !tempView.muted) {
                                    tempView.setVolumeLevel(volumeLevel);
                                }
                                ((ClassRoomActivity) context).applyMenuScale(volumeLevel);
                            }
                        });
                        if (isOpen) {
                            micRecording = true;
                            logger.info("start voice record");
                        } else {
                            ToastUtils.show("麦克风被占用");
                        }
                    }
                }
            }

        } else {
            RoomBasicCompat.Companion.withController(controller1 -> startVoiceRecord(controller1));
        }
    }

    /**
     * Outside a live lesson, recording starts only for an online, on-stage local user with the mic
     * enabled and no recording running yet.
     */
    private Unit startVoiceRecord(LiveRoomController controller1) {
        final RoomMemberEntity self = controller1.getRoomMember(selfUid);
        if (self != null && (audioManager != null) && self.isOnline() && micEnabled && !micRecording) {
            if (self.isOnStage()) {
                boolean isOpen = audioManager.startVoiceRecord(new IAudioRecordDelegate() {
                    @Override
                    public boolean sendData(byte[] data) {
                        // Each chunk is checked again, so muting or leaving the stage stops
                        // sending at once, even while recording continues.
                        if (!muted && micEnabled && self.isOnStage()) {
                            controller1.sendLiveAudioData(data, (byte) 0, (byte) 1);
                        }
                        return true;
                    }

                    @Override
                    public void setMicphoneVolume(float volumeLevel) {
                        LiveVideoView tempView = stageViews.get(selfUid);
                        if (tempView != null && tempView.microphoneEnabled && !tempView.muted) {
                            tempView.setVolumeLevel(volumeLevel);
                        }
                        ((ClassRoomActivity) context).applyMenuScale(volumeLevel);
                    }
                });
                if (isOpen) {
                    micRecording = true;
                    logger.info("start voice record");
                } else {
                    ToastUtils.show("麦克风被占用");
                }

            }
        }
        return Unit.INSTANCE;
    }

    public void setEnterEnabled(boolean enterEnabled) {
        this.enterEnabled = enterEnabled;
    }

    private Unit sendEquipmentsToRoom(boolean cameraEnabled, boolean micEnabled, LiveRoomController controller1) {
        // Equipment bit mask: bit 0 is the camera and bit 1 the mic. For example, both on gives 3
        // and the mic alone gives 2.
        long equipments = 0;
        equipments += (cameraEnabled ? 1 : 0);
        equipments += (micEnabled ? 1 << 1 : 0);
        controller1.modifyMemberEquipments(selfUid, OperationType.COVER, equipments, ((received) -> Unit.INSTANCE));
        return Unit.INSTANCE;
    }

    private Unit sendEquipments(boolean cameraEnabled, boolean micEnabled, RoomBasicCompat controller) {
        // A live lesson only updates the local tile; otherwise the mask is sent with COVER.
        if (controller.isLiveLesson()) {
            updateUserEquipments(selfUid, cameraEnabled, micEnabled);
        } else {
            RoomBasicCompat.Companion.withController(controller1 -> sendEquipmentsToRoom(cameraEnabled, micEnabled, controller1));
        }
        return Unit.INSTANCE;
    }

    private Unit sendVideoFrame(byte[] frame, RoomBasicCompat controller) {
        // Frames are dropped in a live lesson, when the local user has no tile, or while the
        // camera flag is off.
        if (controller.isLiveLesson()) return Unit.INSTANCE;
        if (!stageViews.containsKey(selfUid)) return Unit.INSTANCE;
        if (!cameraEnabled) return Unit.INSTANCE;

        RoomBasicCompat.Companion.withController(controller1 -> {
                    controller1.sendLiveVideoData(frame, (byte) 0, (byte) 1);
                    return Unit.INSTANCE;
                }
        );
        return Unit.INSTANCE;
    }

    /**
     * Stores both flags before acting, so startMicrophone reads the new mic flag. It then starts
     * or stops recording and reports the state.
     */
    public final void setEquipments(boolean enableCamera, boolean enableMicrophone) {
        logger.info("set equipments camera:" + enableCamera + ",microphone:" + enableMicrophone);
        this.cameraEnabled = enableCamera;
        this.micEnabled = enableMicrophone;
        if (enableMicrophone) {
            startMicrophone();
        } else {
            stopVoiceRecord();
        }
        logger.info("setUserEquipments-> enableCamera = " + enableCamera + " enableMicrophone = " + enableMicrophone);

        RoomBasicCompat.Companion.withCompat(compat -> {
            return sendEquipments(enableCamera, enableMicrophone, compat);
        });
    }

    /**
     * Members without a tile are ignored; the tile shows the new camera and mic state.
     */
    public final void updateUserEquipments(long uid, boolean enableCamera, boolean enableMicrophone) {
        if (stageViews.containsKey(uid)) {
            LiveVideoView liveVideoView = stageViews.get(uid);
            if (liveVideoView != null) {
                liveVideoView.setCameraEnabled(enableCamera, 3);
                liveVideoView.setEnableMicrophone(enableMicrophone);
            }
        }
        logger.info("user" + uid + "equipments changed");
    }

    // 设置是否显示授权按钮图标
    public final void setAutoAuthIcon(LiveVideoView liveVideoView, RoomMemberEntity roomMemberInfo) {
        // The icon shows only for lecturers, assistants or role 1, and only when the skin enables
        // authorization by going up on stage.
        logger.info("setPlayerAutoAuthBoardIcon->AuthorizeByUpStage = " + roomMemberInfo.toString() + " | " + ClassRoomSkin.isAuthorizedByUpStage());
        boolean isVisible = roomMemberInfo.getIdentity() == RoomIdentity.LECTURER.getValue() || roomMemberInfo.getIdentity() == RoomIdentity.ASSISTANT.getValue() || roomMemberInfo.getRole() == 1;
        liveVideoView.setAutoAuthBoardIcon(isVisible && ClassRoomSkin.isAuthorizedByUpStage());
    }

    /**
     * Despite its name this only re-evaluates the snapshot-monitor events through
     * sendSnapshotMonitorEvent.
     */
    public final void requestClassSettings() {
        RoomBasicCompat.Companion.withController(controller -> sendSnapshotMonitorEvent(controller));
    }

    private Unit sendSnapshotMonitorEvent(LiveRoomController controller) {
        RoomMemberEntity teacher = controller.getTeacher(0);
        long tchUid = teacher != null ? teacher.getMemberUid() : 0;
        RoomMemberEntity assistant = controller.getAssistant(0);
        long assistantUid = assistant != null ? assistant.getMemberUid() : 0;
        // Opens the monitor when the local user is the teacher, or when there is no teacher and
        // the local user is the assistant.
        if ((tchUid > 0 && tchUid == selfUid)
                || (tchUid == 0 && assistantUid > 0 && assistantUid == selfUid)) { // 教师 或者 无老师只有助教
            EventBus.getDefault().post(ClassRoomEvent.SNAPSHOT_MONITOR_OPEN);
        }
        // Closes the monitor when a teacher exists and the local user is the assistant. The open
        // test above cannot also pass in that case.
        if (tchUid > 0 && assistantUid == selfUid) {
            EventBus.getDefault().post(ClassRoomEvent.SNAPSHOT_MONITOR_CLOSE);
        }
        return Unit.INSTANCE;
    }

    public final void restoreMemberMute(long uid, boolean followRoomDefault) {
        RoomBasicCompat.Companion.withController(controller -> applyMemberMute(uid, followRoomDefault, controller));
    }

    /**
     * With followRoomDefault the member's mute follows the room default (SETTING when muted,
     * CANCEL when not); otherwise it is cleared. Members unknown to the controller are skipped.
     */
    private Unit applyMemberMute(long uid, boolean followRoomDefault, LiveRoomController controller) {
        if (controller.getRoomMember(uid) != null) {
            if (followRoomDefault) {
                RoomBasicCompat.Companion.withCompat(new Consumer<RoomBasicCompat>() {
                    @Override
                    public void accept(RoomBasicCompat compat) {
                        RoomBasicInfo info = compat.getRoomBasicInfo();
                        if (info != null) {
                            boolean mute = info.isMute();
                            OperationType type = mute ? OperationType.SETTING : OperationType.CANCEL;
                            controller.modifyMemberSettings(uid, MemberSettingsType.MUTE.getValue(), type,
                                    received -> Unit.INSTANCE);
                        }
                    }
                });
            } else {
                controller.modifyMemberSettings(uid, MemberSettingsType.MUTE.getValue(), OperationType.CANCEL,
                        received -> Unit.INSTANCE);
            }
        }
        return Unit.INSTANCE;
    }

    public final void updateUpStage(long uid, boolean isUpStage) {
        if (isUpStage) {
            // The long is boxed, so List.remove(Object) removes the value rather than an index.
            // Removing before adding keeps one entry and moves it to the end.
            upStageUids.remove(uid);
            upStageUids.add(uid);
        } else {
            upStageUids.remove(uid);
        }
    }

    public final void updateLiveList(long uid, boolean isUpStage) {
        if (isUpStage) {
            // Same boxed removal, so an existing uid moves to the end rather than appearing twice.
            liveListUids.remove(uid);
            liveListUids.add(uid);
        } else {
            liveListUids.remove(uid);
        }
    }

    /**
     * Rebuilds the live list from stageViews and places each tile in the lower area. A uid with no
     * tile, or a tile without a member tag, is dropped. The local tile also gets a new crop size.
     */
    public final void calculateLiveList(boolean isOnStage) {
        logger.debug("calculateLiveList");
        sortedViews.clear();
        for (Map.Entry<Long, LiveVideoView> entry : stageViews.entrySet()) {
            RoomMemberEntity tag = (RoomMemberEntity) entry.getValue().getTag(tagFirstId);
            if (tag != null && liveListUids.contains(tag.getMemberUid())) {
                sortedViews.add(entry.getValue());
            }

        }
        // Sorting by z means the highest-z tile receives stageRects[0], the first and usually
        // larger rectangle.
        Collections.sort(sortedViews, (o1, o2) -> Integer.compare(o1.getzIndex(), o2.getzIndex()));
        liveListUids.clear();
        for (LiveVideoView view : sortedViews) {
            liveListUids.add(view.getUid());
        }
        layoutStageViews(liveListUids.size());
        for (int i = 0; i < liveListUids.size(); i++) {
            LiveVideoView liveView = stageViews.get(liveListUids.get(i));
            if (liveView != null) {
                // Reverse indexing: with 3 tiles, i = 0 takes stageRects[2] and i = 2 takes
                // stageRects[0].
                Rect rect = stageRects.get(liveListUids.size() - 1 - i);
                // The true argument sends each rectangle to the room as off stage, but only while
                // the strip is visible.
                if (isOnStage && !videoRectHidden) {
                    sendWebCamRectLocal(liveListUids.get(i), false, rect, liveView);
                }
                liveView.setOnStage(false);
                liveView.updateBounds(rect.left, rect.top, rect.right, rect.bottom);
                if (liveView.getUid() == selfUid) {
                    cameraWidth = EOUtils.getEven((rect.right - rect.left - horizontalMargin * 2) / scale);
                    cameraHeight = EOUtils.getEven((rect.bottom - rect.top - horizontalMargin * 2) / scale);
                    logger.info("视频尺寸 operateLiveList cw = [ " + cameraWidth + " ] ch = [ " + cameraHeight + " ]");
                    if (liveView.getLiveRecorder() != null) {
                        liveView.getLiveRecorder().resetCropSize(cameraWidth, cameraHeight);
                    }
                }
            }
        }
    }

    /**
     * Splits the lower area into count rectangles with a fixed table of halvings and partial
     * splits. It starts from one rectangle under the strip, or from the top when the strip is
     * hidden.
     */
    public final void layoutStageViews(int count) {
        stageRects.clear();
        int height = screenSize[3];
        // The first rectangle's bottom is screenSize[1] minus screenSize[2], and its top is the
        // strip height unless the strip is hidden.
        stageRects.add(new Rect(0, videoRectHidden ? 0 : height, screenSize[0], screenSize[1] - screenSize[2]));
        int mainViewIndex = 0;
        int axis;
        // Count 3: splitting at one third gives [left third, rest], then halving index 1 gives
        // three equal columns. Count 4: halving columns then rows gives [left top, left bottom,
        // right], and the final split of index 2 by rows makes a 2 by 2 grid.
        switch (count) {
            case 2:
                axis = gridColumns;
                break;
            case 3:
                resizeStageRect(0, gridColumns, 0.3333);
                axis = gridColumns;
                mainViewIndex = 1;
                break;
            case 4:
                resizeStageRect(0, gridColumns, 0.5);
                resizeStageRect(0, gridRows, 0.5);
                axis = gridRows;
                mainViewIndex = 2;
                break;
            // Case 5 returns early, skipping the final halving, and moves rectangle 2 to the front
            // so the highest-z tile gets it.
            case 5:
                resizeStageRect(0, gridColumns, 0.3333);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(2, gridRows, 0.5);
                resizeStageRect(0, gridRows, 0.5);
                Rect item = stageRects.get(2);
                stageRects.remove(item);
                stageRects.add(0, item);
                return;
            case 6:
                resizeStageRect(0, gridColumns, 0.3333);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(2, gridRows, 0.5);
                resizeStageRect(1, gridRows, 0.5);
                axis = gridRows;
                break;
            case 7:
                resizeStageRect(0, gridColumns, 0.25);
                resizeStageRect(1, gridColumns, 0.6666);
                resizeStageRect(2, gridRows, 0.5);
                resizeStageRect(1, gridRows, 0.5);
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(3, gridColumns, 0.5);
                Rect item02 = stageRects.get(2);
                stageRects.remove(item02);
                stageRects.add(0, item02);
                return;
            case 8:
                resizeStageRect(0, gridColumns, 0.5);
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(2, gridRows, 0.5);
                resizeStageRect(3, gridColumns, 0.5);
                resizeStageRect(2, gridColumns, 0.5);
                resizeStageRect(1, gridColumns, 0.5);
                axis = gridColumns;
                break;
            case 9:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 10:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 11:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 12:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8333333333333334);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 13:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8571428571428571);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8333333333333334);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 14:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.8571428571428571);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8571428571428571);
                resizeStageRect(0, gridColumns, 0.8333333333333334);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 15:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.875);
                resizeStageRect(1, gridColumns, 0.8571428571428571);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.8571428571428571);
                resizeStageRect(0, gridColumns, 0.8333333333333334);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            case 16:
                resizeStageRect(0, gridRows, 0.5);
                resizeStageRect(1, gridColumns, 0.875);
                resizeStageRect(1, gridColumns, 0.8571428571428571);
                resizeStageRect(1, gridColumns, 0.8333333333333334);
                resizeStageRect(1, gridColumns, 0.8);
                resizeStageRect(1, gridColumns, 0.75);
                resizeStageRect(1, gridColumns, 0.6666666666666666);
                resizeStageRect(1, gridColumns, 0.5);
                resizeStageRect(0, gridColumns, 0.875);
                resizeStageRect(0, gridColumns, 0.8571428571428571);
                resizeStageRect(0, gridColumns, 0.8333333333333334);
                resizeStageRect(0, gridColumns, 0.8);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            // Case 17 peels rows off with fractions 0.2, 0.25, 1/3 and 0.5, so the first four rows
            // get equal heights, then splits each row into columns.
            case 17:
                resizeStageRect(0, gridRows, 0.2);
                resizeStageRect(0, gridColumns, 0.75);
                resizeStageRect(0, gridColumns, 0.6666666666666666);
                resizeStageRect(0, gridColumns, 0.5);
                int secondRow = stageRects.size() - 1;
                resizeStageRect(secondRow, gridRows, 0.25);
                resizeStageRect(secondRow, gridColumns, 0.6666666666666666);
                resizeStageRect(secondRow, gridColumns, 0.5);
                int thirdRow = stageRects.size() - 1;
                resizeStageRect(thirdRow, gridRows, 0.3333333333333333);
                resizeStageRect(thirdRow, gridColumns, 0.6666666666666666);
                resizeStageRect(thirdRow, gridColumns, 0.5);
                int fourthRow = stageRects.size() - 1;
                resizeStageRect(fourthRow, gridRows, 0.5);
                resizeStageRect(fourthRow, gridColumns, 0.6666666666666666);
                resizeStageRect(fourthRow, gridColumns, 0.5);
                mainViewIndex = stageRects.size() - 1;
                resizeStageRect(mainViewIndex, gridColumns, 0.75);
                resizeStageRect(mainViewIndex, gridColumns, 0.6666666666666666);
                axis = gridColumns;
                break;
            // Counts 0 and 1, and any count above 17, keep the single full rectangle.
            default:
                return;
        }
        // Halves the main rectangle along the chosen axis to finish the layout.
        resizeStageRect(mainViewIndex, axis, 0.5);
    }

    public final void resizeStageRect(int index, int axis, double scale) {
        // Replaces the rectangle at index with its two parts in order. For example, (0, 200, 1920,
        // 1080) on axis 1 at 0.5 gives (0, 200, 960, 1080) and (960, 200, 1920, 1080). The second
        // part takes the remaining width, so the widths always add up to the original.
        Rect rect = stageRects.get(index);
        if (rect != null) {
            Rect tmpRect = new Rect();
            Rect tmpRect02 = new Rect();
            if (axis == 1) {
                tmpRect.set(rect.left, rect.top, rect.left + (int) (rect.width() * scale), rect.top + rect.height());
                tmpRect02.set((int) (rect.left + rect.width() * scale), rect.top, (int) (rect.left + rect.width() * scale) + (rect.width() - tmpRect.width()), rect.top + rect.height());
            }
            if (axis == 2) {
                tmpRect.set(rect.left, rect.top, rect.left + rect.width(), rect.top + (int) (rect.height() * scale));
                tmpRect02.set(rect.left, (int) (rect.top + rect.height() * scale), rect.left + rect.width(), (int) (rect.top + rect.height() * scale) + (rect.height() - tmpRect.height()));

            }
            // Removal uses Rect.equals, so it drops the first rectangle with equal coordinates;
            // both parts are then inserted at index.
            stageRects.remove(rect);
            stageRects.add(index, tmpRect02);
            stageRects.add(index, tmpRect);
        }
    }

    /**
     * Sorts a copy, so stageViews itself is not reordered.
     */
    public final List<LiveVideoView> sortStageViews() {
        List<LiveVideoView> tmp = new ArrayList<>(stageViews.values());
        Collections.sort(tmp, (o1, o2) -> compareStageOrder(o1, o2));
        return tmp;
    }

    /**
     * Identities above 2 on both sides sort ascending. Equal identities sort by descending role
     * when either role is set, otherwise by stage time and then uid. Two identities of 0 or less
     * sort by stage time and uid; any other mix puts the larger identity first.
     */
    private int compareStageOrder(LiveVideoView o1, LiveVideoView o2) {
        int result = 0;
        RoomMemberEntity a = (RoomMemberEntity) o1.getTag(tagFirstId);
        RoomMemberEntity b = (RoomMemberEntity) o2.getTag(tagFirstId);
        if (a.getIdentity() > 2 && b.getIdentity() > 2) {
            return Integer.compare(a.getIdentity(), b.getIdentity());
        } else {
            if (a.getIdentity() == b.getIdentity()) {
                if (a.getRole() > 0 || b.getRole() > 0) {
                    result = Integer.compare(b.getRole(), a.getRole());
                } else {
                    if (a.getStageTime() == b.getStageTime()) {
                        result = Long.compare(a.getMemberUid(), b.getMemberUid());
                    } else {
                        result = Integer.compare(a.getStageTime(), b.getStageTime());
                    }
                }
                return result;
            } else {
                if (a.getIdentity() <= 0 && b.getIdentity() <= 0) {
                    if (a.getStageTime() == b.getStageTime()) {
                        result = Long.compare(a.getMemberUid(), b.getMemberUid());
                    } else {
                        result = Integer.compare(a.getStageTime(), b.getStageTime());
                    }
                    return result;
                } else {
                    return Integer.compare(b.getIdentity(), a.getIdentity());
                }
            }
        }
    }

    /**
     * A no-op unless a recording started, so calling it repeatedly does no harm.
     */
    public final void stopVoiceRecord() {
        if (audioManager != null) {
            if (micRecording) {
                audioManager.stopVoiceRecord();
                micRecording = false;

                logger.info("stop voice record");
            }
        }
    }

    public final void addBackground() {
        View bg = new View(context);

        // Covers exactly the strip area, screen width by strip height, and sits at index 0 behind
        // every tile.
        bg.setBackgroundColor(Color.parseColor("#212121"));
        bg.setLayoutParams(new FrameLayout.LayoutParams(screenSize[0], screenSize[3]));
        container2.addView(bg, 0);
    }

    public final void exitLiveAudio(long uid) {
        if (audioManager != null) {
            // Channel 0 always stops; channel 1 also stops when the local user is a lecturer in a
            // high-quality class, matching startLiveAudio.
            audioManager.exitLiveAudio(uid, 0);
            if (roomIdentity == RoomIdentity.LECTURER && isHighQualityCamera) {
                audioManager.exitLiveAudio(uid, 1);
            }
        }
    }

    public final void startLiveAudio(long uid) {
        if (audioManager != null) {
            // Channel 0 always starts; channel 1 starts only for a lecturer in a high-quality
            // class.
            audioManager.liveAudioStart(uid, 0);
            if (roomIdentity == RoomIdentity.LECTURER && isHighQualityCamera) {
                audioManager.liveAudioStart(uid, 1);
            }
        }
    }

    // 自己的画面是否需要镜像
    public final boolean isMirrorEnabled() {
        if (mirrorSupported) {
            // With mirroring supported, the back camera (facing 0) inverts the saved mirror flag
            // and the front camera uses it as is.
            if (cameraQuality == 0) {
                return !speakerEnabled;
            }
            return speakerEnabled;
        }
        return false;
    }

    @Override
    public void onLiveVideo(long uid, LiveVideoData liveVideoData) {
        // Frames for uids without a tile are dropped.
        LiveVideoView tempView = stageViews.get(uid);
        if (tempView != null) {
            tempView.pushVideoFrame(liveVideoData.getFps(), liveVideoData.getSequence(), liveVideoData.getIndex(), liveVideoData.getCount(), liveVideoData.getData());
        }
    }

    @Override
    public void onLiveAudio(long uid, int second, LiveAudioData liveAudioData) {
        // Playback runs inside the controller lambda, so the sender's member entity can be checked
        // first.
        RoomBasicCompat.Companion.withController(controller -> playLiveAudio(uid, liveAudioData, second, controller));
    }

    @Override
    public void onLiveAudioSecond(long uid, int second, LiveAudioData liveAudioData) {
        RoomBasicCompat.Companion.withController(controller -> playSecondLiveAudio(uid, liveAudioData, second, controller));
    }

    @Override
    public void onLiveVideoSecond(long uid, LiveVideoData liveVideoData) {
    }

    @Override
    public void onShareVideo(long uid, LiveVideoData liveVideoData) {
        // Frames are fed only to an existing share player; updates before updateScreenShare has
        // created one are lost.
        ScreenSharePlayerView shareView = shareViews.get(uid);
        if (shareView != null) {
            LivePlayer livePlayer = shareView.getPlayer();
            if (livePlayer != null) {
                livePlayer.feedLiveSlice(liveVideoData.getFps(), liveVideoData.getSequence(),
                        liveVideoData.getIndex(), liveVideoData.getCount(), liveVideoData.getData());
            }
        }
    }

    @Override
    public void onShareAudio(long uid, int second, LiveAudioData liveAudioData) {
        // Share audio plays for a uid with a share view, or for any uid once shareAudioEnabled is
        // set.
        if ((audioManager != null) && (shareViews.containsKey(uid) || shareAudioEnabled)) {
            audioManager.processShareAudioData(liveAudioData.getData(), uid, second);
        }
    }

    @Override
    public void onVideoFrame(byte[] data) {
        // Each captured local frame is checked by sendVideoFrame before it goes out.
        RoomBasicCompat.Companion.withCompat(compat -> {
            return sendVideoFrame(data, compat);
        });
    }

    /**
     * Fits a share's native size into the 1280-unit design width and the available design height.
     * The strip visibility and scale are read from the outer controller.
     */
    public class ShareSizer {
        public double width;
        public double height;
        public ScreenShare shareData;

        public ShareSizer(ScreenShare shareData) {
            this.shareData = shareData;
        }

        /**
         * Width is capped first, scaling the height with it; otherwise the height is capped,
         * scaling the width. For example, 1920 by 1080 becomes 1280 by 720. Both values are then
         * clamped once more, so a still-too-tall result loses aspect ratio.
         */
        public ShareSizer computeSize() {
            this.width = this.shareData.width;
            this.height = this.shareData.height;
            // With the strip hidden its height is added to the share area, so shares can grow
            // taller.
            float shareMaxHeight = videoRectHidden ? (screenSize[3] + screenSize[4]) : screenSize[4];
            double DESIGN_SHARE_MAX_HEIGHT = shareMaxHeight / scale;
            if (this.shareData.width > 1280) {
                this.width = 1280.0;
                this.height = 1280.0F / this.shareData.width * this.shareData.height;
            } else if (this.shareData.height > DESIGN_SHARE_MAX_HEIGHT) {
                this.height = DESIGN_SHARE_MAX_HEIGHT;
                this.width = DESIGN_SHARE_MAX_HEIGHT / this.shareData.height * this.shareData.width;
            }

            if (width > 1280.0) {
                width = 1280.0;
            }

            if (height > DESIGN_SHARE_MAX_HEIGHT) {
                height = DESIGN_SHARE_MAX_HEIGHT;
            }

            return this;
        }
    }

    /**
     * Returns the lowest of the 16 pit slots (0..15) that no tile holds; pit indexes of 16 or more
     * are ignored. Example: tiles in slots 0, 1 and 3 give 2. When no slot is left, the
     * result is 0.
     */
    public final byte getMinPitIndex() {
        // Every call starts again from all 16 slots, so the answer depends only on the current
        // tiles.
        pitIndexes.clear();
        for (byte i = 0; i < 8 * 2; i++) {
            pitIndexes.add(i);
        }
        try {
            for (LiveVideoView view : stageViews.values()) {
                if (view != null) {
                    if (view.getPitIndex() >= 8 * 2) continue;
                    if (pitIndexes.size() != 0) {
                        pitIndexes.remove((Byte) view.getPitIndex());
                    }
                }
            }
        } catch (Exception e) {
            logger.info("getMinPitIndex->" + e.toString());
        }
        // With any slot left, the lowest is returned; otherwise the result falls back to
        // 0.
        return pitIndexes.size() > 0 ? pitIndexes.get(0) : 0;
    }

    public final void initPitRects() {
        // Two rows of eight slots laid out diagonally. Each step moves x and y by 50 design units,
        // and row 1 starts 50 further right. For example, at scale 1.5, slot 0 is (45, 60, 309,
        // 210) and slot 8 is (120, 60, 384, 210).
        for (int y = 0; y != 2; y += 1) {
            int i = 30 + y * 50;
            int j = 40;
            for (int x = 0; x != 8; x += 1) {
                int width = itemWidth;
                int height = itemHeight;
                int x0 = (int) ((i) * scale);
                int y0 = (int) (j * scale);
                pitRects.add(new Rect(x0, y0, x0 + width, y0 + height));
                i += 50;
                j += 50;
            }
        }
    }
}
