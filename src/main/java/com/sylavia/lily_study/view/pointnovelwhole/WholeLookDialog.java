/*
 * A full-screen pager that shows a list of entries one page at a time through WholeLookAdapter,
 * starting at a chosen page. Left and right arrows step between pages, and a button closes the
 * dialog. setmData and setViewPosition must be called before the view is built, because initView
 * reads both once. After that, viewPosition tracks the current page: arrow clicks ask the pager
 * for the neighbouring page, and the page listener stores the new position and redraws the arrows.
 * The back key is swallowed, so only the button closes the dialog.
 */
package com.sylavia.lily_study.view.pointnovelwhole;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.adapter.WholeLookAdapter;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.ArrayList;
import java.util.List;

public class WholeLookDialog extends DialogFragment {

    private Context mContext;
    /**
     * Starts empty rather than null, so the arrows' size checks can run even if setmData is never
     * called.
     */
    private List<PointNovelVideoCommonBean> mData = new ArrayList<>();
    private WholeLookAdapter wholeLookAdapter;
    /**
     * The page being shown. It is set before the dialog is shown, then kept equal to the pager's
     * selection by onPageSelected.
     */
    private int viewPosition = 0;

    private ViewPager vpContent;

    private ImageView ivLeftArrow;
    private ImageView ivRightArrow;
    private TextView tvTitle;
    private Button btnKnow;

    public WholeLookDialog() {
    }

    public WholeLookDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor and fills one in only when it is absent, as
        // when the system used the no-argument constructor.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the dialog has lost its items; the whole-look entry shows
        // them again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_whole_look, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        vpContent = view.findViewById(R.id.vp_content);
        ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
        ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        tvTitle = view.findViewById(R.id.tv_title);
        btnKnow = view.findViewById(R.id.btn_know);

        // The adapter is built with mContext, which onAttach has filled by this point if the
        // constructor did not.
        wholeLookAdapter = new WholeLookAdapter(mContext);
        vpContent.setAdapter(wholeLookAdapter);

        wholeLookAdapter.setmData(mData);
        // Jumps to the start page before the page listener is added, so the listener does not fire
        // here and the arrows are set directly on the next line.
        vpContent.setCurrentItem(viewPosition);
        leftRightArrowVisible(viewPosition);

        //屏蔽按键点击
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key on both press and release.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        btnKnow.setOnClickListener(view1 -> {
            dismiss();
        });

        ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前一页
                if (viewPosition - 1 >= 0) {
                    // Only the pager moves here; viewPosition changes when onPageSelected reports
                    // the new page.
                    vpContent.setCurrentItem(viewPosition - 1);
                }
            }
        });

        ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一页
                if (viewPosition + 1 < mData.size()) {
                    // The bound keeps the target at or below the last index.
                    vpContent.setCurrentItem(viewPosition + 1);
                }
            }
        });

        //监听viewpager切换
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and arrow clicks both end here, which keeps viewPosition and the arrows
                // in step with the pager.
                viewPosition = position;
                leftRightArrowVisible(viewPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Example with three entries: position 0 shows only the right arrow, 1 shows both, and 2 shows
     * only the left. A single entry hides both.
     */
    private void leftRightArrowVisible(int viewPosition) {
        //切换左右箭头的显示
        if (mData.size() == 1) {
            ivLeftArrow.setVisibility(View.GONE);
            ivRightArrow.setVisibility(View.GONE);
        } else if (viewPosition == 0) {
            ivLeftArrow.setVisibility(View.GONE);
            ivRightArrow.setVisibility(View.VISIBLE);
        } else if (viewPosition + 1 == mData.size()) {
            ivLeftArrow.setVisibility(View.VISIBLE);
            ivRightArrow.setVisibility(View.GONE);
        } else {
            ivLeftArrow.setVisibility(View.VISIBLE);
            ivRightArrow.setVisibility(View.VISIBLE);
        }
    }

}
