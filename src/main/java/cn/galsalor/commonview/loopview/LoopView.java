/*
 * Scroll wheel that draws strings around a centered selection and turns drags, flings and taps
 * into a new selectedItem. Touches move totalScrollY, an offset from selectedItem, and then hand
 * the distance to a whole row to SmoothScrollTimerTask on a single-thread executor. The
 * main-thread handler repaints on MSG_INVALIDATE and calls settle on MSG_SCROLL_END. settle folds
 * the offset into selectedItem, zeroes it and posts the listener callback. Detaching shuts the
 * executor down, and the next attach recreates it.
 */
package cn.galsalor.commonview.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择控件(年、月、日等文字列表)
 * <p>
 * 拖动时 totalScrollY 记录相对选中项的偏移; 松手或快速滑动后由 SmoothScrollTimerTask 每 10ms
 * 移动一步对齐到某一项, 停止后(消息 3000)确定选中项, 延时 200ms 回调 OnItemSelectedListener。
 */
public class LoopView extends View {

    /**
     * These are package-private so scroll code in this package can post them to handler. Any other
     * what value is ignored.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SCROLL_END = 3000;

    private static final int DEFAULT_VISIBLE_COUNT = 7;
    private static final float DEFAULT_TEXT_SIZE_SP = 16;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SCROLL_END:
                    settle();
                    break;
                default:
                    break;
            }
        }
    };

    OnItemSelectedListener onItemSelectedListener;

    /**
     * 相对 selectedItem 的滚动偏移(像素), 向上滚为正
     */
    int totalScrollY;

    /**
     * Not final, because onAttachedToWindow replaces it after a detach has shut it down.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private List<String> items = new ArrayList<>();
    private String label;
    private boolean isLoop = true;
    private int selectedItem;
    private int itemsVisibleCount = DEFAULT_VISIBLE_COUNT;
    private float textSize;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 快速滑动: 按速度多滚 0.3 秒的距离, 再对齐到整项
                int target = clampScroll(totalScrollY - (int) (velocityY * 0.3f));
                // velocityY is positive for a downward fling while totalScrollY grows upward,
                // hence the subtraction. At -2000 px/s from offset 0 the target is 600, clamped
                // when not looping and then rounded to a whole row.
                smoothScroll(snap(target) - totalScrollY);
                return true;
            }
        });
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItems(List<String> items) {
        // The caller's list is kept as given. A position stored earlier by setCurrentPositionInit
        // while the list was empty is clamped here once items arrive.
        this.items = items == null ? new ArrayList<>() : items;
        // 新的列表比原来短时, 选中项落到最后一项
        if (selectedItem >= this.items.size()) {
            selectedItem = Math.max(0, this.items.size() - 1);
        }
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * @param size 字号(sp)
     */
    public void setTextSize(float size) {
        // Converts sp to px: 16 sp at scaledDensity 3.0 gives 48 px, which makes rows 105 px tall.
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize * 0.85f);
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // 保持奇数, 选中项在正中
        itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    /**
     * 显示前设置初始选中项
     */
    public void setInitPosition(int position) {
        setCurrentPositionInit(position);
    }

    /**
     * 设置选中项, 不回调监听; 列表为空时也先记下位置
     */
    public void setCurrentPositionInit(int position) {
        cancelFuture();
        selectedItem = Math.max(0, position);
        if (!items.isEmpty() && selectedItem >= items.size()) {
            selectedItem = items.size() - 1;
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * 设置选中项, 不回调监听; 越界的位置不处理
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        cancelFuture();
        selectedItem = position;
        totalScrollY = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public String getCurrentItemValue() {
        if (items.isEmpty()) {
            return "";
        }
        return items.get(selectedItem);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) also interrupts a run in progress. future is cleared only when this
            // call actually cancels it.
            future.cancel(true);
            future = null;
        }
    }

    private int itemHeight() {
        // Row height is 2.2 times the center text size, truncated. Measuring, clamping, snapping,
        // settling and drawing all use this value.
        return (int) (textSize * 2.2f);
    }

    /**
     * 非循环时, 偏移不能越过第一项和最后一项
     */
    private int clampScroll(int scroll) {
        if (isLoop || items.isEmpty()) {
            return scroll;
        }
        // With 10 items, selectedItem 2 and 100 px rows, the offset stays between -200 and 700,
        // that is, from the first row to the last.
        int min = -selectedItem * itemHeight();
        int max = (items.size() - 1 - selectedItem) * itemHeight();
        return Math.max(min, Math.min(max, scroll));
    }

    private int snap(int scroll) {
        int h = itemHeight();
        // Rounds to the nearest whole row: 130 gives 100, 150 gives 200 and -150 gives -100,
        // because Math.round rounds halves up.
        return Math.round((float) scroll / h) * h;
    }

    private void smoothScroll(int offset) {
        cancelFuture();
        // Starts at once and reruns 10 ms after each run ends, until cancelFuture stops it.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private int indexAt(int offsetItems) {
        int size = items.size();
        int index = selectedItem + offsetItems;
        if (isLoop) {
            // The double modulo also wraps negatives: with 12 items and selectedItem 1, an offset
            // of -3 gives -2 and then 10. Callers only call this with a non-empty list. Without
            // looping, the index may fall outside the list, and callers check or clamp it.
            index = ((index % size) + size) % size;
        }
        return index;
    }

    /**
     * 滚动停止: 偏移换算成选中项, 然后回调
     */
    private void settle() {
        if (!items.isEmpty()) {
            // With 100 px rows, an offset of 260 rounds to 2 rows, so the item two after the old
            // selection becomes selected.
            int moved = Math.round((float) totalScrollY / itemHeight());
            int index = indexAt(moved);
            selectedItem = Math.max(0, Math.min(items.size() - 1, index));
        }
        totalScrollY = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            // Posted on the view after the offset is reset. OnItemSelectedRunnable receives the
            // view, not an index.
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec unless it is unspecified, in which case it is four text sizes.
        // Height ignores its spec and fits itemsVisibleCount rows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (textSize * 4);
        }
        setMeasuredDimension(width, itemHeight() * itemsVisibleCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);

        // Integer division truncates toward zero, so rest keeps the offset's sign: 260 with 100 px
        // rows gives moved 2 and rest 60.
        int moved = totalScrollY / h;
        int rest = totalScrollY % h;
        // One extra row on each side fills the edges while rows are part-scrolled: 7 visible rows
        // draws offsets -4 to 4.
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(moved + i);
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * h - rest;
            // In the 260 example, the row for offset 3 sits 40 px below center and gets
            // centerPaint and the label. A row exactly half a row away gets neither.
            boolean isCenter = Math.abs(y - centerY) < h / 2f;
            Paint paint = isCenter ? centerPaint : outerPaint;
            String text = items.get(index);
            if (isCenter && label != null) {
                text = text + label;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // and centers the glyphs on y.
            canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // When onFling consumes the up event, the switch is skipped, so a snap does not replace
        // the fling's scroll.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY = clampScroll(totalScrollY + (int) dy);
                invalidate();
                break;
            default:
                // 松手(或轻点某一项): 对齐到最近的一项
                if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(totalScrollY) < 2) {
                    // An up event with under 2 px of offset counts as a tap. In a 700 px view with
                    // 100 px rows, y 560 is 2.1 rows below center and rounds to 2.
                    int tapped = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    smoothScroll(clampScroll(tapped * itemHeight()) - totalScrollY);
                } else {
                    // A release after a drag, ACTION_CANCEL and any other action snap to the
                    // nearest row.
                    smoothScroll(snap(totalScrollY) - totalScrollY);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        executor.shutdownNow();
    }
}
