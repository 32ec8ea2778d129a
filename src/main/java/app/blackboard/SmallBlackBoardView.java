/*
 * Builds one small blackboard card: it inflates its layout, wires the pen, text, choice, delete
 * and camera icons to onClick, and drives an EoDrawingView from them. initBoard has to run before
 * any drawing, because it sets the width scale and, on its first call, loads the saved pen
 * settings and builds the first brush. The pen and text setters store new values but reapply the
 * brush only while the matching icon is selected and currentState is 1. A once-per-second Rx timer
 * shows the starting time set by setTime plus the seconds elapsed, and reset clears the drawing,
 * drops the color popup and stops the timer.
 */
package app.blackboard;

import app.classroom.data.EeoEdb;
import app.classroom.data.SmallBlackboard;
import app.room.dialog.PenColorPopup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingPhotoFinishListener;
import cn.galsalor.liveroom.interfaces.IDrawingPenSizeColorListener;
import cn.galsalor.liveroom.widget.ColorTintImageView;
import cn.galsalor.liveroom.widget.DrawPenSizeColorState;
import cn.galsalor.storage.preference.AppPreference;
import cn.galsalor.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 小黑板布局
 */

public class SmallBlackBoardView extends RelativeLayout implements View.OnClickListener {


    public ColorTintImageView penIcon, textIcon;
    public ImageView choiceIcon;
    public FrameLayout frame;
    public TextView nameText;
    public EoDrawingView drawingView;

    public ImageView deleteIcon, cameraIcon;

    public int textSize;
    public int penSize;
    //卡片宽度与设计宽度比例
    public float scale = 0;
    public int penColor, textColor;
    public EeoEdb eeoEdb;
    /**
     * Set once sendEdbToDrawing has loaded data, so later calls load nothing; setEeoEdb does not
     * clear it.
     */
    public boolean eeoEdbSent;
    /**
     * setCurrentState handles 1 and 2, and the size, color and shape setters reapply the brush
     * only while the value is 1.
     */
    public int currentState;//当前答题状态 有作答状态， 回顾状态
    public PenColorPopup colorWindow;
    public ClassRoomActivity activity;
    public Context context;
    /**
     * Base seconds; each timer tick shows this value plus the elapsed count and never changes it.
     */
    public long time;
    public Disposable timerDisposable;
    public TextView reminderText;
    public TextView stateText;
    public TextView timerText;
    public TextView recycleText;
    public AlphaAnimation blinkAnimation;
    public int drawingWidth;
    /**
     * Shape code given to the brush; setPenImage maps 1, 6 and 7 to rectangle, ellipse and
     * straight-line icons, and any other value to the wave-line icon.
     */
    public short penShape = 0;
    /**
     * Saved popup index that initBoard turns into penShape.
     */
    public int penShapePosition = 0;
    public boolean enterComplete = false;
    /**
     * Message code 1 hides the reminder text; other codes do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                reminderText.setVisibility(GONE);
            }
        }
    };

    /**
     * After a photo is placed, switches to the choice tool and selects the new layer by its id.
     */
    public IDrawingPhotoFinishListener photoFinishListener = new IDrawingPhotoFinishListener() {
        @Override
        public void onDrawingPhotoFinish(UUID id) {
            handleIconClick(choiceIcon);
            if (drawingView == null || drawingView.drawingView == null)
                return;
            drawingView.drawingView.selectDrawing(id);
        }
    };

