/*
 * Drives the classroom title strip. It inflates the status row, shows the lesson title (marked for
 * temporary classes and, in meeting mode, followed by the online count) and ticks a
 * once-per-second clock. startCountdown runs a Timer whose task formats elapsed or pre-start time
 * off the UI thread and posts it to updateTimeText. updateTimeText compares network time with the
 * lesson end, either showing overtime in red or raising the extend-class prompt once through
 * extendListener for eligible teachers. Flags set by bindView's callbacks (isTempClass,
 * packageExpired) and by SkinController (extendEnabled) gate that prompt, and detaching the
 * container stops the timer.
 */
package cn.galsalor.liveroom.controllers;

import app.live.view.AnchoredPopupWindow;
import app.blackboard.overlay.ControllerBase;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.control.SchoolController;
import cn.galsalor.entity.CallbackResult;
import cn.galsalor.entity.SchoolCurrencyInfo;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.utils.DataUtil;
import cn.galsalor.liveroom.utils.TopLevelFunctionKt;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.storage.database.entity.school.ClassEntity;
import cn.galsalor.utils.AccountUtils;
import cn.galsalor.utils.AppUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

public class StateViewController extends ControllerBase implements View.OnAttachStateChangeListener , View.OnClickListener{

    public Logger logger = LoggerFactory.INSTANCE.getLogger(StateViewController.class);

    public TextView delayView;
    public TextView signalView;
    public TextView titleView;
    public TextView timeView;
    public TextView extendView;//延长上课时间
    public TextView networkTypeView;
    public ImageView recordIcon;

    public AnchoredPopupWindow popupWindow;

    public TimerTask refreshTask;
    public Timer refreshTimer;

    /**
     * Captured in bindView so each tick can undo the red overtime colour.
     */
    private ColorStateList defaultTimeColors;

    /**
     * 开课条开始时间 (判断是否已开课/延课)
     */
    public int startMinutes;
    /**
     * 课堂时长 (s)
     */
    public long durationMinutes;
    /**
     * 开始时间
     */
    public long extendStartTime;
    /**
     * 结束时间
     */
    public long extendEndTime;

    /**
     * In meeting mode, the full title text that setOnlineCount appends the count to.
     */
    public String titleText;
    /**
     * 是否是临时课堂
     */
    public boolean isTempClass;
    /**
     * True for lecturer or assistant roles, set in bindView.
     */
    public boolean isTeacher;

    /**
     * 是否具有时间延长功能
     */
    public boolean extendEnabled;
    /**
     * 是否已过期 (商务)
     */
    public boolean packageExpired = true;

    /**
     * 是否已显示过延长选择框 (商务)
     * 已显示则不再显示
     */
    public boolean extendPromptShown = false;

    /**
     * 是否已隐藏过延长选择框 (商务)
     * 已隐藏则不再隐藏
     */
    public boolean extendPromptHidden = false;

    /**
     * Needs to run before startCountdown and setTitleText, which use the context, container and
     * views assigned here. Inflating with attachToRoot true returns the container, so the lookups
     * search the newly added row. Temporary-class status and, in meeting mode, the package expiry
     * state arrive later through callbacks.
     */
    public void bindView(Context context,
                         CoroutineScope scope,
                         ViewGroup container,
                         RoomIdentity identity,
                         long schoolToken) {
        this.context = context;
        this.container = container;
        // Registered so onViewDetachedFromWindow can cancel the clock when the row leaves the
        // window.
        this.container.addOnAttachStateChangeListener(this);

        isTeacher = identity == RoomIdentity.LECTURER || identity == RoomIdentity.ASSISTANT;

        View root = LayoutInflater.from(this.context).inflate(R.layout.cm_state_title_layout, this.container, true);

        delayView = root.findViewById(R.id.tv_cqt_delay);
        signalView = root.findViewById(R.id.tv_signal);
        titleView = root.findViewById(R.id.tv_title);
        timeView = root.findViewById(R.id.tv_time);
        defaultTimeColors = timeView.getTextColors();
        recordIcon = root.findViewById(R.id.tv_record);
        networkTypeView = root.findViewById(R.id.tv_nettype);
        extendView = root.findViewById(R.id.cm_state_title_extend_tv);

        extendView.setOnClickListener(this);
        RoomBasicCompat.Companion.withRoomBasicCompat((RoomBasicCompat compat)-> {
           return onLessonLoaded(compat);
        });

        if (AppUtils.isMeeting()) {
            ControlFactory.getSchoolController((SchoolController controller) -> {
                return loadCurrency(scope, schoolToken, controller);
            });
        } else {
            // Outside meeting mode no currency check runs, so the default true value is cleared
            // here rather than blocking the extend prompt.
            packageExpired = false;
        }
    }

