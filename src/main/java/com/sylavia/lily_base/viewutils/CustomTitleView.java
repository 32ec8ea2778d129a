/*
 * A title bar widget. The constructor inflates one layout into this frame and caches its child
 * views in fields; every later call only changes text, images, colors, visibility, alpha or click
 * listeners on those cached children. Most setters return this so calls can be chained, e.g.
 * setTitleText, then hideTitleLine, then setRightImage. The right-side text and the first right
 * image switch each other's visibility, and the left icon gives way to a combined icon-and-text
 * area when setTitleMainRes is used. A background color or image goes on the outer frame while the
 * inner root is made transparent, and a separate background image view takes the fade alpha.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.utils.StringUtils;

/**
 * 自定义标题栏
 */
public class CustomTitleView extends FrameLayout {

    /**
     * The setters use this to resolve color and drawable resources. It is the context given to the
     * constructor.
     */
    private Context context;

    private TextView tvTitle;

    private TextView tvRight;

    private ImageView ivRight;
    private ImageView ivRight2;
    private ImageView ivTitle;
    private View line;
    private TextView tvLeft;
    private ImageView ivLeft;
    private ImageView ivTitleRight;
    private LinearLayout llLeftMain;
    private ImageView ivLeftMain;
    private TextView tvLeftMain;
    private LinearLayout rootView;
    private ImageView ivBackground;
    /**
     * Holds the most recent non-empty URL passed to setTitleImage(Context, String).
     */
    private String titleImgUrl;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated without a parent, so the XML root's layout_* attributes are not
        // applied, and addView gives it this frame's default params. The cast requires the layout
        // root to be a LinearLayout.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_custom_title, null);
        this.addView(rootView);

        // All child lookups happen once, here. The setters below assume these fields are non-null,
        // so each of these ids must exist in view_custom_title.
        ivLeft = rootView.findViewById(R.id.iv_left);
        ivTitleRight = rootView.findViewById(R.id.iv_title_right);
        ivRight = rootView.findViewById(R.id.iv_right);
        ivRight2 = rootView.findViewById(R.id.iv_right2);

        tvTitle = rootView.findViewById(R.id.tv_title);
        tvRight = rootView.findViewById(R.id.tv_right);
        line = rootView.findViewById(R.id.line);
        tvLeft = rootView.findViewById(R.id.tv_act_name);
        ivTitle = rootView.findViewById(R.id.iv_title);
        llLeftMain = rootView.findViewById(R.id.ll_left_main);
        ivLeftMain = rootView.findViewById(R.id.iv_left_main);
        tvLeftMain = rootView.findViewById(R.id.tv_left_main);