    public SmallBlackBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be a ClassRoomActivity, because the cast below throws for any other
     * context.
     */
    public SmallBlackBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cm_small_black_board_layout, this);
        penIcon = (ColorTintImageView) findViewById(R.id.cm_small_black_pen_iv);
        textIcon = (ColorTintImageView) findViewById(R.id.cm_small_black_text_iv);
        choiceIcon = (ImageView) findViewById(R.id.cm_small_black_choice_iv);
        frame = (FrameLayout) findViewById(R.id.cm_small_black_fl);
        nameText = (TextView) findViewById(R.id.cm_small_black_name_tv);
        drawingView = (EoDrawingView) findViewById(R.id.cm_small_black_draw_fl);
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
        deleteIcon = (ImageView) findViewById(R.id.cm_small_black_delete_cb);
        cameraIcon = (ImageView) findViewById(R.id.cm_small_black_camera_cb);
        reminderText = (TextView) findViewById(R.id.cm_small_black_reminder_tv);
        stateText = (TextView) findViewById(R.id.cm_small_black_state_tv);
        timerText = (TextView) findViewById(R.id.cm_small_black_timer_tv);
        recycleText = (TextView) findViewById(R.id.cm_small_black_recycle_tv);
        this.setBackgroundResource(R.drawable.room_bg_tool_menu_window);
        hideAllIcons();
        this.context = context;
        drawingView.setTouchPass(true);
        activity = (ClassRoomActivity) context;
        deleteIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        penIcon.setOnClickListener(this);
        choiceIcon.setOnClickListener(this);
        textIcon.setOnClickListener(this);
    }

    // Scales the board to the given width (design width 1280) and loads the saved pen settings on first use
    public void initBoard(int width, long boardId) {
        this.drawingWidth = width;
        // Design width is 1280, so a width of 640 gives 0.5.
        float widthScale = width / 1280.0F;
        // scale is 0 only before the first initBoard, so saved settings load once and later calls
        // only rescale.
        if (scale == 0) {
            // Settings are stored per logged-in account; a default state is built when nothing is
            // saved.
            DrawPenSizeColorState state = AppPreference.getPreference(AccountUtils.getCurrentLoginId())
                    .decodeParcelable("ClassRoomPenColorWindow_SMALL_BOARD", DrawPenSizeColorState.class);
            if (state == null) {
                state = new DrawPenSizeColorState(4, 4, 4, 18, 0);
            } else if (state.colorList == null) {
                // Runs when a state was saved without its color list, before colorList is indexed
                // below.
                state.initData();
            }
            penColor = state.colorList.get(state.penColorPosition);
            textColor = state.colorList.get(state.textColorPosition);
            textIcon.setCurrentColor(textColor);
            penIcon.setCurrentColor(penColor);
            textSize = state.textSize;
            penSize = state.penSize;
            penShapePosition = state.penShapePosition;
            // Position 1 maps to 7 (straight line), 2 to 6 (ellipse), 3 to 1 (rectangle), anything
            // else to 0 (wave line).
            switch (penShapePosition) {
                case 1:
                    penShape = 7;
                    break;
                case 2:
                    penShape = 6;
                    break;
                case 3:
                    penShape = 1;
                    break;
                default:
                    penShape = 0;
                    break;
            }
            setPenImage(penShape);
            drawingView.finishDrawing();
            drawingView.drawingView.layerContainer.setBanTextEdit(true);
            // Uses widthScale because the scale field still holds 0 at this point.
            drawingView.setDrawingViewBrushMode(drawingView.buildBrush(widthScale, penSize, penColor, penShape));
        }
        scale = widthScale;
        drawingView.setDrawingViewWidth(drawingWidth);
        drawingView.setClassRoomWidthScale(scale);
        drawingView.setTextScale(scale);
        drawingView.setDrawingViewTextScale(1.36F);
        // With board id 12 the path becomes "WhiteBoard-TabBlackboard12".
        drawingView.setSendMessagePath("WhiteBoard-TabBlackboard".concat(String.valueOf(boardId)));
    }

    /**
     * Nulls colorWindow so that the next getColorWindow builds a new popup.
     */
    public void reset() {
        getDrawingView().clearDrawing();
        getDrawingView().releaseResources();
        if (colorWindow != null && colorWindow.isShowing()) {
            colorWindow.dismiss();
        }
        colorWindow = null;
        stopTimer();
    }

    /**
     * aLong counts up from 0 at start, so a base of 60 shows 01:00, then 01:01.
     */
    private void onTimerTick(Long aLong) {
        setTimeText(time + aLong);
    }

    private void setPenImage(short type) {
        switch (type) {
            case 1:
                penIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_cm_small_black_pen_rect, null));
                break;
            case 6:
                penIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_cm_small_black_pen_ellipse, null));
                break;
            case 7:
                penIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_cm_small_black_pen_straight_line, null));
                break;
            default:
                penIcon.setBackground(context.getResources().getDrawable(R.drawable.bg_cm_small_black_pen_wave_line, null));
                break;
        }
    }


    /**
     * Builds the popup lazily, 173 dp wide, and hooks up a listener whose every callback applies
     * the change and closes the popup; restoreSelection runs only after the listener is attached.
     */
    public PenColorPopup getColorWindow() {
        if (colorWindow == null) {
            colorWindow = new PenColorPopup(context, ScreenUtil.dip2Px(173), ViewGroup.LayoutParams.WRAP_CONTENT,"SMALL_BOARD");
            IDrawingPenSizeColorListener colorChangeListener = new IDrawingPenSizeColorListener() {
                @Override
                public void onPenSizeChange(int size,float scale) {
                    setPenSize(size);
                    colorWindow.dismiss();
                }

                @Override
                public void onTextSizeChange(int size) {
                    setTextSize(size);
                    colorWindow.dismiss();
                }

                @Override
                public void onPenColorChange(int color, boolean isDefault) {
                    if (isDefault) {
                        setPenColor(color);
                    } else {
                        setTextColor(color);
                    }
                    colorWindow.dismiss();
                }

                @Override
                public void onPenShapeChange(short shape) {
                    setPenImage(shape);
                    setPenShape(shape);
                    colorWindow.dismiss();
                }
            };
            colorWindow.listener = colorChangeListener;
            colorWindow.restoreSelection();
        }
        return colorWindow;
    }

    public void hideAllIcons() {
        penIcon.setSelected(false);
        textIcon.setSelected(false);
        choiceIcon.setSelected(false);
        penIcon.setVisibility(GONE);
        textIcon.setVisibility(GONE);
        choiceIcon.setVisibility(GONE);
        deleteIcon.setVisibility(GONE);
        cameraIcon.setVisibility(GONE);
    }


    /**
     * getColorWindow runs first so colorWindow is never null below. For pen or text, an open popup
     * is closed; otherwise it opens only when that brush is already active, so the first tap picks
     * the tool and a second tap opens its settings. The brush is then rebuilt from the stored
     * values. Choice switches to edit mode and returns early, and unknown ids return with no
     * change.
     */
    public void handleIconClick(View v) {
        int id = v.getId();
        getColorWindow();

        if (id == R.id.cm_small_black_pen_iv) {
            if (colorWindow.isShowing()) {
                colorWindow.dismiss();
            } else {
                if(drawingView.isShapeBrushActive()) {
                    colorWindow.setPenMode(true);
                    colorWindow.showAligned(v, 1, 0, 0, 0);
                }
            }
            setCheckBoxStatus(penIcon);

            drawingView.finishDrawing();
            drawingView.setShapeBrushMode(scale, penSize, penColor, penShape);
        } else if (id == R.id.cm_small_black_text_iv) {
            if (colorWindow.isShowing()) {
                colorWindow.dismiss();
            } else  {
                if(drawingView.isTextBrushActive()) {
                    colorWindow.setPenMode(false);
                    colorWindow.showAligned(v, 1, 0, 0, 0);
                }
            }
            setCheckBoxStatus(textIcon);
            drawingView.finishDrawing();
            drawingView.setPenSizeMode(scale, textSize, textColor);
        } else if (id == R.id.cm_small_black_choice_iv) {
            if (colorWindow.isShowing()) {
                colorWindow.dismiss();
            }
            setCheckBoxStatus(choiceIcon);
            drawingView.setDrawEditMode();
            return;
        } else {
            return;
        }

        // Reached only from the pen and text branches.
        drawingView.setDisableTouchDraw(true);
    }

    public EoDrawingView getDrawingView() {
        return drawingView;
    }

    /**
     * Keeps exactly one of the three tool icons selected.
     */
    public void setCheckBoxStatus(View view) {
        choiceIcon.setSelected(false);
        textIcon.setSelected(false);
        penIcon.setSelected(false);
        view.setSelected(true);
    }

    /**
     * Loads only when data with headers is present, and only once, because of eeoEdbSent.
     */
    public void sendEdbToDrawing() {
        if (eeoEdb != null && drawingView != null && eeoEdb.getHeaders() != null&&!eeoEdbSent) {
            if(drawingView!=null&&eeoEdb!=null){
                drawingView.loadEeoEdbData(eeoEdb);
            }
            eeoEdbSent = true;
        }
    }

    public void setDisableTouchDraw(boolean disable) {
        drawingView.setDisableTouchDraw(disable);
    }

    public void setEeoEdb(EeoEdb eeoEdb) {
        this.eeoEdb = eeoEdb;
    }

    public void setHasEnterComplete(boolean enterComplete) {
        this.enterComplete = enterComplete;
    }

    public void setAtPresentUser(SmallBlackboard.Participator participator) {
        nameText.setText(participator.name);
    }

    public void setLoginId(long loginId) {
        if (drawingView != null)
            drawingView.setLoginId(loginId);
    }

    public void setPhotoSize(long size) {
        if (drawingView != null)
            drawingView.setPhotoSize(size);
    }

    /**
     * Like the other setters below, stores the value and pushes it to the drawing view only while
     * answering with the matching icon selected; otherwise it is used the next time that tool is
     * chosen.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (textIcon.isSelected() && currentState == 1) {
            drawingView.setPenSizeMode(scale, this.textSize, textColor);
        }

    }

    public void setPenSize(int penSize) {
        this.penSize = penSize;
        if (penIcon.isSelected() && currentState == 1) {
            drawingView.setShapeBrushMode(scale, this.penSize, penColor, this.penShape);
        }

    }

    public void setPenShape(short penShape) {
        this.penShape = penShape;
        if (penIcon.isSelected() && currentState == 1) {
            drawingView.setShapeBrushMode(scale, penSize, penColor, this.penShape);
        }
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
        penIcon.setCurrentColor(this.penColor);
        if (penIcon.isSelected() && currentState == 1) {
            drawingView.setShapeBrushMode(scale, penSize, this.penColor, penShape);
        }

    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textIcon.setCurrentColor(this.textColor);
        if (textIcon.isSelected() && currentState == 1) {
            drawingView.setPenSizeMode(scale, textSize, this.textColor);
        }
    }

    /**
     * Stops any running timer first so ticks never double up; interval emits 0 at once, then one
     * value each second, on the main thread.
     */
    public void startTimer() {
        stopTimer();
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong));
    }

    public void stopTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Negative times are clamped to 0 and shown at once.
     */
    public void setTime(long time) {
        if (time < 0)
            time = 0;
        this.time = time;
        setTimeText(time);
    }

    /**
     * 5999 is 99 minutes 59 seconds, the largest value two-digit minutes can show.
     */
    private void setTimeText(long currentTime) {
        // the display is capped at 99:59
        if (currentTime >= 5999) {
            timerText.setText("99:59");
        } else {
            // 125 gives second 5 and minute 2, padded to "02:05"; hourText holds the seconds part.
            long second = currentTime % 60;
            long minute = currentTime / 60;
            String hourText = second < 10 ? '0' + String.valueOf(second) : String.valueOf(second);
            String minuteText = minute < 10 ? '0' + String.valueOf(minute) : String.valueOf(minute);
            timerText.setText(minuteText + ':' + hourText);
        }
    }

    /**
     * Any value other than 1 or 2 is stored but leaves the labels as they were.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;

        switch (currentState) {
            case 1:
                recycleText.setVisibility(GONE);
                stateText.setText(context.getString(R.string.small_blackboard_answering_state));
                break;
            case 2:
                stateText.setText(context.getString(R.string.small_blackboard_reviewing_state));
                recycleText.setVisibility(VISIBLE);
                recycleText.setText(context.getString(R.string.small_blackboard_recycle_state));
                break;
        }
    }

    /**
     * Delete removes layers only while the choice tool is selected; camera opens the image picker
     * with request code 1026; every other id goes to handleIconClick.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cm_small_black_delete_cb) {
            if (this.choiceIcon.isSelected())
                drawingView.deleteSelectedLayers();
        } else if (id == R.id.cm_small_black_camera_cb) {
            activity.openImagePicker(1026);
        } else
            handleIconClick(view);
    }

}
