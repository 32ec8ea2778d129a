/*
 * Builds a settings-style row. The constructor copies styled attributes into fields, then init
 * inflates layout_horizontal_action_bar into this FrameLayout and pushes those fields onto the
 * child views it finds: two divider lines, a start and an end icon, a title, a value with a hint,
 * and an optional subtitle. After init, the public getters and setters act on those child views
 * directly. Most setters leave the matching field untouched, so fields such as title and value
 * keep their inflate-time values. The view references are set only by init, so every setter and
 * getter that touches a view needs the constructor to have finished.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.commonview.R;

public class HorizontalActionBar extends FrameLayout
{
    // region 默认参数

    private static final int DEFAULT_DIVIDER_COLOR = Color.parseColor("#E5E5E5");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#202020");
    private static final int DEFAULT_HINT_COLOR = Color.parseColor("#999999");
    /**
     * Converted to pixels with ScreenUtil.dip2Px once, when the class loads; later code uses them
     * as pixel values.
     */
    private static final float HORIZONTAL_MARGIN = ScreenUtil.dip2Px(16);
    private static final float VERTICAL_MARGIN = ScreenUtil.dip2Px(5);
    private static final float DRAWABLE_PADDING = ScreenUtil.dip2Px(10);

    // endregion
    // region 数据

    private boolean isEnabledTopDivider = true;
    private boolean isEnabledBottomDivider = true;
    private int topDividerColor = DEFAULT_DIVIDER_COLOR;
    /**
     * Copies the field default at construction; the constructor then overwrites both colors from
     * attributes.
     */
    private int bottomDividerColor = topDividerColor;
    private float topDividerMarginLeft;
    private float topDividerMarginRight;
    private float bottomDividerMarginLeft;
    private float bottomDividerMarginRight;
    /**
     * The value -1 means no backgroundColor attribute was given, and init then uses the list-item
     * selector instead of a plain color.
     */
    private int backgroundColor;
    private Drawable startDrawable;
    private Drawable endDrawable;
    private int startDrawablePadding;
    private int endDrawablePadding;
    private String title;
    private int titleTextColor;
    private int titleTextSize;
    private String value;
    private int valueTextColor;
    private int valueTextSize;
    private String hint;
    private int hintTextColor;
    private int titleBarMarginLeft;
    private int titleBarMarginRight;
    private int titleBarMarginTop;
    private int titleBarMarginBottom;
    private String subtitle;
    private int subtitleTextColor;
    private int subtitleTextSize;
    /**
     * Pixel offsets for the subtitle and the action bar row; init applies the subtitle pair only
     * if at least one of them is positive.
     */
    private int subtitleLeft;
    private int subtitleTop;
    private int actionBarTop;
    /**
     * Zero means no line limit; init maps it to Integer.MAX_VALUE.
     */
    private int subtitleMaxLines;

    // endregion
    // region 视图

    private View topDivider;
    private View bottomDivider;
    private ImageView startImageView;
    private ImageView endImageView;
    private TextView titleView;
    private TextView valueView;
    private TextView subTitleView;

    // endregion

    private Object valueTag;

    /**
     * Inflates the layout with default attribute values, the same as the attribute constructors
     * with no attributes set.
     */
    public HorizontalActionBar(Context context)
    {
        this(context, null);
    }

    public HorizontalActionBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HorizontalActionBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // With attrs null, every read below returns its default. All reads must happen before
        // recycle, and init runs only after them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalActionBar, defStyleAttr, 0);
        isEnabledTopDivider = ta.getBoolean(R.styleable.HorizontalActionBar_top_divider, true);
        isEnabledBottomDivider = ta.getBoolean(R.styleable.HorizontalActionBar_bottom_divider, true);
        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so this default is
        // simply 0 px; the offset read truncates to int.
        topDividerMarginLeft = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_top_divider_margin_left, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, getResources().getDisplayMetrics()));
        topDividerMarginRight = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_top_divider_margin_right, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, getResources().getDisplayMetrics()));
        bottomDividerMarginLeft = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_bottom_divider_margin_left, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, getResources().getDisplayMetrics()));
        bottomDividerMarginRight = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_bottom_divider_margin_right, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 0, getResources().getDisplayMetrics()));
        topDividerColor = ta.getColor(R.styleable.HorizontalActionBar_top_divider_color, DEFAULT_DIVIDER_COLOR);
        bottomDividerColor = ta.getColor(R.styleable.HorizontalActionBar_bottom_divider_color, DEFAULT_DIVIDER_COLOR);
        // -1 is the "not set" marker that init checks.
        backgroundColor = ta.getColor(R.styleable.HorizontalActionBar_backgroundColor, -1);
        startDrawable = ta.getDrawable(R.styleable.HorizontalActionBar_start_drawable_src);
        endDrawable = ta.getDrawable(R.styleable.HorizontalActionBar_end_drawable_src);
        // DRAWABLE_PADDING is already in pixels, so the PX conversion leaves it as is; the int
        // cast drops the fraction.
        startDrawablePadding = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_start_drawable_padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DRAWABLE_PADDING, getResources().getDisplayMetrics()));
        endDrawablePadding = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_end_drawable_padding, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DRAWABLE_PADDING, getResources().getDisplayMetrics()));
        title = ta.getString(R.styleable.HorizontalActionBar_title);
        titleTextColor = ta.getColor(R.styleable.HorizontalActionBar_title_textColor, DEFAULT_TEXT_COLOR);
        // A default of 0 tells init to keep the text size from the layout; the same applies to the
        // value and subtitle sizes.
        titleTextSize = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_title_textSize, 0);
        value = ta.getString(R.styleable.HorizontalActionBar_value);
        valueTextColor = ta.getColor(R.styleable.HorizontalActionBar_value_textColor, DEFAULT_TEXT_COLOR);
        valueTextSize = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_value_textSize, 0);
        hint = ta.getString(R.styleable.HorizontalActionBar_hint);
        hintTextColor = ta.getColor(R.styleable.HorizontalActionBar_hint_textColor, DEFAULT_HINT_COLOR);
        titleBarMarginLeft = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_title_bar_margin_left, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, HORIZONTAL_MARGIN, getResources().getDisplayMetrics()));
        titleBarMarginRight = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_title_bar_margin_right, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, HORIZONTAL_MARGIN, getResources().getDisplayMetrics()));
        titleBarMarginTop = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_title_bar_margin_top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, VERTICAL_MARGIN, getResources().getDisplayMetrics()));
        titleBarMarginBottom = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_title_bar_margin_bottom, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, VERTICAL_MARGIN, getResources().getDisplayMetrics()));
        subtitle = ta.getString(R.styleable.HorizontalActionBar_subtitle);
        subtitleTextColor = ta.getColor(R.styleable.HorizontalActionBar_subtitle_textColor, DEFAULT_TEXT_COLOR);
        subtitleTextSize = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_subtitle_textSize, 0);
        // Zero dip converts to 0 px at any density, so these three offsets default to 0.
        subtitleLeft = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_subtitle_left, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        subtitleTop = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_subtitle_top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        actionBarTop = ta.getDimensionPixelOffset(R.styleable.HorizontalActionBar_action_bar_top, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        // The subtitle shows one line unless the attribute says otherwise; 0 later means
        // unlimited.
        subtitleMaxLines = ta.getInteger(R.styleable.HorizontalActionBar_subtitle_maxLines, 1);
        ta.recycle();
        init();
    }

    private void init()
    {
        // Attaching to this view adds the layout's children directly, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontal_action_bar, this, true);

        if (backgroundColor == -1)
        {
            setBackgroundResource(R.drawable.list_item_selector);
        }
        else
        {
            setBackgroundColor(backgroundColor);
        }
        // Makes the whole row take touches, so the selector background can show its pressed state
        // and click listeners fire.
        setClickable(true);
        topDivider = findViewById(R.id.top_divider);
        topDivider.setBackgroundColor(topDividerColor);
        // Margins are applied before visibility. setTopDividerMargin skips them when the divider
        // is disabled, so a divider turned off by attribute keeps the layout's own margins.
        setTopDividerMargin((int) topDividerMarginLeft, (int) topDividerMarginRight);
        topDivider.setVisibility(isEnabledTopDivider ? VISIBLE : GONE);
        bottomDivider = findViewById(R.id.bottom_divider);
        bottomDivider.setBackgroundColor(bottomDividerColor);
        setBottomDividerMargin((int) bottomDividerMarginLeft, (int) bottomDividerMarginRight);
        bottomDivider.setVisibility(isEnabledBottomDivider ? VISIBLE : GONE);
        RelativeLayout titleBarLayout = (RelativeLayout) findViewById(R.id.title_action_bar);
        FrameLayout.LayoutParams titleBarParams = (FrameLayout.LayoutParams) titleBarLayout.getLayoutParams();
        titleBarParams.setMargins(titleBarMarginLeft, titleBarMarginTop, titleBarMarginRight, titleBarMarginBottom);
        // With no subtitle the title bar is centred vertically. With one (for example "Tap to
        // edit") it sticks to the top-left, so the subtitle can sit below.
        titleBarParams.gravity = TextUtils.isEmpty(subtitle) ? Gravity.CENTER_VERTICAL : Gravity.TOP | Gravity.LEFT;
        titleBarLayout.setLayoutParams(titleBarParams);
        LinearLayout actionBar = (LinearLayout) findViewById(R.id.action_bar);
        ViewGroup.MarginLayoutParams actionBarParams = (ViewGroup.MarginLayoutParams) actionBar.getLayoutParams();
        // The margin is applied only when the action bar has layout params; it sets only the top
        // offset and zeroes the other three sides.
        if (actionBarParams != null)
        {
            actionBarParams.setMargins(0, actionBarTop, 0, 0);
            actionBar.setLayoutParams(actionBarParams);
        }
        startImageView = (ImageView) findViewById(R.id.iv_start);
        startImageView.setImageDrawable(startDrawable);
        endImageView = (ImageView) findViewById(R.id.iv_end);
        endImageView.setImageDrawable(endDrawable);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Zero means the attribute was absent, so the layout's text size stays.
        if (titleTextSize != 0)
        {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
        valueView = (TextView) findViewById(R.id.tv_value);
        if (valueTextSize != 0)
        {
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        }
        LinearLayout.LayoutParams ivStartParams = (LinearLayout.LayoutParams) startImageView.getLayoutParams();
        // The gap after the start icon is added only when there is a drawable, so a row without a
        // start icon gets no leading space.
        if (startDrawable != null)
        {
            ivStartParams.setMargins(0, 0, startDrawablePadding, 0);
            startImageView.setLayoutParams(ivStartParams);
        }
        titleView.setTextColor(titleTextColor);
        titleView.setText(title);
        LinearLayout.LayoutParams ivEndParams = (LinearLayout.LayoutParams) endImageView.getLayoutParams();
        // Unlike the start icon, the end icon always gets its left padding, even when no end
        // drawable was set.
        ivEndParams.setMargins(endDrawablePadding, 0, 0, 0);
        endImageView.setLayoutParams(ivEndParams);
        valueView.setTextColor(valueTextColor);
        valueView.setText(value);
        valueView.setHintTextColor(hintTextColor);
        valueView.setHint(hint);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        // Visibility follows the text: a null or empty subtitle hides the view (GONE), so it takes
        // no space.
        subTitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        subTitleView.setText(subtitle);
        subTitleView.setTextColor(subtitleTextColor);
        if (subtitleTextSize != 0)
        {
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        }
        LinearLayout.LayoutParams subTitleParams = (LinearLayout.LayoutParams) subTitleView.getLayoutParams();
        // Subtitle offsets are applied only if one is positive. For example, left=8, top=0 gives
        // setMargins(8, 0, 0, 0), which also resets any right and bottom margins from the layout.
        if (subTitleParams != null && (subtitleLeft > 0 || subtitleTop > 0))
        {
            subTitleParams.setMargins(subtitleLeft, subtitleTop, 0, 0);
            subTitleView.setLayoutParams(subTitleParams);
        }
        // For example, 0 becomes Integer.MAX_VALUE (no limit), while 3 caps the subtitle at three
        // lines.
        subTitleView.setMaxLines(subtitleMaxLines == 0 ? Integer.MAX_VALUE : subtitleMaxLines);
    }

    public String getSubtitle()
    {
        // Reads the view, not the subtitle field, so it reflects later setSubtitle calls; with no
        // text it returns an empty string.
        return subTitleView.getText().toString();
    }

    public String getValue()
    {
        // Returns only the displayed text, never the hint, and reflects setValue calls.
        return valueView.getText().toString();
    }

    public Object getValueTag()
    {
        return valueTag;
    }

    /**
     * Passing true removes the end icon from layout (GONE); false shows it again.
     */
    public void hintIvEnd(boolean hide)
    {
        endImageView.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Does nothing while the bottom divider is disabled or has no layout params. Top and bottom
     * margins are reset to 0.
     */
    public void setBottomDividerMargin(int left, int right)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomDivider.getLayoutParams();
        if (params != null && isEnabledBottomDivider)
        {
            params.setMargins(left, 0, right, 0);
            bottomDivider.setLayoutParams(params);
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling hides the end icon and pins the value to the parent's right edge, which closes
        // the gap the icon leaves. Enabling shows the icon again, but the right-align rule added
        // here stays in the value's params.
        super.setEnabled(enabled);
        if (!enabled)
        {
            endImageView.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) valueView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            valueView.setLayoutParams(params);
        }
        else
        {
            endImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only visibility; any margins that setBottomDividerMargin skipped while the divider
     * was off are not applied again.
     */
    public void setEnabledBottomDivider(boolean isEnabledBottomDivider)
    {
        this.isEnabledBottomDivider = isEnabledBottomDivider;
        bottomDivider.setVisibility(isEnabledBottomDivider ? VISIBLE : GONE);
    }

    public void setEnabledTopDivider(boolean isEnabledTopDivider)
    {
        this.isEnabledTopDivider = isEnabledTopDivider;
        topDivider.setVisibility(isEnabledTopDivider ? VISIBLE : GONE);
    }

    public void setEndDrawable(int resId)
    {
        // Stores the resolved drawable in the field and sets endDrawablePadding as the icon's left
        // margin on its current params object.
        endDrawable = getContext().getResources().getDrawable(resId);
        LinearLayout.LayoutParams ivEndParams = (LinearLayout.LayoutParams) endImageView.getLayoutParams();
        ivEndParams.setMargins(endDrawablePadding, 0, 0, 0);
        endImageView.setImageDrawable(endDrawable);
    }

    public void setEndDrawable(Drawable drawable)
    {
        // Sets only the image; the endDrawable field and the icon's margin are left as they were.
        endImageView.setImageDrawable(drawable);
    }

    public void setHint(String hint)
    {
        valueView.setHint(hint);
    }

    public void setHintTextColor(int color)
    {
        valueView.setHintTextColor(color);
    }

    public void setHtmlTitle(String title)
    {
        // Html.fromHtml turns the markup into styled text, so tags such as bold show as formatting
        // rather than literal text.
        titleView.setText(Html.fromHtml(title));
    }

    public void setStartDrawable(int resId)
    {
        startDrawable = getContext().getResources().getDrawable(resId);
        LinearLayout.LayoutParams ivStartParams = (LinearLayout.LayoutParams) startImageView.getLayoutParams();
        ivStartParams.setMargins(0, 0, startDrawablePadding, 0);
        startImageView.setImageDrawable(startDrawable);
    }

    public void setSubtitle(String subtitle)
    {
        // Uses the same empty-means-hidden rule as init, but leaves the title bar gravity that
        // init chose from the original subtitle.
        subTitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        subTitleView.setText(subtitle);
    }

    public void setSubtitleTextMaxLines(int lines)
    {
        // The count goes straight to the view, without the 0-means-unlimited mapping that init
        // applies.
        subTitleView.setMaxLines(lines);
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color)
    {
        titleView.setTextColor(color);
    }

    public void setTopDividerMargin(int left, int right)
    {
        // Like the bottom divider version: skipped while the top divider is disabled or has no
        // params, and top and bottom margins become 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topDivider.getLayoutParams();
        if (params != null && isEnabledTopDivider)
        {
            params.setMargins(left, 0, right, 0);
            topDivider.setLayoutParams(params);
        }
    }

    public void setValue(String value)
    {
        valueView.setText(value);
    }

    public void setValueTag(Object tag)
    {
        valueTag = tag;
    }

    public void setValueTextColor(int color)
    {
        valueView.setTextColor(color);
    }

    public void setValueViewAlignRight()
    {
        // Sets a right margin of -15 raw pixels (not density-scaled) on the value view and zeroes
        // its other margins; the cast requires the value to sit in a RelativeLayout.
        RelativeLayout.LayoutParams ivEndParams = (RelativeLayout.LayoutParams) valueView.getLayoutParams();
        ivEndParams.setMargins(0, 0, -15, 0);
        valueView.setLayoutParams(ivEndParams);
    }
}
