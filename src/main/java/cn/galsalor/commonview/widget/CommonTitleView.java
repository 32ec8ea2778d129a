/*
 * Builds a title bar from the inflated common_title_layout, with left, right and middle groups
 * that callers fill through the add methods and the getters. When the left or right group is
 * resized, the middle group's width is recalculated so that it stays centred between the wider of
 * the two side groups. That in turn resizes the middle group, whose own listener then caps the
 * title text's maximum width so it leaves room for the other visible views beside it. The first
 * right action added is also kept in a map of views to their click listeners for later retrieval.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galsalor.commonview.R;
import cn.galsalor.commonview.ResizeLayout;
import cn.galsalor.commonview.TextViewForResize;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用标题栏控件
 */
public class CommonTitleView extends LinearLayout {

    ResizeLayout mLeftGroupLayout;//左按钮
    ResizeLayout mRightGroupLayout;//右按钮
    ResizeLayout mmiddleGroupLayout;//中间
    ResizeLayout mmiddleGroupLayoutForAdd;//中间
    //标题
    TextView mCenterTextView;
    ImageButton mCenterHelpEntryIB;
    ProgressBar progressBarState;
    DisplayMetrics mdmDisplayMetrics;
    Context mContext;
    /**
     * mMiddleWidth holds the last width given to the middle group in pixels (0 until the first
     * side-group resize), and mActionBtnWidth is actionBtnWidth converted to pixels once in init.
     */
    int mMiddleWidth, mActionBtnWidth;
    /**
     * Read only inside init, so changing it after construction does not affect buttons created
     * later.
     */
    public int actionBtnWidth = 48;//dip
    /**
     * Created by the no-argument constructor, so it posts to the Looper of the thread that built
     * the view, normally the UI thread.
     */
    Handler mHandler;
    private ImageView mLeftIcon, mRightIcon;
    Resources mResources;