    private Unit loadCurrency(CoroutineScope scope, long schoolToken, SchoolController controller) {
        controller.getSchoolCurrency(scope, schoolToken, (CallbackResult result) -> {
            return onCurrencyResult(result);
        });
        return Unit.INSTANCE;
    }

    /**
     * 获取课堂信息 (用以判断是否是临时课堂)
     */
    private Unit onLessonLoaded(RoomBasicCompat compat) {
        ClassEntity lessonEntity = compat.getClassEntity();
        if (lessonEntity != null) {
            logger.info("lessonEntity ========= "+lessonEntity.getType());
            isTempClass = TopLevelFunctionKt.isTemp(lessonEntity);
        }
        return Unit.INSTANCE;
    }

    /**
     * 当获取学校币数据后
     */
    private Unit onCurrencyResult(CallbackResult result) {
        // Expiry times are in seconds and are multiplied by 1000 to compare with network time in
        // milliseconds. The result is true only when the package expiry is already past and the
        // free expiry is still ahead. A failed or empty result leaves the previous value.
        if (result.isSuccess() && result.getData() != null) {
            packageExpired = ((SchoolCurrencyInfo) result.getData()).getPackageExpireTime() * 1000L < ControlFactory.getBasicController().getCurrentNetworkTime() && ((SchoolCurrencyInfo) result.getData()).getFreeExpireTime() * 1000L > ControlFactory.getBasicController().getCurrentNetworkTime();
            logger.info(packageExpired +"--"+ result.getData().toString());
        }
        return Unit.INSTANCE;
    }

    /**
     * Acts only in meeting mode, appending the formatted count to the stored titleText.
     */
    public void setOnlineCount(int count) {
        String text;
        if (AppUtils.isMeeting()) {
            text = context.getString(R.string.online_member_count, count);
            titleView.setText(String.format("%s%s", titleText, text));
        }
    }

    /**
     * Restarts the clock. Any earlier timer is cancelled and both prompt flags reset, so the
     * extend prompt can appear once more. startMinutes is used as a start time in epoch seconds,
     * and the first tick runs immediately.
     */
    public void startCountdown(int startMinutes,
                               int durationMinutes) {
        this.startMinutes = startMinutes;
        this.durationMinutes = Long.valueOf(durationMinutes);
        this.extendPromptShown = false;
        this.extendPromptHidden = false;

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        this.refreshTask = new TimerTask() {
            @Override
            public void run() {
                long currentTime = NetworkTime.getInstance().getCurrentNetworkTime();

                // Seconds since the start, negative before the lesson begins. Example: 3725 gives
                // 01:02:05 and 125 gives 02:05. -125 gives -2:-5, which updateTimeText treats as a
                // pre-start time.
                int offset = (int) (currentTime / 1000 - startMinutes);
                String time;

                if (offset < 60 * 60) {
                    time = String.format(Locale.CHINA, "%02d:%02d", offset / 60, offset % 60);
                } else if (offset < 24 * 60 * 60) {
                    time = String.format(Locale.CHINA,
                            "%02d:%02d:%02d",
                            offset / 3600,
                            (offset % 3600) / 60,
                            (offset % 3600) % 60);
                } else {
                    // From a full day onward the tick posts nothing and the last text stays.
                    return;
                }
                postTimeText(time);
            }
        };

        this.refreshTimer = new Timer();
        this.refreshTimer.schedule(refreshTask, 0, 1000);
    }

    /**
     * Timer tasks run off the UI thread, so the text is posted to the container.
     */
    public final void postTimeText(final String timeText) {
        this.container.post(() -> updateTimeText(timeText));
    }

