/*
 * A titled row widget that inflates a fixed layout into itself and fills the title, value, start
 * icon and an optional bottom tip from XML attributes. The three-argument constructor reads those
 * attributes into fields, then initView copies them into the child views, so the reads must come
 * first. Taps on the inner row go to a ViewCallback with the integer tag from XML. Later setters
 * change both the stored field and the matching child view, and setEnabled swaps the value color,
 * arrow and fill view between two fixed looks.
 */
package cn.galsalor.commonview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LessonsView extends LinearLayout {
    String title;
    TextView item_value, end_time;
    String value;
    private Object valueTag;
    /**
     * Integer from the view_tag attribute (default 0), passed to onItemClick so one callback can
     * tell several rows apart.
     */
    int tag;
    ImageView iv_image_more, ivCourseIconTag;
    ViewCallback listener;
    LinearLayout rl_layout;
    View viewFill;
    String bottomTipText;
    boolean showBottomTip;
    /**
     * Pixel size from value_textSize; 0 means the attribute was absent, and the layout's own size
     * is kept.
     */
    private int valueTextSize;
    private ColorStateList valueTextColors;
    private Drawable startDrawable;

    public LessonsView(Context context) {
        super(context);

        return;
    }

    public LessonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        return;
    }

    public LessonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the HorizontalActionBar styleable; unset string attributes come back null, and
        // setText(null) then shows empty text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalActionBar, defStyleAttr, 0);
        title = typedArray.getString(R.styleable.HorizontalActionBar_title);
        value = typedArray.getString(R.styleable.HorizontalActionBar_value);
        tag = typedArray.getInteger(R.styleable.HorizontalActionBar_view_tag, 0);
        bottomTipText = typedArray.getString(R.styleable.HorizontalActionBar_bottomTipText);
        showBottomTip = typedArray.getBoolean(R.styleable.HorizontalActionBar_showBottomTip, false);
        startDrawable = typedArray.getDrawable(R.styleable.HorizontalActionBar_start_drawable_src);
        valueTextSize = typedArray.getDimensionPixelOffset(R.styleable.HorizontalActionBar_value_textSize, 0);
        typedArray.recycle();

        initView(context);

        return;
    }

    public String getBottomTipText() {
        return bottomTipText;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public LinearLayout getRl_layout() {
        return rl_layout;
    }

    public String getValue() {
        return value;
    }

    public Object getValueTag() {
        return valueTag;
    }

    //根据xml文件初始化数据
    public void initView(Context context) {
        // Passing this with attachToRoot true makes the inflated children descendants of this
        // view, which is why the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.common_view, this, true);

        rl_layout = (LinearLayout) findViewById(R.id.rl_layout);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        item_value = (TextView) findViewById(R.id.tv_item_view);
        // Taken before any setTextColor call, so it holds the layout's original colors for
        // setEnabled(true) to restore.
        valueTextColors = item_value.getTextColors();
        end_time = (TextView) findViewById(R.id.tv_end_time);
        if (valueTextSize != 0) {  // 设置了才使用
            item_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        }
        item_value.setText(value);
        iv_image_more = (ImageView) findViewById(R.id.iv_image_more);
        ivCourseIconTag = findViewById(R.id.iv_course_icon_tag);
        ivCourseIconTag.setImageDrawable(startDrawable);

        viewFill = findViewById(R.id.view_fill);
        // The click is set on the inner row rather than on this view, so setEnabled can stop it by
        // toggling the row's clickability; listener is read at tap time, so setListener may run
        // before or after inflation.
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(tag);
                }
            }
        });

        // The tip starts visible only when showBottomTip is true; otherwise it is GONE and takes
        // no space, even if bottomTipText is set.
        if (showBottomTip) {
            end_time.setVisibility(VISIBLE);
            end_time.setText(bottomTipText);
        } else {
            end_time.setVisibility(GONE);
        }

        return;
    }

    public void setBottomTipText(String endTime) {
        bottomTipText = endTime;

        end_time.setText(endTime);
        end_time.setVisibility(VISIBLE);

        return;
    }

    /**
     * Keeps the text for getBottomTipText but hides the tip view without changing the text it
     * displays.
     */
    public void setBottomTipTextGone(String endTime) {
        bottomTipText = endTime;

        end_time.setVisibility(GONE);

        return;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            rl_layout.setClickable(false);
            item_value.setTextColor(Color.parseColor("#A0A2AA"));
            viewFill.setVisibility(VISIBLE);
            iv_image_more.setVisibility(GONE);
        } else {
            rl_layout.setClickable(true);
            item_value.setTextColor(valueTextColors);
            iv_image_more.setVisibility(VISIBLE);
            viewFill.setVisibility(GONE);

        }

        return;
    }

    /**
     * Shows the tip through the end_class_time string resource with endTime as its format
     * argument; bottomTipText is left as it was.
     */
    public void setEnd_time(String endTime) {
        end_time.setVisibility(VISIBLE);
        end_time.setText(getResources().getString(R.string.end_class_time, endTime));

        return;
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;

        return;
    }

    public void setTextHintValue(String value) {
        item_value.setHint(value);

        return;
    }

    public void setValue(String str) {
        value = str;
        item_value.setText(str);

        return;
    }

    public void setValueTag(Object valueTag) {
        this.valueTag = valueTag;

        return;
    }

    public interface ViewCallback {
        void onItemClick(int tag);
    }

}
