/*
 * Header view that inflates a title layout into itself, shows the title read from the title_header
 * attribute and exposes its red-dot ImageView to callers.
 */
package cn.galsalor.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewPagerHeaderView extends LinearLayout {
    String title;
    TextView title_view;
    RelativeLayout rl_layout;

    ImageView iv_red_dot;

    /**
     * This constructor skips attribute reading and inflation, so the child views stay null and
     * getIv_red_dot returns null.
     */
    public ViewPagerHeaderView(Context context) {
        super(context);
    }
    public ViewPagerHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ViewPagerHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The title must be read before initView, which puts it on the TextView. recycle releases
        // the TypedArray after the value is copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pagerTitle, defStyle, 0);
        title = a.getString(R.styleable.pagerTitle_title_header);
        a.recycle();
        initView(context);
    }

    public ImageView getIv_red_dot() {
        return iv_red_dot;
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_center_title, this, true);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout_view);
        title_view = (TextView) view.findViewById(R.id.tv_title);
        iv_red_dot = (ImageView)view.findViewById(R.id.iv_red_dot);
        title_view.setText(title);
    }

}
