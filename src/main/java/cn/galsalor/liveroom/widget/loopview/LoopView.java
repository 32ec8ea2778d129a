/*
 * Draws a list of class members as a vertical wheel. Rows are laid along half a cylinder whose
 * height matches the view, squashed toward the top and bottom, and the row between two divider
 * lines is drawn in the centre colour. updateLayout derives the row height and the divider
 * positions from the measured size. onDraw turns currentIndex plus scrollOffset into the centre
 * item, fills the per-row arrays and records selectedItem. Gestures go to a GestureDetector with a
 * FlingGestureListener, and startScroll runs a FlingScroller every 20 ms on a single-thread
 * executor that is shut down on detach and recreated on attach. For a teacher with icons shown and
 * fling off, each row draws an on-stage icon, and taps near the right edge of the first three row
 * bands are reported to OnMemberStageClickListener.
 */
package cn.galsalor.liveroom.widget.loopview;

import cn.galsalor.commonview.loopview.OnItemSelectedListener;
import app.classroom.ui.model.ClassRoomMemberInfo;
import loopview.scroll.FlingGestureListener;
import loopview.scroll.FlingScroller;
import loopview.scroll.LoopViewHandler;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * <br>
 * 滚动选择控件
 * <br>
 */
public class LoopView extends View {
    public Handler handler;
    public OnItemSelectedListener itemSelectedListener;
    public OnMemberStageClickListener memberStageClickListener;
    /**
     * Recreated in onAttachedToWindow after a detach has shut it down; scheduling on a shut-down
     * executor throws, so startScroll needs the view attached.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The pending FlingScroller run; it is cancelled before a new one starts, so startScroll
     * leaves only the newest one scheduled.
     */
    public ScheduledFuture<?> scheduledFuture;
    public Paint centerPaint;
    public Paint outerPaint;
    public Paint iconPaint;
    public Paint dividerPaint;
    public int viewHeight;
    public Context context;
    public int textSize;
    public int centerTextColor;
    public int outerTextColor;
    public int dividerTextColor;
    public int contentWidth;
    public int paddingLeft;
    public int paddingRight;
    /**
     * Kept odd by init and setItemsVisibleCount so that one row sits in the middle; it also sets
     * the length of displayItems, itemTexts and itemFlags.
     */
    public int itemsVisibleCount;
    public int pendingScroll = 0;
    public boolean isLoop;
    public Rect textBounds = new Rect();
    public float downX = 0;

    public List<ClassRoomMemberInfo> items;
    /**
     * One entry per visible row, index 0 at the top: the text as drawn (possibly cut short with an
     * ellipsis), the full name, and the on-stage flag. All three are refilled on each draw.
     */
    public String[] displayItems;
    public String[] itemTexts;
    public boolean[] itemFlags;
    public boolean flingEnabled = false, isTeacher = false, showIcon = false;
    public int scrolledItems;
    public int itemHeight;
    /**
     * Length of the half circle whose diameter is the view height; rows are spaced along this arc.
     */
    public int halfCircumference;
    public int centerY;
    public int dividerTopY;
    public int dividerBottomY;
    /**
     * Scroll distance in pixels away from currentIndex; each lineSpacing * itemHeight pixels moves
     * the centre by one item.
     */
    public int scrollOffset;
    public float lineSpacing;
    /**
     * -1 until the first layout picks a start; otherwise the item at the centre when scrollOffset
     * is 0.
     */
    public int currentIndex;
    public int centerIndex;
    /**
     * List index of the centre row as last drawn; it changes only when onDraw runs.
     */
    public int selectedItem;
    public float textScaleX = 1.05F;
    public GestureDetector gestureDetector;
    public Bitmap upBitmap, downBitmap;

