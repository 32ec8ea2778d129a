/*
 * A popup window whose layout, size and open and close animations all come from a BaseAdapter. The
 * constructor inflates the adapter's layout and hands the view to onCreateView before sizing the
 * window. showAligned runs the open animator once the window is shown, and dismiss plays the close
 * animator before the window really closes. statusListener hears true on show and false on
 * dismiss. showAsDropDownAt turns gravity codes into pixel offsets against the anchor.
 */
package cn.galsalor.liveroom.widget;

import app.live.view.AnchoredPopupWindow;
import app.live.view.AnimatorStartTask;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.PopupWindowCompat;

/**
 * 由BaseAdapter提供布局和动画的PopupWindow
 */
public class CommonPopupWindow extends AnchoredPopupWindow {

    /**
     * Used for the whole life of the window: for layout and size here, and for animators on every
     * show and dismiss.
     */
    public BaseAdapter adapter;
    public IPopupWindowStatus statusListener;

    /**
     * onCreateView is called before the size is read, so the adapter can bind views first.
     */
    public CommonPopupWindow(Context context, BaseAdapter adapter) {
        super(context);
        this.adapter = adapter;

        View view = LayoutInflater.from(context).inflate(adapter.getLayoutResId(), null);
        setContentView(view);
        adapter.onCreateView(this, view);

        // A size of 0 from the adapter becomes WRAP_CONTENT, so the window fits its content.
        setWidth(adapter.getWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adapter.getWidth());
        setHeight(adapter.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : adapter.getHeight());
        setOutsideTouchable(true);
        // A transparent background drawable is set next to setOutsideTouchable so that taps
        // outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the window's own animation is switched off, so only the adapter's
            // animators move the content.
            setAnimationStyle(0);
        }
    }

    @Override
    public void showAligned(View anchor, int horizontalGravity, int verticalGravity, int horizontalOffset, int verticalOffset) {
        super.showAligned(anchor, horizontalGravity, verticalGravity, horizontalOffset, verticalOffset);
        Animator animator = adapter.getOpenAnimator(getContentView());
        if(animator != null) {
            // Posted to the content view so the animator starts after the newly shown view has
            // been laid out.
            getContentView().post(new AnimatorStartTask(this, animator));
        }
        if (statusListener != null) {
            statusListener.isShow(true);
        }
    }

    @Override
    public void dismiss() {
        Animator animator = adapter.getCloseAnimator(getContentView());
        if(animator != null) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The real dismiss waits for the close animation to end, so the content stays
                    // visible while it plays.
                    CommonPopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            super.dismiss();
        }
        // This runs at once, not when the close animation ends, so the listener hears false while
        // the popup is still on screen.
        if (statusListener != null) {
            statusListener.isShow(false);
        }
    }

    /**
     * 依据参数位置显示
     * gravityView 决定相对于view的纵向位置
     * gravityButton 决定相对于view的横向位置
     */
    public void showAsDropDownAt(View view, int gravityView, int gravityButton, int px, int py) {
        // Offsets use the adapter's sizes; a 0 from the adapter falls back to the measured size
        // of the content in the math below.
        int width = adapter.getWidth();
        int height = adapter.getHeight();
        // Both specs are 0, that is UNSPECIFIED, so the content reports its natural size for the
        // fallback below.
        getContentView().measure(0, 0);
        if (width == 0) width = getContentView().getMeasuredWidth();
        if (height == 0) height = getContentView().getMeasuredHeight();

        // showAsDropDown places the popup below the anchor, so py moves it from there. Take an
        // anchor 100 px high and a popup 40 px high. Case 1 subtracts 140 to sit the popup fully
        // above the anchor. Case 3 subtracts 100 to line up the top edges. Case 4 subtracts 40 to
        // line up the bottom edges. Case 0 subtracts 70 to centre them. Other codes leave the
        // popup below.
        switch (gravityView) {
            case 0://纵向居中
                py -= view.getHeight() / 2 + height / 2;
                break;
            case 1://在view上方
                height += view.getHeight();
                py -= height;
                break;
            case 3:
                py -= view.getHeight();
                break;
            case 4:
                py -= height;
                break;
        }
        // px starts at the anchor's left edge. Take an anchor 200 px wide and a popup 80 px wide.
        // Case 0 adds 60 to centre the popup. Case 1 subtracts 80 to put it left of the anchor.
        // Case 2 adds 200 to put it right of the anchor. Case 4 computes 80 - 200 = -120 and then
        // adds 120, so the right edges line up. Other codes keep the left edges together.
        switch (gravityButton) {
            case 0://横向居中
                px += view.getWidth() / 2 - width / 2;
                break;
            case 1://在view左侧
                px -= width;
                break;
            case 2://在view右侧
                px += view.getWidth();
                break;
            case 4://右边对齐
                width -= view.getWidth();
                px -= width;
                break;
        }
        PopupWindowCompat.showAsDropDown(this, view, px, py, 0);
    }

    public interface BaseAdapter {

        /**
         * 如果返回0，则根据实际popupwindow实际内容确定宽度
         *
         * @return 容器宽度
         */
        int getWidth();

        /**
         * 如果返回0，则根据实际popupwindow实际内容确定高度
         *
         * @return 容器高度
         */
        int getHeight();

        int getLayoutResId();

        void onCreateView(CommonPopupWindow popupWindow, View view);

        /**
         * 打开弹窗时的动画，不需要就返回NULL
         *
         * @param contentView 需要做动画的View对象
         * @return 动画
         */
        Animator getOpenAnimator(View contentView);

        /**
         * 关闭弹窗时的动画，不需要就返回NULL
         *
         * @param contentView 需要做动画的View对象
         * @return 动画
         */
        Animator getCloseAnimator(View contentView);
    }
}
