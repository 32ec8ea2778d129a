/*
 * Maps RoundProgressBar callbacks onto a ClassToolController, reading and using its fields. A
 * click becomes a ResponderStudentAnswer for the tool listener, a close is reported to that
 * listener, and moves go to the controller's onTouch. A jump moves the responder bar to a random
 * spot, and a touch callback re-enables touch on the bar. Both layout changes are posted to the
 * bar so they run on its message queue.
 */
package app.blackboard.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.liveroom.widget.RoundProgressBar;

import app.classroom.data.ResponderStudentAnswer;

public class ClassToolRoundClicker implements RoundProgressBar.OnRoundClicker {

    public final ClassToolController toolController;

    public ClassToolRoundClicker(ClassToolController toolController) {
        this.toolController = toolController;
    }

    /**
     * The left margin is random between margin and screen width minus bar size; width 1000, bar
     * 100 and margin 40 give 40 to 899. The top is a random value within screenSize[4] minus bar
     * size, shifted down by screenSize[2] + screenSize[3].
     */
    private void randomizeToolPosition() {
        int screenWidth = toolController.screenSize[0];
        int screenHeight = toolController.screenSize[4] - toolController.responderBarSize;
        int margin = ScreenUtil.dip2Px(20);
        int width = (int) (Math.random() * (screenWidth - toolController.responderBarSize - margin) + margin);
        int height = (int) (Math.random() * (screenHeight - margin) + margin);
        int top = height + toolController.screenSize[2] + toolController.screenSize[3];
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolController.responderBar.getLayoutParams();
        layoutParams.setMargins(width, top, 0, 0);
        toolController.responderBar.setLayoutParams(layoutParams);
    }

    private void enableTouch() {
        toolController.responderBar.setCanTouch(true);
    }

    @Override
    public void onClick(long l) {
        // Without a listener the click is dropped; otherwise l becomes the answer's cost for this
        // userId.
        if (null != toolController.toolListener) {
            ResponderStudentAnswer answer = new ResponderStudentAnswer();
            answer.cost = l;
            answer.userId = toolController.userId;
            toolController.toolListener.onCommitGrape(answer);
        }
    }

    @Override
    public void onCloseResponse() {
        ClassToolController.ClassToolListener listener = toolController.toolListener;
        if (null != listener) {
            listener.onCloseDiceOrClock("standaloneResponderToolglobalData");
        }
    }

    @Override
    public void onMove(View view, MotionEvent event) {
        toolController.onTouch(view, event);
    }

    @Override
    public void onJump(long l) {
        // Relocates only when toolMode is 1, isResponded is set and the bar exists.
        if (toolController.toolMode == 1 && toolController.isResponded && null != toolController.responderBar) {
            toolController.responderBar.post(this::randomizeToolPosition);
        }
    }

    @Override
    public void onTouchView(boolean touched) {
        if (null != toolController.responderBar) {
            toolController.responderBar.post(this::enableTouch);
        }
    }
}