    /**
     * A dash marks a pre-start time: dashes are stripped and each part padded to two digits, so
     * -2:-5 shows as 02:05 inside the class_begin text.
     */
    private void updateTimeText(String timeText) {
        timeView.setTextColor(defaultTimeColors);
        if (timeText.contains("-")) {
            String[] tmpTimes = timeText.replaceAll("-", "").split(":");
            if (tmpTimes[0].length() == 1) {
                tmpTimes[0] = "0" + tmpTimes[0];
            }
            if (tmpTimes[1].length() == 1) {
                tmpTimes[1] = "0" + tmpTimes[1];
            }

            String time = String.format(Locale.CHINA, "%s:%s", tmpTimes[0], tmpTimes[1]);
            logger.debug("=========="+"StateViewController time"+"==========="+time);
             timeView.setText(context.getString(R.string.class_begin, time));
        } else {
            long currentTime = NetworkTime.getInstance().getCurrentNetworkTime();

            // The lesson end in milliseconds is derived from the start and the duration divided by
            // 60. With an end at T, the prompt window runs from T-480000 to T-180000 ms, so a tick
            // 5 minutes before the end falls inside it.
            long lessonFinalTime = DataUtil.getLongTime(startMinutes * 1000L, durationMinutes / (60));
            //开始倒计时时间 (前8min)
            extendStartTime = lessonFinalTime - 480000L;
            //结束时间 (前3min)
            extendEndTime = lessonFinalTime - 180000L;

            logger.debug(
                    "currentTime = " + currentTime + " lessonFinalTime = " + lessonFinalTime +
                            " startExtend = " + extendStartTime + " endExtend = " + extendEndTime
            );

            // 已到下课时间
            if (currentTime > lessonFinalTime) {
                // These three identity values keep the plain elapsed text; other roles see minutes
                // and seconds past the end in red.
                if ((getCurrentIdentity() == -63) || (getCurrentIdentity() == -62) || (getCurrentIdentity() == -1)) {
                    timeView.setText(context.getString(R.string.class_begin_already, timeText));
                    //无延课需求or试听用户，不进行延迟显示
                } else {
                    // Example: 95000 ms past the end gives 01:35.
                    long offset = (currentTime - lessonFinalTime) / 1000;
                    String time = String.format(Locale.CHINA, "%02d:%02d", offset / 60, offset % 60);
                    timeView.setText(context.getString(R.string.class_live_delay, time));
                    timeView.setTextColor(Color.parseColor("#F34336"));
                }
            } else {
                timeView.setText(context.getString(R.string.class_begin_already, timeText));

                //教师 + 具有时间延长功能 + 非临时课堂 + 未过期 才进行判断 (商务)
                if (!isTempClass && isTeacher && extendEnabled && !packageExpired) {
                    //还未显示过 + 在器时间代码区间 才显示
                    if (currentTime > extendStartTime && currentTime < extendEndTime && !extendPromptShown) {
                        // Marked before the callback so later ticks inside the window do not show
                        // the prompt again.
                        extendPromptShown = true;
                        //延课
                        extendView.setVisibility(View.VISIBLE);
                        if (extendListener != null) {
                            extendListener.showExtendPrompt(extendEndTime);
                        }
                    }

                    //超过结束时间 + 还未隐藏 才隐藏 (保证只调用一次)
                    if (currentTime > extendEndTime && !extendPromptHidden) {
                        extendPromptHidden = true;
                        extendView.setVisibility(View.GONE);
                        if (extendListener != null) {
                            extendListener.hideExtendPrompt();
                        }
                    }
                }
            }
        }
    }

    /**
     * In meeting mode the composed title is stored and the count initialised to 0, so later
     * setOnlineCount calls rebuild from this text. Calls made before onLessonLoaded runs see
     * isTempClass as false.
     */
    public void setTitleText(String titleText){
        if (isTempClass) {
             titleView.setText(context.getString(R.string.tmp_classroom) + "-" + titleText);
        } else {
             titleView.setText(titleText);
        }
        if (AppUtils.isMeeting()) {
            this.titleText = this.titleView.getText().toString();
            setOnlineCount(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the extend label reopens the prompt with the current window end.
        int id = v.getId();
        if (id == R.id.cm_state_title_extend_tv) {
            if (extendListener != null) {
                extendListener.showExtendPrompt(extendEndTime);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Cancels the clock so no more ticks are posted to a detached view; only a new
        // startCountdown call restarts it.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Role of the logged-in member as a byte, read from the room controller; 1 is returned when
     * the room or the member is not available.
     */
    public final byte getCurrentIdentity() {
        RoomBasicCompat compat = RoomBasicCompat.getInstance();
        if (compat != null) {
            RoomMemberEntity user = compat.getLiveRoomController().getRoomMember(AccountUtils.getCurrentLoginId());
            if (user != null) {
                return (byte) user.getIdentity();
            }
        }
        return 1;
    }

    public ClassRoomExtendListener extendListener;

    /**
     * Implemented by whoever shows the extend dialog; this class calls only showExtendPrompt and
     * hideExtendPrompt.
     */
    public interface ClassRoomExtendListener {
        void showExtendPrompt(long endTime);
        void hideExtendPrompt();
        void extendClassRoomTime(long endTime);
    }

}
