/*
 * Shows a popup whose layout, size, setup and animations all come from a caller-supplied
 * BaseAdapter, which the window keeps for its whole lifetime. The constructor inflates and
 * configures the view. showOnAnchor shows the popup through RelativePopupWindow and then starts
 * the adapter's open animator. dismiss plays the close animator first and removes the window only
 * when that animator ends.
 */
package cn.galsalor.commonview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

public class CommonPopupWindow extends RelativePopupWindow {

    private BaseAdapter adapter;

    public CommonPopupWindow(Context context, BaseAdapter adapter) {
        super(context);

        this.adapter = adapter;

        // The layout is inflated with a null parent. onCreateView runs right after, so the adapter
        // can bind the new view before any show.
        setContentView(LayoutInflater.from(context).inflate(adapter.getLayoutResId(),null));
        adapter.onCreateView(this, getContentView());

        // A size of 0 from the adapter falls back to -2, the platform's wrap-content value.
        setWidth(adapter.getWidth() == 0 ? -2 : adapter.getWidth());
        setHeight(adapter.getHeight() == 0 ? -2 : adapter.getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Style 0 turns off the window's own transition, leaving only the adapter's animators.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    private void createAnimation(){
        final Animator animator = adapter.getOpenAnimator(getContentView());

        if (animator != null) {
            // Posting to the content view starts the animator on a later pass of the UI queue,
            // after the show call has returned.
            getContentView().post(new Runnable() {
                @Override
                public void run() {
                    animator.start();
                }
            });
        }
    }

    @Override
    public void dismiss() {

        Animator closeAnimator = adapter.getCloseAnimator(getContentView());
        // Each dismiss asks the adapter for a fresh animator. A null animator closes the window at
        // once.
        if (closeAnimator != null) {
            closeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    CommonPopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            closeAnimator.start();
        } else {
            super.dismiss();
        }

    }

    @Override
    public void showOnAnchor(View anchor, int vertPos, int horizPos, int x, int y) {

        super.showOnAnchor(anchor, vertPos, horizPos, x, y);
        createAnimation();
    }

    public void showOnAnchorDefine(View anchor, int vertPos, int horizPos, int x, int y) {

        // Unlike showOnAnchor, this passes the adapter's height and width on to the parent and
        // starts no open animator.
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, adapter.getHeight(), adapter.getWidth());
    }

    public interface BaseAdapter{

        public int getLayoutResId();

        public int getWidth();

        public int getHeight();

        public void onCreateView(CommonPopupWindow window, View view);

        public Animator getOpenAnimator(View view);

        public Animator getCloseAnimator(View view);

    }

}
