/*
 * Floating overlay window with a dot that alternates red and green every second and can be dragged
 * around the screen. The constructor inflates the layout and attaches the drag listener. show adds
 * the view to the system window manager at 100,100 and starts a one-second RxJava interval whose
 * ticks reach toggleColor through onTick. layoutParams exists only after show, and dragging moves
 * the window by updating those same params.
 */
package floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.widget.overlay.RxTimerUtil$IRxNext;

import com.galsalor.screenrecoder.common.utils.ThreadUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class FloatingTimerView extends FrameLayout {
    public Context appContext;
    public Long tickCount = 0L;
    public View mContentView;
    public ConstraintLayout container;
    public FloatWindowManager windowManagerHelper;
    public ImageView pointImage;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Moves the overlay by the finger's raw-screen delta since the previous event; from 300,400 a
     * move to 310,395 gives dx 10 and dy -5.
     */
    public class DragTouchListener implements OnTouchListener {
        public int lastX;
        public int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int)event.getRawX();
                    lastY = (int)event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    lastX = rawX;
                    lastY = rawY;

                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    // updateViewLayout throws if the view is not attached to the window manager;
                    // the error is only logged.
                    try {
                        windowManagerHelper.windowManager.updateViewLayout(mContentView, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so other handling on the container
            // still sees it.
            return false;
        }
    }

    public FloatingTimerView(Context context) {
        super(context);
        appContext = context.getApplicationContext();

        // The content is inflated on its own and added to the window manager in show, not as a
        // child of this FrameLayout.
        mContentView = LayoutInflater.from(context).inflate(R.layout.floating_view, null);
        container = mContentView.findViewById(R.id.parent);
        pointImage = mContentView.findViewById(R.id.iv_point);
        TextView timeText = mContentView.findViewById(R.id.tv_time);
        windowManagerHelper = FloatWindowManager.getInstance(appContext);
        container.setOnTouchListener(new DragTouchListener());
    }

    public void show() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 100;
        layoutParams.y = 100;
        // From Android O on overlays need TYPE_APPLICATION_OVERLAY, before it TYPE_SYSTEM_ALERT;
        // without the draw-over-apps permission addView throws and the error is only logged.
        layoutParams.type = (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch modal, so key input and touches outside the overlay go to
        // the window beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            windowManagerHelper.windowManager.addView(mContentView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The subscription is not kept here; TimerObserver hands its Disposable to ClassRoomUtils.
        RxTimerUtil$IRxNext next = this::onTick;
        Observable.interval(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimerObserver(next));
    }

    private void onTick(long l) {
        ThreadUtil.runOnUI((Runnable) this::toggleColor);
    }

    private void toggleColor() {
        // tickCount is incremented after the test, so tick 0 shows red, tick 1 green, and so on.
        if(((tickCount++)%2)==0) {
            pointImage.setImageDrawable(getResources().getDrawable(R.drawable.point_red));
        } else {
            pointImage.setImageDrawable(getResources().getDrawable(R.drawable.point_green));
        }
    }
}
