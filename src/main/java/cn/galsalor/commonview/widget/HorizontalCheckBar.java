/*
 * A row with an icon, a title and a checkbox. init inflates layout_horizontal_check_bar into this
 * FrameLayout, keeps the three children and registers this object as both click and checked-change
 * listener. A click anywhere on the row toggles the box, and each checked-state change, whether
 * from a click or from setChecked, is passed to the optional listener given to
 * setOnCheckedChangeListener.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galsalor.commonview.R;

public class HorizontalCheckBar extends FrameLayout
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    private ImageView mIconView;
    private TextView mTitleView;
    private CheckBox mCheckBox;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private String title;

    public HorizontalCheckBar(Context context)
    {
        super(context);
        // No attributes are read here, so title stays null and the title view starts empty.
        init();
    }

    public HorizontalCheckBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public HorizontalCheckBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalCheckBar, defStyleAttr, 0);
        // Read before init, because init copies it into the title view.
        title = typedArray.getString(R.styleable.HorizontalCheckBar_check_title);
        typedArray.recycle();
        init();
    }

    public HorizontalCheckBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontal_check_bar, this, true);
        mTitleView = (TextView) findViewById(R.id.check_bar_title);
        mTitleView.setText(title);
        mIconView = (ImageView) findViewById(R.id.check_bar_icon);
        mCheckBox = (CheckBox) findViewById(R.id.check_bar_box);
        mCheckBox.setOnCheckedChangeListener(this);
        // The row itself handles clicks, so tapping outside the checkbox still toggles it.
        setOnClickListener(this);
    }

    public boolean isChecked()
    {
        return mCheckBox.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Changes that happen before a listener is set are not forwarded.
        if (onCheckedChangeListener != null)
        {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void onClick(View v)
    {
        // setChecked triggers onCheckedChanged above, which forwards the new state to the outer
        // listener.
        mCheckBox.setChecked(!mCheckBox.isChecked());
    }

    public void setChecked(boolean checked)
    {
        mCheckBox.setChecked(checked);
    }

    public void setIcon(int resId)
    {
        mIconView.setImageResource(resId);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener)
    {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setTitle(String title)
    {
        mTitleView.setText(title);
    }
}