    /**
     * 15 scaled by the system display density, so the value is in pixels.
     */
    public final static int DEFAULT_TEXT_SIZE = (int) (15 * Resources.getSystem().getDisplayMetrics().density);

    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * 2）实例化LoopView对象
     */
    public LoopView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 2）实例化LoopView对象
     */
    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 2）实例化LoopView对象
     */
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.handler = new LoopViewHandler(this);
        this.gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        this.gestureDetector.setIsLongpressEnabled(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.androidWheelView);
        // The attribute is read as a plain integer and multiplied by density on the next line;
        // onDraw later replaces textSize with itemHeight + 5.
        this.textSize = typedArray.getInteger(R.styleable.androidWheelView_awv_textsize, DEFAULT_TEXT_SIZE);
        this.textSize = (int) (this.textSize * Resources.getSystem().getDisplayMetrics().density);
        this.lineSpacing = typedArray.getFloat(R.styleable.androidWheelView_awv_lineSpace, 2.0F);
        this.centerTextColor = typedArray.getInteger(R.styleable.androidWheelView_awv_centerTextColor, 0xFF313131);
        this.outerTextColor = typedArray.getInteger(R.styleable.androidWheelView_awv_outerTextColor, 0xFFAFAFAF);
        this.dividerTextColor = typedArray.getInteger(R.styleable.androidWheelView_awv_dividerTextColor, 0xFFC5C5C5);
        // Defaults to 9 rows; an even count is replaced by 9 so that there is a single middle row,
        // e.g. 8 becomes 9 while 7 stays 7.
        this.itemsVisibleCount = typedArray.getInteger(R.styleable.androidWheelView_awv_itemsVisibleCount, 9);
        typedArray.getBoolean(R.styleable.androidWheelView_awv_isOmit, false);
        typedArray.getInt(R.styleable.androidWheelView_awv_omit_length, 7);
        this.showIcon = typedArray.getBoolean(R.styleable.androidWheelView_awv_showIcon, false);
        if (this.itemsVisibleCount % 2 == 0) {
            this.itemsVisibleCount = 9;
        }
        this.isLoop = typedArray.getBoolean(R.styleable.androidWheelView_awv_isLoop, true);
        typedArray.recycle();
        this.displayItems = new String[this.itemsVisibleCount];
        this.itemTexts = new String[this.itemsVisibleCount];
        this.itemFlags = new boolean[this.itemsVisibleCount];
        this.scrollOffset = 0;
        this.currentIndex = -1;
        // Both icons are decoded once and scaled to 70% with filtering; each createBitmap makes
        // the scaled copy that onDraw uses.
        upBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.class_room_roster_up);
        downBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.class_room_roster_up_down);
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);
        upBitmap = Bitmap.createBitmap(upBitmap, 0, 0,
                upBitmap.getWidth(), upBitmap.getHeight(), matrix, true);
        downBitmap = Bitmap.createBitmap(downBitmap, 0, 0,
                downBitmap.getWidth(), downBitmap.getHeight(), matrix, true);
        this.outerPaint = new Paint();
        this.outerPaint.setColor(this.outerTextColor);
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setTypeface(Typeface.MONOSPACE);
        this.outerPaint.setTextSize(this.textSize);
        this.centerPaint = new Paint();
        this.centerPaint.setColor(this.centerTextColor);
        this.centerPaint.setAntiAlias(true);
        // Only the centre paint is stretched, but measureTextX multiplies the measured width by
        // textScaleX for either paint.
        this.centerPaint.setTextScaleX(this.textScaleX);
        this.centerPaint.setTypeface(Typeface.MONOSPACE);
        this.centerPaint.setTextSize(this.textSize);
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerTextColor);
        this.dividerPaint.setAntiAlias(true);
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
    }

    /**
     * Interrupts a running FlingScroller; it does nothing when nothing is scheduled or the run is
     * already cancelled.
     */
    public void cancelScroll() {
        if (this.scheduledFuture != null && !this.scheduledFuture.isCancelled()) {
            this.scheduledFuture.cancel(true);
            this.scheduledFuture = null;
        }
    }

    public final void startScroll() {
        cancelScroll();
        // Zero initial delay and a 20 ms gap between the end of one run and the start of the next.
        this.scheduledFuture = this.executor.scheduleWithFixedDelay(new FlingScroller(this), 0L, 20L,
                TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is attached again after onDetachedFromWindow needs a new executor, because a
        // shut-down one cannot be restarted.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScroll();
        // A queued settle message (2000) would otherwise schedule on the shut-down executor.
        this.handler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts any running task; the executor is used again only after
        // onAttachedToWindow replaces it.
        this.executor.shutdownNow();
    }

    /**
     * 初始化回调实例
     */
    public final void setListener(OnItemSelectedListener onItemSelectedListener) {
        this.itemSelectedListener = onItemSelectedListener;
    }

    public void setOnMemberStageClickListener(OnMemberStageClickListener onMemberStageClickListener) {
        this.memberStageClickListener = onMemberStageClickListener;
    }

    public final void setTextSize(float size) {
        if (size > 0) {
            // The size is in dp, and values of 0 or less are ignored; the next onDraw sets both
            // paints back to itemHeight + 5.
            this.textSize = (int) (this.context.getResources().getDisplayMetrics().density * size);
            this.outerPaint.setTextSize(this.textSize);
            this.centerPaint.setTextSize(this.textSize);
        }
    }

    /**
     * 3）根据给入的数列 初始化loop view
     *
     * @param items 成员列表
     */
    public final void setItems(List<ClassRoomMemberInfo> items) {
        // The list is kept, not copied, so later edits to it show on the next draw; updateLayout
        // does nothing until the view has been measured.
        this.items = items;
        updateLayout();
        invalidate();
    }

    public final void setInitPosition(int initPosition) {
        // A negative value picks 0; an index at or past the list size, or any index before items
        // are set, is ignored. No redraw is requested.
        if (initPosition < 0) {
            this.currentIndex = 0;
        } else if (this.items != null && this.items.size() > initPosition) {
            this.currentIndex = initPosition;
        }
    }

    public void setCurrentPosition(int position) {
        // Needs items to be set. Moving to the item that is already selected does nothing;
        // otherwise the wheel snaps there with no scroll left over.
        if (position < 0 || position >= items.size() || position == getSelectedItem()) {
            return;
        }
        this.currentIndex = position;
        this.scrollOffset = 0;
        this.pendingScroll = 0;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerTextColor = dividerColor;
        this.dividerPaint.setColor(dividerColor);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Values of 1.0 or less are ignored, and the layout is not recomputed here.
        if (lineSpacingMultiplier > 1.0F) {
            this.lineSpacing = lineSpacingMultiplier;
        }
    }

    public void setCenterTextColor(int centerTextColor) {
        this.centerTextColor = centerTextColor;
        this.centerPaint.setColor(centerTextColor);
    }

    public void setOuterTextColor(int outerTextColor) {
        this.outerTextColor = outerTextColor;
        this.outerPaint.setColor(outerTextColor);
    }

    @Override
    public void setScaleX(float textScaleX) {
        super.setScaleX(textScaleX);
    }

    public void setItemsVisibleCount(int itemCount) {
        // Even counts and the current count are ignored; the row arrays are reallocated empty and
        // filled on the next draw, while itemHeight waits for the next updateLayout.
        if (itemCount % 2 == 0) {
            return;
        }
        if (itemCount == this.itemsVisibleCount) {
            return;
        }
        this.itemsVisibleCount = itemCount;
        this.displayItems = new String[this.itemsVisibleCount];
        this.itemTexts = new String[this.itemsVisibleCount];
        this.itemFlags = new boolean[this.itemsVisibleCount];
    }

    public void setCurrentPositionInit(int position) {
        // Like setCurrentPosition, but it accepts null items and does not skip the index that is
        // already selected.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        this.currentIndex = position;
        this.scrollOffset = 0;
        this.pendingScroll = 0;
        invalidate();
    }

    public void setFling(boolean fling) {
        this.flingEnabled = fling;
    }

    public void setTeacher(boolean teacher) {
        this.isTeacher = teacher;
    }

    public final int getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure pass, so the row geometry follows the view size.
        updateLayout();
    }

    /**
     * 重新计算视图大小
     */
    public final void updateLayout() {
        // Does nothing before items are set or the view is measured, so the geometry fields stay 0
        // until both have happened.
        if (this.items == null) {
            return;
        }
        this.contentWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        if (this.contentWidth == 0 || this.viewHeight == 0) {
            return;
        }
        this.paddingLeft = getPaddingLeft();
        this.paddingRight = getPaddingRight();
        // contentWidth becomes the x of the content's right edge rather than a width; paddingLeft
        // serves as the left edge.
        this.contentWidth -= this.paddingRight;
        this.centerPaint.getTextBounds("星期", 0, 2, this.textBounds);
        this.textBounds.height();
        // Example: a height of 400 gives halfCircumference (int)(400 * π / 2) = 628; with
        // lineSpacing 2 and 9 visible rows, itemHeight = (int)(628 / 16) = 39.
        this.halfCircumference = (int) (this.viewHeight * 3.141592653589793D / 2.0D);
        this.itemHeight = (int) (this.halfCircumference / (this.lineSpacing * (this.itemsVisibleCount - 1)));
        this.centerY = this.viewHeight / 2;
        // The dividers sit half a row step above and below the centre: (400 - 78) / 2 = 161 and
        // (400 + 78) / 2 = 239 in the example.
        this.dividerTopY = (int) ((this.viewHeight - this.lineSpacing * this.itemHeight) / 2.0F);
        this.dividerBottomY = (int) ((this.viewHeight + this.lineSpacing * this.itemHeight) / 2.0F);
        // The first layout picks a start: the middle of the list when looping, e.g. (5 + 1) / 2 =
        // 3 for five items, otherwise the first item.
        if (this.currentIndex == -1) {
            if (this.isLoop) {
                this.currentIndex = ((this.items.size() + 1) / 2);
            } else {
                this.currentIndex = 0;
            }
        }
        this.centerIndex = this.currentIndex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        // Text height follows the row height on each frame, overriding setTextSize and the XML
        // size.
        this.textSize = this.itemHeight + 5;
        this.outerPaint.setTextSize(this.textSize);
        this.centerPaint.setTextSize(this.textSize);
        // Whole rows scrolled, truncated toward zero: an offset of 200 with a 78-pixel step gives
        // 2.
        this.scrolledItems = (int) (this.scrollOffset / (this.lineSpacing * this.itemHeight));
        // 初始显示的item
        this.centerIndex = (this.currentIndex + this.scrolledItems % this.items.size());
        if (!this.isLoop) {
            if (this.centerIndex < 0) {
                this.centerIndex = 0;
            }
            if (this.centerIndex > this.items.size() - 1) {
                this.centerIndex = (this.items.size() - 1);
            }
        } else {
            if (this.centerIndex < 0) {
                this.centerIndex += this.items.size();
            }
            if (this.centerIndex > this.items.size() - 1) {
                this.centerIndex -= this.items.size();
            }
        }

        // Pixel offset within the current row, e.g. 200 % 78 = 44; it shifts the angle of every
        // row.
        int fillCount = (int) (this.scrollOffset % (this.lineSpacing * this.itemHeight));
        for (int i = 0; i < this.itemsVisibleCount; i++) {
            // 索引值
            int disItemIndex = this.centerIndex - (this.itemsVisibleCount / 2 - i);
            if (this.isLoop) {
                // Looping wraps by repeated addition or subtraction, so any distance ends in
                // range; without looping, rows out of range are left blank.
                while (disItemIndex < 0) {
                    disItemIndex += this.items.size();
                }
                while (disItemIndex > this.items.size() - 1) {
                    disItemIndex -= this.items.size();
                }
                this.displayItems[i] = this.items.get(disItemIndex).name;
                this.itemTexts[i] = this.items.get(disItemIndex).name;
                this.itemFlags[i] = this.items.get(disItemIndex).onStage;
            } else if (disItemIndex < 0) {
                this.displayItems[i] = "";
                this.itemTexts[i] = "";
                this.itemFlags[i] = false;
            } else if (disItemIndex > this.items.size() - 1) {
                this.displayItems[i] = "";
                this.itemTexts[i] = "";
                this.itemFlags[i] = false;
            } else {
                this.displayItems[i] = this.items.get(disItemIndex).name;
                this.itemTexts[i] = this.items.get(disItemIndex).name;
                this.itemFlags[i] = this.items.get(disItemIndex).onStage;
            }
        }
        canvas.drawLine(this.paddingLeft, this.dividerTopY, this.contentWidth, this.dividerTopY, this.dividerPaint);
        canvas.drawLine(this.paddingLeft, this.dividerBottomY, this.contentWidth, this.dividerBottomY, this.dividerPaint);

        for (int i = 0; i < this.itemsVisibleCount; i++) {
            canvas.save();
            float itemHeight = this.itemHeight * this.lineSpacing;
            // The row's angle along the half circle: with fillCount 0, a 78-pixel step and
            // halfCircumference 628, row 4 gets about 1.56 rad, near π/2, the front of the wheel.
            // Angles at or beyond 0 and π are not drawn, so with no offset row 0 is skipped.
            double radian = ((i * itemHeight - fillCount) * 3.141592653589793D / this.halfCircumference);
            if (radian >= 3.141592653589793D || radian <= 0.0D) {
                canvas.restore();
            } else {
                // The cos term moves rows from the top (angle 0) to the bottom (π), and the sin
                // term centres the row on that point; in the example row 4 gives 200 - 2 - 19.5,
                // truncated to 178.
                int translateY = (int) (this.centerY - Math.cos(radian) * this.centerY - Math.sin(radian) * this.itemHeight / 2.0D);
                canvas.translate(0.0F, translateY);
                // Squashing by sin(angle) keeps rows full height at the front and flattens them
                // toward the edges.
                canvas.scale(1.0F, (float) Math.sin(radian));
                if (this.displayItems[i] == null) {
                    this.displayItems[i] = " ";
                }
                if (this.itemTexts[i] == null) {
                    this.itemTexts[i] = " ";
                }
                if (this.displayItems[i] != null && this.displayItems[i].length() > 0) {
                    String result = this.displayItems[i];
                    // 按可用宽度对姓名进行缩略显示
                    while (this.centerPaint.measureText(result) > this.contentWidth - ScreenUtil.dip2Px(21)  && result.length() > 0) {
                        result = result.substring(0, result.length() - 1);
                        this.displayItems[i] = result + "…";
                    }
                }
                // A row that crosses the top divider is drawn twice with clips: in the outer
                // colour above the line and in the centre colour below it.
                if (translateY <= this.dividerTopY && translateY + this.itemHeight >= this.dividerTopY) {
                    // 第一条分界线
                    canvas.save();
                    canvas.clipRect(0, 0, this.contentWidth, this.dividerTopY - translateY);
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], outerPaint, textBounds), this.itemHeight, this.outerPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, this.dividerTopY - translateY, this.contentWidth, (int) itemHeight);
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], centerPaint, textBounds), this.itemHeight, this.centerPaint);
                    canvas.restore();
                } else if (translateY <= this.dividerBottomY && translateY + this.itemHeight >= this.dividerBottomY) {
                    canvas.save();
                    canvas.clipRect(0, 0, this.contentWidth, this.dividerBottomY - translateY);
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], centerPaint, textBounds), this.itemHeight, this.centerPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, this.dividerBottomY - translateY, this.contentWidth, (int) itemHeight);
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], outerPaint, textBounds), this.itemHeight, this.outerPaint);
                    canvas.restore();
                } else if (translateY < this.dividerTopY || translateY + this.itemHeight > this.dividerBottomY) {
                    canvas.clipRect(0, 0, this.contentWidth, (int) itemHeight);
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], outerPaint, textBounds), i == this.itemsVisibleCount - 1 ? this.itemHeight * 4 : this.itemHeight, this.outerPaint);
                    if (!flingEnabled && isTeacher && showIcon) {
                        // The icon is chosen by the row's onStage flag and placed 30 dp in from
                        // contentWidth.
                        Bitmap bitmap = itemFlags[i] ? upBitmap : downBitmap;
                        canvas.drawBitmap(bitmap, this.contentWidth - ScreenUtil.dip2Px(30), i == this.itemsVisibleCount - 1 ? this.itemHeight * 4 : 0, iconPaint);
                    }
                } else {
                    // 两条分界线之间的选中部分
                    canvas.clipRect(0, 0, this.contentWidth, (int) itemHeight);
                    // In the example, row 4 spans 178 to 217, inside 161–239, so it lands in this
                    // branch.
                    canvas.drawText(this.displayItems[i], measureTextX(this.displayItems[i], centerPaint, textBounds), this.itemHeight, this.centerPaint);
                    // The selected index is the list index of the item shown in the centre row.
                    // It is updated only while drawing.
                    int j = this.centerIndex - (this.itemsVisibleCount / 2 - i);
                    if (this.isLoop) {
                        // The double modulo keeps negative indices in range: -1 with five items
                        // becomes 4.
                        j = ((j % this.items.size()) + this.items.size()) % this.items.size();
                    }
                    if (j >= 0 && j < this.items.size()) {
                        // 被选中的item索引
                        this.selectedItem = j;
                    }
                    if (!flingEnabled && isTeacher && showIcon) {
                        Bitmap bitmap = itemFlags[i] ? upBitmap : downBitmap;
                        canvas.drawBitmap(bitmap, this.contentWidth - ScreenUtil.dip2Px(30), 0, iconPaint);
                    }
                }
                canvas.restore();
            }
        }
    }

    public final int measureTextX(String text, Paint textPaint, Rect textBounds) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = (int) (textBounds.width() * this.textScaleX);
        // Centres the text between paddingLeft and contentWidth. Example: contentWidth 300,
        // paddingLeft 20 and a measured width of 100 scaled to 105 give (300 - 20 - 105) / 2 + 20
        // = 107.
        return (this.contentWidth - this.paddingLeft - textWidth) / 2 + this.paddingLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = this.lineSpacing * this.itemHeight;
        // The detector sees every event before the tap check, and the method returns true in all
        // cases, so the view keeps receiving the rest of the gesture.
        this.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!flingEnabled && isTeacher && showIcon) {
                    downX = event.getX();
                    event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!flingEnabled && isTeacher && showIcon) {
                    // A tap counts only if the finger moved less than 10 pixels across, was lifted
                    // within the last 45 dp before contentWidth, and fell in one of the first
                    // three row bands, each lineSpacing * itemHeight tall.
                    if (Math.abs(event.getX() - downX) < 10) {
                        if (event.getX() > contentWidth - ScreenUtil.dip2Px(45) && event.getX() < contentWidth) {
                            if (event.getY() >= 0 && event.getY() < itemHeight) {
                                // 头像位置
                                if (memberStageClickListener == null) return true;
                                // The reported position is the band number, and the uid is taken
                                // from the list at that same index, independent of scrolling.
                                memberStageClickListener.onMemberStageClick(0, items.get(0).uid);
                            } else if (event.getY() > itemHeight && event.getY() <= 2 * itemHeight && items.size() > 1){
                                if (memberStageClickListener == null) return true;
                                memberStageClickListener.onMemberStageClick(1, items.get(1).uid);
                            } else if (event.getY() > 2 * itemHeight && event.getY() <= 3 * itemHeight && items.size() > 2){
                                if (memberStageClickListener == null) return true;
                                memberStageClickListener.onMemberStageClick(2, items.get(2).uid);
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    public List<ClassRoomMemberInfo> getItems() {
        return items;
    }

}
