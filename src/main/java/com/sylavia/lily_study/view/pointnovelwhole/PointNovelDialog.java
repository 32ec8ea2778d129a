/*
 * A full-screen dialog that lists video entries through PointNovelAdapter, with a title picked by
 * a type number. The close icon is the only shown way out, because the back key is swallowed. The
 * caller must hand over the list with setmData before the dialog builds its view: onCreateView
 * inflates the layout, initView wires the widgets, and initRv gives the adapter whatever list is
 * held at that moment. onActivityCreated then makes the window full screen, transparent and as
 * large as its parent.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.adapter.PointNovelAdapter;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.List;

public class PointNovelDialog extends DialogFragment {

    /**
     * Set by the two-argument constructor. The no-argument constructor leaves it null until
     * initView fills it.
     */
    private Context mContext;
    private List<PointNovelVideoCommonBean> mData;
    private PointNovelAdapter pointNovelAdapter;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Picks the title: 3 and 1 each set their own text, and any other value keeps the layout's own
     * title.
     */
    private int pointNovelType;

    private ImageView ivRightClose;

    public PointNovelDialog() {
    }

    public PointNovelDialog(Context context, int type) {
        this.mContext = context;
        this.pointNovelType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the dialog has lost its list; the screen's entry shows it
        // again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only initRv reads this, so a list set after the view exists does not reach the adapter.
     */
    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
    }

    public List<PointNovelVideoCommonBean> getmData() {
        // Returns the list last set, as the same object, or null if none was set.
        return mData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_point_novel_video, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows;
        // MATCH_PARENT on both sides stretches the window to its parent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // The divider and the adapter below both need a context, so the inflated view's context
        // fills in when no constructor context was given.
        if (mContext == null) {
            mContext = view.getContext();
        }
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        recyclerView = view.findViewById(R.id.rv_dialog);
        ivRightClose = view.findViewById(R.id.iv_right_close);

        if (pointNovelType == 3) {
            tvTitle.setText("大复习划指");
        } else if (pointNovelType == 1) {
            tvTitle.setText("小说录音");
        }

        //屏蔽按键点击
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key, on both press and release, consumes it, so back
                // never closes the dialog; other keys pass on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        ivRightClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //初始化recyclerView
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The divider and the layout manager are both in place before initRv attaches the adapter.
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_board_rank_divider));
        recyclerView.addItemDecoration(divider);
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        initRv();
    }

    private void initRv() {
        pointNovelAdapter = new PointNovelAdapter(mContext);
        recyclerView.setAdapter(pointNovelAdapter);
        // Passes the list as it is now; a null list is handed on as null.
        pointNovelAdapter.setmData(mData);
    }
}
