/*
 * A full-screen notice dialog that lists entries through PointNovelVideoNoticeAdapter. When an
 * entry's go button is clicked, it tells an optional listener the entry's type, opens the matching
 * study screen and closes itself. Types "1" and "3" go through ARouter routes, with the entry's
 * name and resources as extras. Type "2" opens a WholeLookDialog over every type "2" entry,
 * starting at the clicked one. As in the other two dialogs, setmData must come before the view is
 * built, the back key is swallowed, and the window is made full screen and transparent.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.view.pointnovelwhole.adapter.PointNovelVideoNoticeAdapter;
import com.sylavia.lily_study.view.pointnovelwhole.bean.PointNovelVideoCommonBean;

import java.util.ArrayList;
import java.util.List;

public class PointNovelVideoNoticeDialog extends DialogFragment {

    /**
     * Comes from the constructor, or from onAttach when the no-argument constructor was used. A
     * type "2" click casts it to AppCompatActivity, so it must be one.
     */
    private Context mContext;
    private List<PointNovelVideoCommonBean> mData;
    private PointNovelVideoNoticeAdapter pointNovelVideoNoticeAdapter;
    private TextView tvTitle;
    private RecyclerView recyclerView;

    /**
     * Optional; when null, the call is skipped.
     */
    private OnGo2StudyClickListener onGo2StudyClickListener;

    private ImageView ivRightClose;

    public PointNovelVideoNoticeDialog() {
    }

    public PointNovelVideoNoticeDialog(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor and fills one in only when it is absent, so
        // initView always has one once attached.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the dialog has lost its notices; the screen's entries show
        // them again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Read once in initRv, so later calls do not update the shown list.
     */
    public void setmData(List<PointNovelVideoCommonBean> mData) {
        this.mData = mData;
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
        // A transparent background plus parent size on both sides lets the layout cover the whole
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        recyclerView = view.findViewById(R.id.rv_dialog);
        ivRightClose = view.findViewById(R.id.iv_right_close);

        tvTitle.setText("通知");

        //屏蔽按键点击
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key leaves only the close icon or a go click as ways out.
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
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_board_rank_divider));
        recyclerView.addItemDecoration(divider);
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        initRv();
    }

    private void initRv() {
        pointNovelVideoNoticeAdapter = new PointNovelVideoNoticeAdapter(mContext);
        recyclerView.setAdapter(pointNovelVideoNoticeAdapter);

        // The adapter gets this list and hands it back with each click, together with the clicked
        // position.
        pointNovelVideoNoticeAdapter.setmData(mData);
        pointNovelVideoNoticeAdapter.setOnGo2ClickListener(new PointNovelVideoNoticeAdapter.OnGo2ClickListener() {
            @Override
            public void onGotoClick(List<PointNovelVideoCommonBean> mData, int pos) {
                // The listener hears the type before any navigation, for every type, including one
                // that no branch below routes.
                if (onGo2StudyClickListener != null)
                    onGo2StudyClickListener.onGo2StudyClick(mData.get(pos).getType());

                // Types are compared as strings.
                if (mData.get(pos).getType().equals(String.valueOf(1))) {
                    //小说录音
                    ARouter.getInstance().build("/element/NovelRecordingsActivity")
                            .withString("novelRecordingsTitle", mData.get(pos).getName())
                            .withString("novelRecordingsResource", mData.get(pos).getResource())
                            .navigation();
                } else if (mData.get(pos).getType().equals(String.valueOf(3))) {
                    //视频
                    ARouter.getInstance().build("/element/SimpleVideoActivity")
                            .withString("simpleVideoName", mData.get(pos).getName())
                            .withString("aliVideo", mData.get(pos).getAliResource())
                            .withString("ccVideo", mData.get(pos).getCcResource())
                            .navigation();

                } else if (mData.get(pos).getType().equals(String.valueOf(2))) {
                    //划指
                    WholeLookDialog dialog = new WholeLookDialog(mContext);
                    //取出全部划指
                    List<PointNovelVideoCommonBean> data = new ArrayList<>();

                    // Two passes run here. The first keeps every type "2" entry in list order, and
                    // the second finds the clicked entry's index among them by id. Example: types
                    // [1, 2, 3, 2, 2] and a click at position 3 give data from positions 1, 3 and
                    // 4; the clicked id matches data index 1, so viewPosition is 1. If ids repeat,
                    // the first match wins.
                    int viewPosition = 0;
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getType().equals(String.valueOf(2))) {
                            data.add(mData.get(i));
                        }
                    }

                    for (int i = 0; i < data.size(); i++) {
                        if (mData.get(pos).getId().equals(data.get(i).getId())){
                            viewPosition = i;
                            break;
                        }
                    }
                    // Both values are set before show, because WholeLookDialog reads them when it
                    // builds its view.
                    dialog.setmData(data);
                    dialog.setViewPosition(viewPosition);
                    //跳转划指页面
                    dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "whole");
                }
                // Runs for every click, routed or not; the state-loss form does not throw when the
                // state has already been saved.
                dismissAllowingStateLoss();
            }
        });
    }

    public void setOnGo2StudyClickListener(OnGo2StudyClickListener onGo2StudyClickListener) {
        this.onGo2StudyClickListener = onGo2StudyClickListener;
    }

    /**
     * Callback for a go click, given the clicked entry's type string.
     */
    public interface OnGo2StudyClickListener {
        void onGo2StudyClick(String type);
    }
}
