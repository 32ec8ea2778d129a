/*
 * Popup for choosing pen size, text size, stroke shape and color for drawing, persisting each
 * choice per login and room. The constructor loads the saved state before wiring the three radio
 * groups and the color grid. Each handler reports its choice to the listener, writes it into
 * penState and saves. setPenMode swaps the visible groups and calls restoreSelection, which
 * re-checks the buttons from penState and reapplies the color for the current mode.
 */
package app.room.dialog;

import app.classroom.ui.PenColorAdapter;
import app.live.view.AnchoredPopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.interfaces.IDrawingPenSizeColorListener;
import cn.galsalor.liveroom.widget.DrawPenSizeColorState;
import cn.galsalor.liveroom.widget.DrawPenSizeRadioButton;
import cn.galsalor.storage.preference.AppPreference;
import cn.galsalor.utils.AccountUtils;

public class PenColorPopup extends AnchoredPopupWindow {

    public String roomId;

    /**
     * 画笔颜色列表
     */
    public PenColorAdapter colorAdapter;
    /**
     * Static, so every PenColorPopup shares this object; constructing a popup for another room
     * replaces it with that room's saved state.
     */
    public static DrawPenSizeColorState penState;
    /**
     * Pen widths in the order of the four size buttons; index i pairs with
     * cm_pen_color_RadioButton(i+1) both when reporting a check and when restoring one.
     */
    public int[] penSizes = new int[]{1, 2, 4, 8};
    public int[] textSizes = new int[]{10, 14, 18, 24};
    /**
     * Shape codes handed to onPenShapeChange for the wave, straight, oval and rect buttons;
     * penState keeps the index instead, so choosing oval sends 6 but stores 2.
     */
    public short[] penShapes = new short[]{0, 7, 6, 1};

    /**
     * 画笔或文字模式，true 画笔, false 文字
     */
    public boolean penMode=true;

    public LinearLayout backgroundLayout;
    public GridView colorGrid;
    public RadioGroup colorGroup;
    public RadioGroup textGroup;
    public RadioGroup shapeGroup;
    public View shapeLine;
    public IDrawingPenSizeColorListener listener;