        ivBackground = rootView.findViewById(R.id.iv_title_background);
    }

    /**
     * 底部的横线
     *
     * @return
     */
    public View getBottomLine() {
        return line;
    }

    /**
     * 左边的图片部分
     *
     * @return
     */
    public View getLeftImage() {
        return ivLeft;
    }

    /**
     * 设置标题文字颜色
     *
     * @param colorID
     * @return
     */
    public CustomTitleView setTitleTextColor(int colorID) {
        tvTitle.setTextColor(ContextCompat.getColor(context, colorID));
        return this;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * 设置标题文字
     *
     * @param title
     * @return
     */
    public CustomTitleView setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 不显示标题文字
     *
     * @return
     */
    public CustomTitleView hideTitleText() {
        tvTitle.setVisibility(GONE);
        return this;
    }

    /**
     * 显示标题文字
     *
     * @return
     */
    public CustomTitleView showTitleText() {
        tvTitle.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置标题栏左侧图片的点击事件
     *
     * @param listener
     * @return
     */
    public CustomTitleView setTitleLeftClickListener(final View.OnClickListener listener) {
        // The listener goes on the rl_left container, which is looked up on each call rather than
        // cached. A click anywhere in that container reaches the listener, not only a click on
        // ivLeft.
        View viewLeftIcon = rootView.findViewById(R.id.rl_left);
        viewLeftIcon.setOnClickListener(listener);
        return this;
    }

    public CustomTitleView setTitleRightClickListener(final View.OnClickListener listener) {
        // Targets the whole ll_right container. setRightImageClick and setRightImage2Click instead
        // attach listeners to the single image views.
        View llRight = rootView.findViewById(R.id.ll_right);
        llRight.setOnClickListener(listener);
        return this;
    }

    public void setTitleRightClickable(boolean clickable) {
        View llRight = rootView.findViewById(R.id.ll_right);
        llRight.setClickable(clickable);
    }

    /**
     * 设置标题栏右侧文字
     *
     * @param title 标题栏文字
     * @return
     */
    public CustomTitleView setTitleRightText(String title) {
        // The right text and the first right image exclude each other: this hides ivRight, while
        // setRightImage hides tvRight. ivRight2 is left as it is.
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(title);
        return this;
    }

    /**
     * 设置标题栏右侧文字 加粗
     *
     * @param title 标题栏文字
     * @return
     */
    public CustomTitleView setTitleRightTextStyle(String title) {
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(title);
        // Bold is set on the TextView's paint and stays on. Later setTitleRightText calls do not
        // turn it off.
        tvRight.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * 设置标题栏右侧图片
     *
     * @param imgId 标题栏图片id
     * @return
     */
    public CustomTitleView setTitleRightImageRes(int imgId) {
        // Uses ivTitleRight, which is a different view from ivRight, so the right text stays
        // visible.
        ivTitleRight.setVisibility(VISIBLE);
        ivTitleRight.setImageResource(imgId);
        return this;
    }

    /**
     * 设置标题栏右侧图片和文字
     *
     * @param imgId
     * @param msg
     * @param color
     * @return
     */
    public CustomTitleView setTitleRightImageText(int imgId, String msg, int color) {
        Drawable drawable = getResources().getDrawable(imgId);
        // setCompoundDrawables draws nothing unless the drawable has bounds. The bounds are
        // therefore set to its minimum size before the drawable is attached to the left of
        // tvRight.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        // The 32 is a pixel gap between the icon and the text. The visibility of tvRight and
        // ivRight is not changed here.
        tvRight.setCompoundDrawablePadding(32);
        tvRight.setText(msg);
        // color is used as a resolved ARGB int, unlike setTitleRightTextColor, which takes a
        // resource id.
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * 获取标题右侧文字view
     *
     * @return
     */
    public TextView getTitleRightText() {
        // The null branch searches this frame's hierarchy for tv_right. Either way the view is
        // forced visible, so just fetching it also shows it.
        if (tvRight == null) {
            tvRight = (TextView) findViewById(R.id.tv_right);
        }
        tvRight.setVisibility(View.VISIBLE);
        return tvRight;
    }

    /**
     * 设置标题栏右侧文字颜色
     *
     * @param colorID
     * @return
     */
    public CustomTitleView setTitleRightTextColor(int colorID) {
        tvRight.setTextColor(ContextCompat.getColor(context, colorID));
        return this;
    }

    public CustomTitleView setRightText(int resId) {
        // Resolves the string resource and delegates, so the same hide-image, show-text switch
        // applies.
        setTitleRightText(getResources().getString(resId));
        return this;
    }

    public CustomTitleView setRightImage(int resId) {
        // Shows ivRight and hides tvRight, the reverse of setTitleRightText.
        ivRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setImageDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public CustomTitleView setRightImage2(int resId) {
        // Also hides tvRight but leaves ivRight as it is, so both right images can show at once.
        ivRight2.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight2.setImageDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public CustomTitleView setRightImageClick(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        return this;
    }

    public CustomTitleView setRightImage2Click(View.OnClickListener listener) {
        ivRight2.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题栏左边图片
     *
     * @param imgId
     * @return
     */
    public CustomTitleView setTitleLeftImage(int imgId) {
        ivLeft.setImageResource(imgId);
        return this;
    }

    /**
     * 设置标题栏左边文字
     *
     * @param title
     * @return
     */
    public CustomTitleView setTitleLeftText(String title) {
        tvLeft.setText(title);
        return this;
    }

    /**
     * 设置标题栏左边文字 加粗
     *
     * @param title 标题
     * @return
     */
    public CustomTitleView setTitleLeftTextStyle(String title) {
        tvLeft.setText(title);
        tvLeft.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * 设置标题栏左边文字颜色
     *
     * @param colorId
     * @return
     */
    public CustomTitleView setTitleLeftTextColor(int colorId) {
        tvLeft.setTextColor(ContextCompat.getColor(context, colorId));
        return this;
    }

    public CustomTitleView setTitleMainRes(int resId, String title, View.OnClickListener listener) {
        // Swaps the plain left icon for the combined icon-and-text container. ivLeft stays GONE
        // until something makes it visible again.
        ivLeft.setVisibility(GONE);
        llLeftMain.setVisibility(View.VISIBLE);
        ivLeftMain.setImageResource(resId);
        tvLeftMain.setText(title);
        llLeftMain.setOnClickListener(listener);
        return this;
    }

    /**
     * 隐藏左边文字
     *
     * @return
     */
    public CustomTitleView hideLeftText() {
        tvLeft.setVisibility(GONE);
        return this;
    }

    /**
     * 显示左边文字
     *
     * @return
     */
    public CustomTitleView showLeftText() {
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 隐藏标题栏下边的横线
     *
     * @return
     */
    public CustomTitleView hideTitleLine() {
        line.setVisibility(GONE);
        return this;
    }

    /**
     * 显示标题栏下边的横线
     *
     * @return
     */
    public CustomTitleView showTitleLine() {
        line.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置标题栏背景色(颜色)
     *
     * @param colorRes
     */
    public void setTitleBackgroundColor(int colorRes) {
        // The color goes on this frame, and the inflated root is set to the transparent color
        // resource so the frame's color shows behind the children.
        setBackgroundColor(ContextCompat.getColor(context, colorRes));
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }

    /**
     * 设置标题栏背景色（图片）
     *
     * @param resId
     */
    public void setTitleBackgroundResource(int resId) {
        // Same split as setTitleBackgroundColor, but with a drawable resource on the frame.
        setBackgroundResource(resId);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
    }


    /**
     * 设置标题栏Img
     *
     * @param imgResId 标题图片
     */
    public CustomTitleView setTitleImage(int imgResId) {
        // Makes ivTitle visible before setting its image, so one call both shows and fills it.
        showTitleImage();
        ivTitle.setImageResource(imgResId);
        return this;
    }

    /**
     * 记录标题栏图片链接
     *
     * @param context     context
     * @param titleImgUrl 标题图片 url
     */
    public CustomTitleView setTitleImage(Context context, String titleImgUrl) {
        //图片链接为空，结束
        if (StringUtils.isEmpty(titleImgUrl)) {
            return this;
        }
        //之前不存在图片链接，或与之前的不同时，记录新链接
        if (StringUtils.isEmpty(this.titleImgUrl) || !titleImgUrl.equals(this.titleImgUrl)) {
            // Net effect: any non-empty URL ends up stored, whether it is new or equal to the old
            // one. Null or empty input keeps the previous value.
            this.titleImgUrl = titleImgUrl;
        }
        return this;
    }

    /**
     * 显示标题图片
     */
    public void showTitleImage() {
        ivTitle.setVisibility(VISIBLE);
    }

    /**
     * 隐藏标题图片
     */
    public void hideTitleImage() {
        ivTitle.setVisibility(GONE);
    }

    /**
     * 设置标题文字 透明度
     */
    public CustomTitleView setTitleTextAlpha(float alpha) {
        // This is view alpha from 0 to 1, so it fades the whole title TextView, including any
        // background it has.
        tvTitle.setAlpha(alpha);
        return this;
    }

    /**
     * 设置标题 中心图片 透明度
     */
    public CustomTitleView setTitleImageAlpha(float alpha) {
        // Takes 0 to 1 and scales it to the 0-255 image alpha, truncating: 0.5 becomes 127 and 1.0
        // becomes 255.
        ivTitle.setImageAlpha((int) (alpha * 255));
        return this;
    }

    /**
     * 设置标题背景 透明度
     *
     * @param alpha 0-255
     */
    public CustomTitleView setTitleBackgroundAlpha(int alpha) {
        // ivBackground takes alpha as a 0-255 image alpha, but the line's view alpha needs 0-1, so
        // the value is divided by 255. For example, 51 gives 0.2 and 255 gives 1.0; zero or a
        // negative value gives 0.
        ivBackground.setImageAlpha(alpha);
        line.setAlpha(alpha > 0 ? ((float) alpha / (float) 255) : 0);
        return this;
    }
}
