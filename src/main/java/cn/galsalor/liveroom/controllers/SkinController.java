/*
 * Applies a classroom skin to the live-room screen. It colours or images the root, title bar,
 * bottom bar and seat views, draws a thin divider under the title area, shows an optional
 * background bitmap, and forwards the skin's feature switches to a SendEduListener. A skin reaches
 * applySkin in one of two ways: from the server loader (loadSkinInfo, via onSkinLoaded) or from
 * the local default (loadSkin, via applySkinInfo). Both paths wait until RoomBasicCompat is ready.
 * applySkin sets skinLoaded, which then stops setDefaultBackground from overwriting skin colours.
 * Colour changes and image downloads are posted to the views so they run on the UI thread.
 */
package cn.galsalor.liveroom.controllers;

import app.classroom.callbacks.ClassRoomSkin;
import app.blackboard.overlay.ControllerBase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.component.basic.support.Utils;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.entity.Skin;
import cn.galsalor.entity.SkinAwardAnimationConfig;
import cn.galsalor.entity.SkinImageItem;
import cn.galsalor.entity.SkinInfo;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.LoadRoomSkinAction;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.loader.IClassInCallback;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.utils.AccountUtils;

import ezy.sdk3rd.social.share.image.ImageTool;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public class SkinController extends ControllerBase {
    /**
     * Becomes true once any skin has been applied and stays true; setDefaultBackground checks it
     * so default colours never replace skin colours.
     */
    public boolean skinLoaded = false;

    public FrameLayout rootLayout;
    public RelativeLayout titleBar;
    public RelativeLayout bottomBar;
    public View seatView;
    public FrameLayout backgroundLayer;

    public Logger logger = LoggerFactory.INSTANCE.getLogger("SkinController");

    /**
     * Treated as the ClassRoomActivity in updateDivider and applySkinImageItem; updateDivider
     * casts it without a check, so it must be that activity whenever the divider is updated.
     */
    public Context context2;
    public long classId;
    public long lessonId;

    /**
     * Set from the loader's flag in onSkinLoaded; when false, updateDivider removes the divider
     * even if asked to show it.
     */
    public boolean dividerEnabled = true;
    /**
     * Top margin in pixels at which the divider is placed inside rootLayout.
     */
    public int dividerTop = 0;
    public boolean commentWindowVisible = true;//是否显示课后评价窗口

    public SkinController(Context context,
                          long classId,
                          long lessonId,
                          FrameLayout rootLayout,
                          RelativeLayout titleBar,
                          RelativeLayout bottomBar,
                          View seatView,
                          FrameLayout backgroundLayer,
                          int dividerTop
                          ) {

        this.context2 = context;
        this.classId = classId;
        this.lessonId = lessonId;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
        this.seatView = seatView;
        this.backgroundLayer = backgroundLayer;
        this.dividerTop = dividerTop;
    }

    /**
     * Shows the image embedded in bytes on backgroundLayer and picks the matching default bar
     * colours. With no readable image the layer is hidden and the plain default colours are used.
     * Both branches go through setDefaultBackground, which does nothing once a skin has been
     * applied.
     */
    public void applyBackgroundImage(byte[] bytes){
        byte[] backgroundImage = readBackgroundImage(bytes);
        if(null!=backgroundImage) {
            android.graphics.Bitmap bitmap = ImageTool.toBitmap(backgroundImage);
            backgroundLayer.setVisibility(View.VISIBLE);
            backgroundLayer.setBackground(new BitmapDrawable(bitmap));
            setDefaultBackground(true);
        } else {
            setDefaultBackground(false);
            backgroundLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a big-endian record: one leading byte, an int length, that many id bytes, an int
     * image length, then the image bytes; only the image is returned. Null, short or inconsistent
     * input yields null instead of throwing. Example: length 3 and imgLength 10 need 5 + 3 + 4 +
     * 10 = 22 bytes, and with 21 the second check rejects it.
     */
    private static byte[] readBackgroundImage(byte[] bytes) {
        if (null == bytes || bytes.length < 1 + 4) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byte type = byteBuffer.get();
        int length = byteBuffer.getInt();
        // Subtracting 4 keeps room for the image-length int read next, so the getInt below cannot
        // underflow the buffer.
        if (length < 0 || length > byteBuffer.remaining() - 4) {
            return null;
        }
        byte[] sCloudFileID = new byte[length];
        byteBuffer.get(sCloudFileID);
        int imgLength = byteBuffer.getInt();
        if (imgLength < 0 || imgLength > byteBuffer.remaining()) {
            return null;
        }
        byte[] backgroundImage = new byte[imgLength];
        byteBuffer.get(backgroundImage);
        return backgroundImage;
    }
    public SendEduListener sendEduListener;

    /**
     * Shows or removes the 1 dp divider at dividerTop. It is shown only when b is true, the
     * activity is not full screen and dividerEnabled holds. Any earlier divider is removed first,
     * so repeated calls leave exactly one.
     */
    public void updateDivider(boolean b){
        boolean isFullScreen = ((ClassRoomActivity)context2).isFullScreen;
        if (b && !isFullScreen && dividerEnabled) {
            if (skinDivider != null) {
                rootLayout.removeView(skinDivider);
            }
            skinDivider = new View(context2);
            skinDivider.setBackgroundColor(SKIN_DIVIDER_COLOR);

            FrameLayout.LayoutParams skinDividerLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Utils.dp2px(context2, 1)
            );
            skinDividerLp.setMargins(0, this.dividerTop, 0, 0);
            rootLayout.addView(skinDivider, skinDividerLp);
        } else {
            // Clearing the reference makes the next show start from a fresh view.
            rootLayout.removeView(skinDivider);
            skinDivider = null;
        }
    }
    public View skinDivider;
    private static final int SKIN_DIVIDER_COLOR = 0x33797979;
    /**
     * Receiver of the skin switches that other classroom parts act on; applySkin skips every one
     * of these calls while no listener is set.
     */
    public interface SendEduListener{
        void onSendEdu(byte[] fs);
        void isShowChat(boolean b);
        void isSnapshot(boolean b);
        void isVisibleQuestion(boolean b);
        void isVisibleRoaster(boolean b);
        void cloudDiskDefaultShow(String s);
        void limitStudentsCloseCourseWare(boolean b);
        void limitStudentsScroll(boolean b);
        void handsUpWindow(boolean b);
        void onExtendClassTime(boolean b);
        void onPushMirror(boolean b);
        void onAwardConfig(SkinAwardAnimationConfig awardAnimationConfig);
        void onScreenMarkConfigChanged(boolean b);
        void isMoveStudentOut(boolean b);//是否允许移出学生
        void onSetMinTimeSpan(int minute);//设置聊天室消息发送间隔
        void onDragAuthorization(boolean all, boolean cancel);//拖动授权
    }

    /**
     * Chooses the chat switch by the current user's role. Lecturer or assistant get the teacher
     * toolbar value; everyone else, including an unknown member, gets the student value. The
     * skin's award animation is sent, falling back to the controller default, and if both are null
     * no award callback happens. Reached only through applyChatState, which applySkin calls inside
     * its sendEduListener null check.
     */
    private Unit applyAwardConfig(Skin skin, LiveRoomController controller) {
        RoomMemberEntity selfInfo =
                controller.getRoomMember(AccountUtils.getCurrentLoginId());
        if ((null!=selfInfo) &&
                (selfInfo.getIdentity() == RoomIdentity.ASSISTANT.getValue()
                        || selfInfo.getIdentity() == RoomIdentity.LECTURER.getValue())) {
            sendEduListener.isShowChat(skin.getBoardToolbar().getTeacher().isChat());
        } else {
            sendEduListener.isShowChat(skin.getBoardToolbar().getStudent().isChat());
        }

        SkinAwardAnimationConfig config = skin.getAwardAnimation();
        if (config == null) {
            config = controller.getDefaultAwardConfig();
        }
        if (config != null) {
            sendEduListener.onAwardConfig(config);
        }
        return Unit.INSTANCE;
    }

    /**
     * Requests this class and lesson's skin once RoomBasicCompat is ready; the action reports the
     * skin and a flag, and onSkinLoaded turns them into divider state and an applied skin.
     */
    public void loadSkinInfo(CoroutineScope scope) {
        // The Boolean parameter is the loader's flag, not the skinLoaded field it shares a name
        // with.
        Function2<Skin, Boolean, Unit> callback = (skin, skinLoaded) -> {
            onSkinLoaded(skin, skinLoaded);
            return Unit.INSTANCE;
        };
        RoomBasicCompat.whenReady(
                new LoadRoomSkinAction(scope, this.classId, this.lessonId, callback));
    }

    /**
     * 因为要读取老师还是学生，所以必须在RoomController准备好后
     */

    private Unit applyChatState(Skin skin, RoomBasicCompat compat) {
        // Live lessons always take the teacher chat value and skip the award step; other lessons
        // wait for the LiveRoomController on the UI thread so the member's role can be read.
        if (compat.isLiveLesson()) {
            sendEduListener.isShowChat(skin.getBoardToolbar().getTeacher().isChat());
        } else {
            RoomBasicCompat.whenReadyOnUi((LiveRoomController controller) -> applyAwardConfig(skin, controller));
        }
        return Unit.INSTANCE;
    }

    /**
     * The divider flag is stored before updateDivider runs because updateDivider reads
     * dividerEnabled; the skin is applied afterwards.
     */
    private Unit onSkinLoaded(Skin skin, Boolean skinLoaded) {
        this.dividerEnabled = skinLoaded;
        updateDivider(skinLoaded);
        applySkin(skin);
        return Unit.INSTANCE;
    }


    // 主界面色块
    public void loadSkin(){
        RoomBasicCompat.whenReady((RoomBasicCompat compat)-> {
            return loadLocalDefaultSkin(compat);
        });
    }

    /**
     * Requests the controller's bundled default skin; the result arrives in applySkinInfo.
     */
    private Unit loadLocalDefaultSkin(RoomBasicCompat compat) {
        Function1<SkinInfo, Unit> callback = this::applySkinInfo;
        compat.getLiveRoomController().getLocalDefaultSkin(callback);
        return Unit.INSTANCE;
    }

    private Unit applySkinInfo(SkinInfo skinInfo) {
        // Also stored in the static ClassRoomSkin.skin so other code can read the active skin.
        ClassRoomSkin.skin = skinInfo.getSkin();
        applySkin(skinInfo.getSkin());
        return Unit.INSTANCE;
    }

    /**
     * Pushes out every setting of the skin. The extend-time flag goes straight into the activity's
     * StateViewController when both exist, and the comment window flag is kept here. The listener
     * receives the remaining switches only if set, while the four image slots are always applied.
     */
    public final void applySkin(Skin skin) {
        // 教师的延长上课时间功能随皮肤配置(标题栏的延课提示)
        if (context2 instanceof cn.galsalor.liveroom.ClassRoomActivity && ((cn.galsalor.liveroom.ClassRoomActivity) context2).getStateViewController() != null) {
            ((cn.galsalor.liveroom.ClassRoomActivity) context2).getStateViewController().extendEnabled = skin.getClassroomWindow().getTeacher().getExtendClassTime();
        }
        commentWindowVisible = skin.getCommentWindow().isVisible();

        // Set before the listener calls and image posts, so a later applyBackgroundImage no longer
        // resets the bar colours.
        this.skinLoaded = true;
        if (sendEduListener != null) {
            sendEduListener.onSetMinTimeSpan(skin.getChatWindow().getMinTimeSpan());//聊天间隔设置
            sendEduListener.isSnapshot(skin.getChatWindow().getEnableSnapshot());//是否允许聊天室截图
            sendEduListener.isVisibleQuestion(skin.getChatWindow().getQuestionVisible());//提问小助手是否显示
            sendEduListener.isVisibleRoaster(skin.getBoardToolbar().getStudent().isRosterVisible());//是否显示学生花名册
            sendEduListener.cloudDiskDefaultShow(skin.getCloudDisk().getTeacherDefaultTab());//课件使用默认选中项卡
            sendEduListener.limitStudentsCloseCourseWare(skin.getCloudDisk().isLimitStudentsClose());//课件关闭按钮
            sendEduListener.limitStudentsScroll(skin.getBlackboard().isLimitStudentsScroll());//白板的滚动权限
            sendEduListener.handsUpWindow(skin.getUpHandWindow().isVisible());//举手控制
            sendEduListener.onExtendClassTime(skin.getClassroomWindow().getTeacher().getExtendClassTime());//教师-是否允许延长上课时间
            sendEduListener.onPushMirror(skin.getClassroomWindow().getTeacher().getCameraMirroring());//远程学生摄像头做镜像翻转
            sendEduListener.isMoveStudentOut(skin.getClassroomWindow().getTeacher().isMoveStudentOut());//是否允许移出学生
            sendEduListener.onScreenMarkConfigChanged(skin.getClassroomWindow().getStudent().getScreenMark());//防录屏
            sendEduListener.onDragAuthorization(skin.getDropAuthority(), skin.getDropCancelAuthority());//拖动授权
            //老师是否允许学生聊天
            RoomBasicCompat.whenReady((RoomBasicCompat compat)-> {
                return applyChatState(skin, compat);
            });
        }

        // Each slot is queued on the UI thread rather than applied here; applySkinImageItem
        // decides the view and size for each key.
        setSkinImage("title", skin.getTitle());
        setSkinImage("background", skin.getBackground());
        setSkinImage("outBackground", skin.getOutBackground());
        setSkinImage("seat", skin.getSeat());
    }

    public void setSkinImage(final String key, final SkinImageItem skinImageItem) {
        // View.post queues the work on the UI thread, so this may be called from any thread; it
        // runs after messages already queued.
        this.rootLayout.post(()-> applySkinImageItem(skinImageItem, key));
    }

    /**
     * Paints one slot with a colour or a downloaded image, and does nothing when both are empty.
     * The key picks the target view and download size: title uses titleBar at 1280x24, background
     * uses rootLayout at 1280x720, and seat uses seatView at 1280x106. outBackground uses
     * bottomBar sized to the screen, and any other key uses rootLayout at 0x0.
     */
    private void applySkinImageItem(SkinImageItem skinImageItem, String key) {
        if (!TextUtils.isEmpty(skinImageItem.getColor()) || !TextUtils.isEmpty(skinImageItem.getImg())) {
            View v = this.rootLayout;
            int targetWidth = 1280;
            int targetHeight = 720;
            switch (key) {
                case "title":
                    v = this.titleBar;
                    targetWidth = 1280;
                    targetHeight = 24;
                    break;
                case "background":
                    break;
                case "outBackground":
                    // Stretches the 1280x720 frame to the screen's aspect ratio, keeping one side
                    // fixed. Example: a 2400x1080 screen gives smallScale 1.5 against baseScale
                    // 1.875, so height stays 720 and width becomes 1600. A 1920x1440 screen gives
                    // 2 against 1.5, so width stays 1280 and height becomes 960.
                    Integer screenWidth = ScreenUtil.getScreenWidth();
                    Integer screenHeight = ScreenUtil.getScreenHeight();
                    float base = Math.max(screenWidth, screenHeight);
                    float samll = Math.min(screenWidth, screenHeight);

                    float smallScale = samll/720f;
                    float baseScale = base/1280f;

                    if(smallScale>baseScale){
                        targetWidth = 1280;
                        targetHeight = (int) (samll/baseScale);
                    }else {
                        targetHeight = 720;
                        targetWidth = (int)(base/smallScale);
                    }
                    v = this.bottomBar;
                    break;
                case "seat":
                    v = this.seatView;
                    targetWidth = 1280;
                    targetHeight = 106;
                    break;
                default:
                    targetWidth = 0;
                    targetHeight = 0;
                    break;
            }
            // Effectively final copies so the download callback can capture them; top and right
            // carry the width and height passed to the loader.
            View view = v;
            int top = targetWidth;
            int right = targetHeight;

            // For the title only the background drawable's alpha changes, so its child views stay
            // opaque; other views fade as a whole. Alpha is a 0..1 float, so 0.5 becomes 127 for
            // the drawable.
            if ("title".equals(key)) {
                v.getBackground().setAlpha((int) (skinImageItem.getAlpha() * 255));
            } else {
                v.setAlpha(skinImageItem.getAlpha());
            }
            logger.debug( "教室背景色 "+key+" -> "+skinImageItem.getColor() + " | " + skinImageItem.getImg());
            if (TextUtils.isEmpty(skinImageItem.getImg())) {
                try {
                    if (!TextUtils.isEmpty(skinImageItem.getColor())) {
                        // Color.parseColor throws on an unparseable string; the catch logs it and
                        // leaves the view as it was.
                        v.setBackgroundColor(Color.parseColor(skinImageItem.getColor()));
                        if ("title".equals(key)) {
                            // setBackgroundColor installs a new drawable, so the title alpha set
                            // above must be applied again.
                            v.getBackground().setAlpha((int) (skinImageItem.getAlpha() * 255));
                        }
                    }
                } catch (Exception e) {
                    logger.error("教室背景色 "+key+" -> "+skinImageItem.getColor() + " | " + skinImageItem.getImg() + " | " + e.getMessage());
                }
            } else {
                if(context2 instanceof ClassRoomActivity){
                    ClassRoomActivity activity = (ClassRoomActivity) context2;
                    // The download is skipped once the activity has finished, and the check
                    // repeats in the callback because the activity may finish while the image
                    // loads.
                    if(!activity.isFinished()){
                        ClassInMedialLoader.Companion.getInstance().downloadImage(this.context2,
                                skinImageItem.getImg(),
                                top,
                                right,
                                new IClassInCallback() {
                                    @Override
                                    public void onSuccess(Drawable drawable) {
                                        view.post(()->{
                                            if (!activity.isFinished()) {
                                                // A loaded image resets the view alpha to fully
                                                // opaque, replacing the skin alpha set above.
                                                view.setAlpha(1);
                                                view.setBackground(drawable);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(Throwable throwable) {
                                        logger.info( "setBackgroundMainThread-> onFail -> key = "+key+" img = " +skinImageItem.getImg() + " Fail = " +throwable.getMessage());
                                    }
                                });
                    }
                }

            }
        }
    }

    /**
     * Default bar colours before any skin arrives: one pair when a background image is shown, an
     * opaque pair otherwise. Once skinLoaded is true it does nothing, so it never overrides a
     * skin.
     */
    public void setDefaultBackground(boolean hasBackground){
        if (!skinLoaded) {
            if (hasBackground) {
                this.titleBar.setBackgroundColor(Color.parseColor("#cc21222b"));
                this.seatView.setBackgroundColor(Color.parseColor("#dd213037"));
            } else {
                this.titleBar.setBackgroundColor(Color.parseColor("#ff212121"));
                this.seatView.setBackgroundColor(Color.parseColor("#ff212121"));
            }
        }
    }
}