    /**
     * 更多按钮
     */
    private View mMoreBtn;

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitleView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * All three constructors end here, so every instance gets the inflated layout, the resize
     * listeners, the pixel widths and the empty right-action map before any add method can run.
     */
    private void init(Context context, AttributeSet attr) {
        mHandler = new Handler();
        mContext = context;

        View pView = LayoutInflater.from(context).inflate(R.layout.common_title_layout, null);
        // The inflated layout becomes this LinearLayout's only direct child, and every lookup
        // below goes through it.
        addView(pView);

        int color = Color.parseColor("#424555");
        this.setBackgroundColor(color);

        mCenterTextView = (TextView) pView.findViewById(R.id.txtCenter);
        mCenterHelpEntryIB = (ImageButton) pView.findViewById(R.id.centerHelpEntryIB);
        progressBarState = (ProgressBar) pView.findViewById(R.id.progressBarState);

        mLeftGroupLayout = (ResizeLayout) pView.findViewById(R.id.title_leftgroup);
        mLeftGroupLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @Override
            public void OnResize(int x, int y, int w, int h) {
                // The update is posted instead of run here, so the middle group's layout params
                // change in a later message and not inside the resize callback of the current
                // pass.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateMiddleWidth();
                    }
                });
            }

            @Override
            public void OnPreMeasure(int widthMeasureSpec, int heightMeasureSpec) {

                int mWidthModeLeft = View.MeasureSpec.getMode(widthMeasureSpec);
                int mWidthSizeLeft = View.MeasureSpec.getSize(widthMeasureSpec);
                int mHeightSizeLeft = View.MeasureSpec.getSize(heightMeasureSpec);

            }

            @Override
            public void OnPreLayout(boolean changed, int l, int t, int r, int b) {

            }
        });

        mRightGroupLayout = (ResizeLayout) pView.findViewById(R.id.title_rightgroup);
        mRightGroupLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @Override
            public void OnResize(int x, int y, int w, int h) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateMiddleWidth();
                    }
                });
            }

            @Override
            public void OnPreMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            }

            @Override
            public void OnPreLayout(boolean changed, int l, int t, int r, int b) {

            }
        });

        mmiddleGroupLayout = (ResizeLayout) pView.findViewById(R.id.title_middlegroup);
        mmiddleGroupLayoutForAdd = (ResizeLayout) pView.findViewById(R.id.title_middlegroupForAdd);
        mmiddleGroupLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

            @Override
            public void OnResize(int x, int y, int w, int h) {
                // Posted for the same reason as the side-group updates; this runs after
                // updateMiddleWidth has resized this group, so mMiddleWidth is already current.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateMiddleTextMaxWidth();
                    }
                });
            }

            @Override
            public void OnPreMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int mWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int mWidthSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int mHeightSize = View.MeasureSpec.getSize(heightMeasureSpec);



            }

            @Override
            public void OnPreLayout(boolean changed, int l, int t, int r, int b) {}
        });

        // Init some values...
        mdmDisplayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; with density 3.0, 48 * 3.0 + 0.5 = 144.5, which truncates
        // to 144 px.
        mActionBtnWidth = (int) (actionBtnWidth * mdmDisplayMetrics.density + 0.5);// convert the dp to pixel
        mResources = context.getResources();

        // Allocated last, after the add methods' target groups exist; every addRightAction
        // overload relies on it being non-null.
        mRightActionAndListenerMap = new HashMap<View, View.OnClickListener>();
    }

    /**
     * Adds up the natural widths of the visible views in the add group, leaving out the title
     * itself, and caps the title at the middle width minus that sum minus 5 dp. For example, with
     * mMiddleWidth 501, a 60 px help icon and density 3, the cap is 501 - 60 - 15 = 426.
     */
    private void updateMiddleTextMaxWidth() {
        int nCount = mmiddleGroupLayoutForAdd.getChildCount();
        int nWidth = 0;
        for (int i = 0; i < nCount; i++) {
            View v = mmiddleGroupLayoutForAdd.getChildAt(i);
            if (v.getId() == R.id.txtCenter)
                continue;
            if (v.getVisibility() == View.GONE)
                continue;
            // Unspecified specs measure each view at its full content size, independent of the
            // space the parent currently gives it.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            v.measure(widthSpec, heightSpec);
            nWidth += v.getMeasuredWidth();
        }
        // With no other visible views, or before the middle width is known, the previous max width
        // is left in place.
        if (nWidth > 0 && mMiddleWidth > 0) {
            //5个单位padding
            mCenterTextView.setMaxWidth(mMiddleWidth - nWidth - (int) (mdmDisplayMetrics.density * 5));
        }
    }

    /**
     * Uses the wider side group twice, so the middle stays centred even when the sides differ,
     * minus 1 dp. For example, with a 1080 px screen, density 3, left 144 and right 288: 1080 -
     * (288 * 2 + 3) = 501.
     */
    private void updateMiddleWidth() {
        int nLeftWidth = mLeftGroupLayout.getWidth();
        int nRightWidth = mRightGroupLayout.getWidth();
        int nmid = Math.max(nLeftWidth, nRightWidth);
        int nMiddleWidth =
            mdmDisplayMetrics.widthPixels - (nmid * 2 + (int) (1 * mdmDisplayMetrics.density));
        setMiddleWidth(nMiddleWidth);
    }

    /**
     * 添加自定义标题View
     *
     * @param customTitleView 自定义标题view
     */
    public void addCustomMiddleView(View customTitleView) {
        // The custom view goes into the middle group itself, and the add group holding the title
        // is hidden, so the title text no longer shows.
        mmiddleGroupLayout.addView(customTitleView);
        mmiddleGroupLayoutForAdd.setVisibility(View.GONE);
    }
    public View addLeftAction(String text, int bgId, int drawableId,
        View.OnClickListener listener) {
        // createTextView sets 16 sp text, and setLeftActionStyle then resets it to 16 dip so the
        // label does not scale with the font setting.
        TextView textView = createTextView(0, bgId, drawableId, null, listener);
        setLeftActionStyle(textView);
        // A leading space separates the label from the compound drawable on its left;
        // updateLeftActionText adds the same space.
        textView.setText(" " + text);
        mLeftGroupLayout.addView(textView);
        return textView;
    }

    public View addLeftAction(String text, int drawableId, View.OnClickListener listener) {
        return addLeftAction(text, R.drawable.btn_actionbar_top_bg, drawableId, listener);
    }

    /**
     * Plain text variant: no drawable and no leading space.
     */
    public View addLeftAction(String text, View.OnClickListener listener) {
        TextView textView =
            createTextView(0, R.drawable.btn_actionbar_top_bg, 0, null, listener);
        setLeftActionStyle(textView);
        textView.setText(text);
        mLeftGroupLayout.addView(textView);
        return textView;
    }

    public ImageView addLeftAction(int drawableId, View.OnClickListener listener) {
        ImageView imgView = createImgView(drawableId, listener);
        mLeftIcon = imgView;
        mLeftGroupLayout.addView(imgView);
        return mLeftIcon;
    }

    /**
     * Both back variants record the new view as mLeftIcon, replacing any earlier one, while the
     * earlier view stays in the group.
     */
    public View addLeftBackAction(int drawableId, int bgDrawableId, View.OnClickListener listener) {
        ImageView imgView = createImgView(bgDrawableId, drawableId, listener);
        mLeftIcon = imgView;
        mLeftGroupLayout.addView(imgView);
        return mLeftIcon;
    }

    public View addLeftBackAction(int drawableId, View.OnClickListener listener) {
        return addLeftBackAction(drawableId, R.drawable.btn_actionbar_top_bg, listener);
    }

    public View addLeftBackAction(View.OnClickListener listener) {
        return addLeftBackAction(R.drawable.return_before_new_normal, listener);
    }

    /**
     * bgDrawableId follows createImgView's rules, so -1 gives a back button with no background.
     */
    public View addLeftBackAction(View.OnClickListener listener, int bgDrawableId) {
        ImageView imgView = createImgView(bgDrawableId,
            R.drawable.return_before_new_normal, listener);
        mLeftIcon = imgView;
        mLeftGroupLayout.addView(imgView);
        return mLeftIcon;
    }

    public View addRightAction(int drawableId, View.OnClickListener listener) {
        ImageView imgView = createImgView(drawableId, listener);
        mRightIcon = imgView;
        // Index 0 puts each new right action ahead of those added before it in the group's child
        // order.
        mRightGroupLayout.addView(mRightIcon, 0);
        // Only the first right action added while the map is empty is recorded; later ones are
        // shown but not stored.
        if (mRightActionAndListenerMap.size() == 0) {
            mRightActionAndListenerMap.put(mRightIcon, listener);
        }
        return mRightIcon;
    }

    public TextView addRightAction(String title,
        android.view.View.OnClickListener listener) {
        TextView textView = createTextView(0, R.drawable.btn_actionbar_top_bg, 0, null, listener);
        setLeftActionStyle(textView);
        textView.setText(title);
        mRightGroupLayout.addView(textView, 0);
        if (mRightActionAndListenerMap.size() == 0) {
            mRightActionAndListenerMap.put(textView, listener);
        }
        return textView;
    }

    /** 右侧按钮及其点击事件 */
    private Map<View, View.OnClickListener> mRightActionAndListenerMap;

    /**
     * Uses the standard button width and full height, and overwrites any layout params the caller
     * set on the view.
     */
    public void addRightAction(View view,
        android.view.View.OnClickListener listener) {
        view.setLayoutParams(new LinearLayout.LayoutParams(mActionBtnWidth, -1));
        view.setOnClickListener(listener);
        mRightGroupLayout.addView(view, 0);
        if (mRightActionAndListenerMap.size() == 0) {
            mRightActionAndListenerMap.put(view, listener);
        }
    }

    /**
     * Caller-supplied pixel sizes replace the standard width; -1 or -2 give match or wrap.
     */
    public void addRightAction(View view,
        android.view.View.OnClickListener listener, int width, int height) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setOnClickListener(listener);
        mRightGroupLayout.addView(view, 0);
        if (mRightActionAndListenerMap.size() == 0) {
            mRightActionAndListenerMap.put(view, listener);
        }
    }

    /**
     * bgId 0 selects the default button background, -1 clears the background, and any other value
     * is used as a resource id. A null listener makes the image non-clickable instead of attaching
     * a listener.
     */
    ImageView createImgView(int bgId, int drawableId,
        android.view.View.OnClickListener listener) {
        ImageView imgView = new ImageView(mContext);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(mActionBtnWidth, -1));
        // Set the image...
        imgView.setImageResource(drawableId);
        imgView.setScaleType(ScaleType.CENTER);

        if (bgId == 0) {
            bgId = R.drawable.btn_actionbar_top_bg;
            imgView.setBackgroundResource(bgId);
        } else if (bgId == -1) {
            imgView.setBackground(null);
        } else {
            imgView.setBackgroundResource(bgId);
        }

        if (listener == null) {
            imgView.setClickable(false);
        } else {
            imgView.setOnClickListener(listener);
        }
        return imgView;
    }

    ImageView createImgView(int drawableId,
        android.view.View.OnClickListener listener) {
        return createImgView(R.drawable.btn_actionbar_top_bg, drawableId, listener);
    }

    /**
     * margin_left is in dp and applied only when positive; a null params becomes wrap-content
     * width by match-parent height. A drawableId of 0 means no left compound drawable.
     */
    TextViewForResize createTextView(int margin_left, int bgId, int drawableId,
        LinearLayout.LayoutParams params, android.view.View.OnClickListener listener) {

        TextViewForResize txt = new TextViewForResize(mContext);

        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (margin_left > 0) {
            // setMargins replaces all four margins, so a caller-supplied params object loses its
            // other margins here.
            params.setMargins((int) (margin_left * mdmDisplayMetrics.density), 0, 0, 0);
        }

        txt.setLayoutParams(params);
        txt.setTextSize(16);
        txt.setSingleLine(true);

        txt.setGravity(Gravity.CENTER_VERTICAL);
        txt.setBackgroundResource(bgId);
        txt.setTextColor(mResources.getColor(R.color.title_text_color));

        if (drawableId != 0) {
            txt.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }

        if (listener == null) {
            txt.setClickable(false);
        } else {
            txt.setOnClickListener(listener);
        }

        return txt;
    }

    /**
     * Unlike createImgView, the width wraps the image and FIT_CENTER scales it into the height,
     * with no background set.
     */
    ImageView createWrapImgView(int drawableId,
        android.view.View.OnClickListener listener) {
        ImageView imgView = new ImageView(mContext);
        imgView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1));
        // Set the image...
        imgView.setImageResource(drawableId);
        imgView.setScaleType(ScaleType.FIT_CENTER);

        if (listener == null) {
            imgView.setClickable(false);
        } else {
            imgView.setOnClickListener(listener);
        }
        return imgView;
    }

    public TextView getCenterTxtView() {
        return mCenterTextView;
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public ViewGroup getLeftLayout() {
        return mLeftGroupLayout;
    }

    public ViewGroup getMiddleAddLayout() {
        return mmiddleGroupLayoutForAdd;
    }

    public View getMiddleLayout() {
        return mmiddleGroupLayout;
    }

    public ProgressBar getProgressBar() {
        return progressBarState;
    }

    /**
     * 获取右侧按钮（去掉更多按钮）
     */
    public Map<View, View.OnClickListener> getRightBtnsAndListenersExceptMoreBtn() {
        if (mRightActionAndListenerMap != null) {
            mRightActionAndListenerMap.remove(mMoreBtn);
        }
        return mRightActionAndListenerMap;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * 获取右侧按钮布局
     */
    public ViewGroup getRightLayout() {
        return mRightGroupLayout;
    }

    public String getTitle() {
        return mCenterTextView.getText().toString();
    }

    /**
     * Detaches every listener before removing the children, so removed views that are still
     * referenced elsewhere no longer call back. mLeftIcon still points to the old view afterwards.
     */
    public void removeAllLeftActions() {
        if (mLeftGroupLayout.getChildCount() > 0) {
            for (int i = 0; i < mLeftGroupLayout.getChildCount(); i++) {
                mLeftGroupLayout.getChildAt(i).setOnClickListener(null);
            }
        }
        mLeftGroupLayout.removeAllViews();
    }

    /**
     * Also clears mMoreBtn, but the right-action map keeps its entries.
     */
    public void removeAllRightActions() {
        if (mRightGroupLayout.getChildCount() > 0) {
            for (int i = 0; i < mRightGroupLayout.getChildCount(); i++) {
                mRightGroupLayout.getChildAt(i).setOnClickListener(null);
            }
        }
        mRightGroupLayout.removeAllViews();
        mMoreBtn = null;
    }

    /**
     * 删除右侧集合中除掉“更多” 按钮中的所有按钮
     */
    public void removeRightBtnsAndListenersExceptMoreBtn() {
        if (mRightActionAndListenerMap != null) {
            for (View view : mRightActionAndListenerMap.keySet()) {
                // 只保留更多的按钮
                if (view == mMoreBtn) {
                    continue;
                }
                mRightActionAndListenerMap.remove(view);
            }
        }
    }

    /**
     * Looks only at direct children, so TextViews nested inside a custom child view keep their
     * color.
     */
    public void setGroupTextColor(ViewGroup group, int color) {
        int nCount = group.getChildCount();
        for (int i = 0; i < nCount; i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            }
        }
    }

    void setLeftActionStyle(TextView textView) {
        // Horizontal padding, 8dp ...
        int nPadding = (int) ((8 * mdmDisplayMetrics.density) + 0.5);
        textView.setPadding(nPadding, 0, nPadding, 0);

        //button文字大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    }

    public void setMiddleImage(Drawable drawable) {
        mCenterHelpEntryIB.setVisibility(View.VISIBLE);
        // This padding is in raw pixels, not dp, so its size varies with screen density.
        mCenterHelpEntryIB.setPadding(5, 0, 0, 0);
        mCenterHelpEntryIB.setBackgroundColor(Color.parseColor("#00000000"));
        mCenterHelpEntryIB.setImageDrawable(drawable);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the icon keeps its space and the title's max
     * width is left unchanged.
     */
    public void setMiddleImageVisibility(boolean isVisible) {
        mCenterHelpEntryIB.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the width in mMiddleWidth before setLayoutParams triggers the middle group's resize,
     * so updateMiddleTextMaxWidth reads the new value.
     */
    void setMiddleWidth(int nWidth) {
        ViewGroup.LayoutParams lp = mmiddleGroupLayout.getLayoutParams();
        lp.width = nWidth;
        mMiddleWidth = nWidth;
        mmiddleGroupLayout.setLayoutParams(lp);
    }

    /**
     * Updates the title and the direct TextView children of both side groups; image actions are
     * not affected.
     */
    public void setTextColor(int color) {
        mCenterTextView.setTextColor(color);
        setGroupTextColor(mLeftGroupLayout, color);
        setGroupTextColor(mRightGroupLayout, color);
    }

    public void setTitle(String title) {
        mCenterTextView.setText(title);
    }

    /**
     * Changes only the first TextView found in the left group, and adds the same leading space as
     * addLeftAction.
     */
    public void updateLeftActionText(String text) {
        View view;
        for (int i = 0; i < mLeftGroupLayout.getChildCount(); i++) {
            view = mLeftGroupLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText(" " + text);
                break;
            }
        }
    }

    /**
     * Because right actions are inserted at index 0, the first TextView found is the most recently
     * added one, and no space is added.
     */
    public void updateRightActionText(String text) {
        View view;
        for (int i = 0; i < mRightGroupLayout.getChildCount(); i++) {
            view = mRightGroupLayout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
                break;
            }
        }
    }
}