    /**
     * The grid position goes straight to selectColor, so the grid order must match
     * penState.colorList.
     */
    private void onColorItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        selectColor(i);
    }

    private void onTextSizeChecked(RadioGroup group, int checkedId) {

        if (checkedId == R.id.cm_pen_text10_rb) {
            getListener().onTextSizeChange(textSizes[0]);
            penState.textSize = textSizes[0];
        } else if (checkedId == R.id.cm_pen_text14_rb) {
            getListener().onTextSizeChange(textSizes[1]);
            penState.textSize = textSizes[1];
        } else if (checkedId == R.id.cm_pen_text18_rb) {
            getListener().onTextSizeChange(textSizes[2]);
            penState.textSize = textSizes[2];
        } else if (checkedId == R.id.cm_pen_text24_rb) {
            getListener().onTextSizeChange(textSizes[3]);
            penState.textSize = textSizes[3];
        }
        saveState();
    }

    private void onPenSizeChecked(RadioGroup group, int checkedId) {
        // A cleared group reports -1, which leaves rb null; no branch below touches it then, but
        // saveState still runs.
        DrawPenSizeRadioButton rb = group.findViewById(checkedId);
        if (checkedId == R.id.cm_pen_color_RadioButton1) {
            getListener().onPenSizeChange(penSizes[0], rb.getRoundRadii());
            penState.penSize = penSizes[0];
        } else if (checkedId == R.id.cm_pen_color_RadioButton2) {
            getListener().onPenSizeChange(penSizes[1], rb.getRoundRadii());
            penState.penSize = penSizes[1];
        } else if (checkedId == R.id.cm_pen_color_RadioButton3) {
            getListener().onPenSizeChange(penSizes[2], rb.getRoundRadii());
            penState.penSize = penSizes[2];
        } else if (checkedId == R.id.cm_pen_color_RadioButton4) {
            getListener().onPenSizeChange(penSizes[3], rb.getRoundRadii());
            penState.penSize = penSizes[3];
        }
        saveState();
    }

    private void onShapeChecked(RadioGroup group, int checkedId) {

        if (checkedId == R.id.cm_pen_shape_wave_line_rb) {
            getListener().onPenShapeChange(penShapes[0]);
            penState.penShapePosition = 0;
        } else if (checkedId == R.id.cm_pen_shape_straight_line_rb) {
            getListener().onPenShapeChange(penShapes[1]);
            penState.penShapePosition = 1;
        } else if (checkedId == R.id.cm_pen_shape_oval_rb) {
            getListener().onPenShapeChange(penShapes[2]);
            penState.penShapePosition = 2;
        } else if (checkedId == R.id.cm_pen_shape_rect_rb) {
            getListener().onPenShapeChange(penShapes[3]);
            penState.penShapePosition = 3;
        }
        saveState();
    }

    public PenColorPopup(Context context, int width, int height, String roomId) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.cm_pen_color_window_layout, null);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);

        // roomId must be set before loadState, because it forms the preference key.
        this.roomId = roomId;
        loadState();
        colorGroup = getContentView().findViewById(R.id.cm_pen_color_rg);
        textGroup = getContentView().findViewById(R.id.cm_pen_text_rg);
        shapeGroup = getContentView().findViewById(R.id.cm_pen_shape_rg);
        shapeLine = getContentView().findViewById(R.id.cm_pen_shape_line);
        colorGrid = getContentView().findViewById(R.id.cm_pen_color_gv);

        // Listeners are attached before any check() call, so the checks restoreSelection makes
        // later reach these handlers and are passed to the listener and saved.
        textGroup.setOnCheckedChangeListener(this::onTextSizeChecked);
        colorGroup.setOnCheckedChangeListener(this::onPenSizeChecked);
        shapeGroup.setOnCheckedChangeListener(this::onShapeChecked);
        backgroundLayout = getContentView().findViewById(R.id.cm_pen_bg_ll);


        colorAdapter = new PenColorAdapter(context, penState.colorList);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(this::onColorItemClick);

        // setPenMode acts only on a change, so with penMode at its default true this call changes
        // no visibility and runs no restoreSelection.
        setPenMode(penMode);
        View anchoredLayout = (View) backgroundLayout.getParent();
        anchoredLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public final void selectColor(int position) {
        colorAdapter.selectedIndex = position;
        colorAdapter.notifyDataSetInvalidated();
        // position indexes penState.colorList, so an out-of-range value throws from List.get. Pen
        // and text keep separate positions: in pen mode position 3 sets penColorPosition, in text
        // mode textColorPosition.
        getListener().onPenColorChange(penState.colorList.get(position), penMode);
        if (penMode) {
            penState.penColorPosition = position;
        } else {
            penState.textColorPosition = position;
        }
        saveState();
    }

    /**
     * Returns the assigned listener, or creates and keeps a no-op one so the handlers never call
     * through null; assigning the field later replaces it.
     */
    public final IDrawingPenSizeColorListener getListener() {
        if (listener == null) {
            listener = new IDrawingPenSizeColorListener() {
                @Override
                public void onPenColorChange(int penColor, boolean isPenMode) {

                }

                @Override
                public void onPenSizeChange(int penSize, float roundRadii) {

                }

                @Override
                public void onTextSizeChange(int textSize) {

                }

                @Override
                public void onPenShapeChange(short penShape) {

                }
            };
        }
        return listener;
    }

    /***
     * 改变为画笔模式 还是文字模式，true 画笔, false 文字
     */
    public void setPenMode(boolean isPen) {
        // Only an actual change of mode does anything; pen mode shows the size and shape groups
        // with their divider, text mode only the text size group.
        if (penMode != isPen) {
            penMode = isPen;
            if (penMode) {  //画笔Radio
                colorGroup.setVisibility(View.VISIBLE);
                textGroup.setVisibility(View.GONE);
                shapeGroup.setVisibility(View.VISIBLE);
                shapeLine.setVisibility(View.VISIBLE);
            } else {    //文字模式
                colorGroup.setVisibility(View.GONE);
                textGroup.setVisibility(View.VISIBLE);
                shapeGroup.setVisibility(View.GONE);
                shapeLine.setVisibility(View.GONE);
            }
            // Re-checks the groups and reapplies the color for the new mode, so switching to text
            // mode sends the saved text color to the listener.
            restoreSelection();
        }
    }

    public final void loadState() {
        // State is stored per login id under a key built from roomId; a null roomId yields the key
        // "ClassRoomPenColorWindow_null".
        penState = AppPreference.getPreference(AccountUtils.getCurrentLoginId())
                .decodeParcelable("ClassRoomPenColorWindow_" + roomId, DrawPenSizeColorState.class);
        if (penState == null) {
            penState = new DrawPenSizeColorState(4, 4, 4, 18, 0);
        } else {
            // A decoded state without a color list gets initData before the grid is built from
            // that list.
            if (penState.colorList == null) { //检查颜色列表
                penState.initData();
            }
        }
    }

    public final void restoreSelection() {
        // Each group is matched by value, and unknown values fall back to pen size 2, text size 24
        // and the wave line shape; a stored pen size of 3, for example, checks the second button.
        if (penState.penSize == penSizes[0]) {
            colorGroup.check(R.id.cm_pen_color_RadioButton1);
        } else if (penState.penSize == penSizes[1]) {
            colorGroup.check(R.id.cm_pen_color_RadioButton2);
        } else if (penState.penSize == penSizes[2]) {
            colorGroup.check(R.id.cm_pen_color_RadioButton3);
        } else if (penState.penSize == penSizes[3]) {
            colorGroup.check(R.id.cm_pen_color_RadioButton4);
        } else {
            colorGroup.check(R.id.cm_pen_color_RadioButton2);
        }
        if (penState.textSize == textSizes[0]) {
            textGroup.check(R.id.cm_pen_text10_rb);
        } else if (penState.textSize == textSizes[1]) {
            textGroup.check(R.id.cm_pen_text14_rb);
        } else if (penState.textSize == textSizes[2]) {
            textGroup.check(R.id.cm_pen_text18_rb);
        } else if (penState.textSize == textSizes[3]) {
            textGroup.check(R.id.cm_pen_text24_rb);
        } else {
            textGroup.check(R.id.cm_pen_text24_rb);
        }
        //保持形状选中正确的RadioButton
        if (penState.penShapePosition == 0) {
            shapeGroup.check(R.id.cm_pen_shape_wave_line_rb);
        } else if (penState.penShapePosition == 1) {
            shapeGroup.check(R.id.cm_pen_shape_straight_line_rb);
        } else if (penState.penShapePosition == 2) {
            shapeGroup.check(R.id.cm_pen_shape_oval_rb);
        } else if (penState.penShapePosition == 3) {
            shapeGroup.check(R.id.cm_pen_shape_rect_rb);
        } else {
            shapeGroup.check(R.id.cm_pen_shape_wave_line_rb);
        }
        // Color comes last and runs unconditionally, so the listener and the store receive the
        // color even when no radio check changed.
        selectColor(penMode ? penState.penColorPosition : penState.textColorPosition);
    }

    /**
     * Writes the whole shared state under the same per-login, per-room key that loadState reads.
     */
    public final void saveState() {
        AppPreference.getPreference(AccountUtils.getCurrentLoginId())
                .encode("ClassRoomPenColorWindow_" + roomId, penState);
    }

}
