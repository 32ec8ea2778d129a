/*
 * Shows a prompt offering to extend the class. show slides the inflated layout down 25dp and
 * starts a one-second Timer whose CountdownTimerTask writes the remaining time into thinkingText.
 * Each of the three clickable texts calls hide, which cancels the timer and slides the layout
 * back. The 15 and 30 texts also ask extendListener to extend by 900 or 1800 seconds.
 * isPromptVisible guards both directions, so repeated calls do nothing.
 */
package app.blackboard.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.StateViewController;

import java.util.Timer;

public class ExtendPromptView extends ControllerBase implements View.OnClickListener{
    /**
     * 视窗
     */
    public View rootView;
    /**
     * 是否显示过
     */
    public boolean isShown;

    /**
     * 倒计时文本控件
     */
    public TextView thinkingText;
    public StateViewController.ClassRoomExtendListener extendListener;
    /**
     * Replaced on every show; hide cancels it, which stops further countdown updates.
     */
    public Timer countdownTimer;

    /**
     * 获取视图
     */
    public final View getRootView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.cm_extend_prompt, null, false);
        }
        return rootView;
    }

    /**
     * 是否正在显示
     */
    public boolean isPromptVisible;

    public int[] offsets;


    /**
     * 显示：加入容器，从 0 滑到 25dp，每秒更新到 endTime 的倒计时
     */
    public void show(long endTime) {
        if (isPromptVisible) {
            return;
        }
        isShown = true;
        isPromptVisible = true;
        View root = getRootView();
        thinkingText = root.findViewById(R.id.cm_extend_prompt_thinking_tv);
        thinkingText.setOnClickListener(this);
        root.findViewById(R.id.cm_extend_prompt_15_tv).setOnClickListener(this);
        root.findViewById(R.id.cm_extend_prompt_30_tv).setOnClickListener(this);
        // The root is added only when detached, because a slide-out from hide may still have it
        // attached.
        if (root.getParent() == null) {
            container.addView(root);
        }
        ObjectAnimator.ofFloat(root, "translationY", 0, ScreenUtil.dip2Px(25)).setDuration(200).start();
        countdownTimer = new Timer();
        // The first tick runs at once, then every 1000 ms.
        countdownTimer.schedule(new CountdownTimerTask(this, endTime), 0, 1000);
    }

    /**
     * 隐藏：取消倒计时，动画结束后移除视图
     */
    public void hide() {
        // Does nothing unless show has run and the prompt is currently visible.
        if (!isShown || !isPromptVisible) {
            return;
        }
        if (countdownTimer != null){
            countdownTimer.cancel();
        }
        isPromptVisible = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(getRootView(), "translationY", ScreenUtil.dip2Px(25), 0).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If show ran again during the slide-out, isPromptVisible is true and the prompt
                // stays attached.
                if (!isPromptVisible) {
                    container.removeView(getRootView());
                }
            }
        });
        animator.start();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cm_extend_prompt_thinking_tv) {
            hide();
        } else if (id == R.id.cm_extend_prompt_15_tv) {
            hide();
            if (extendListener != null){
                // The extension is passed in seconds: 15 minutes is 900.
                extendListener.extendClassRoomTime(15L * 60L);
            }
        } else if (id == R.id.cm_extend_prompt_30_tv) {
            hide();
            if (extendListener != null){
                extendListener.extendClassRoomTime(30L * 60L);
            }
        }
    }
}
