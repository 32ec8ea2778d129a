package com.sylavia.lily_study.view.lessonTable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_study.R;

/**
 * Full-screen dialog listing one week's phonics lessons. setmData and setTitle only take effect if
 * called before the view is built, because both are read once in initView. Without a bean (as when
 * the system rebuilds the dialog) it closes in onCreate.
 */
public class LessonTableDialog extends DialogFragment {

    private String title = "";
    private Context mContext;
    private ImageView ivTableClose;
    private TextView tvWeekTitle;
    private RecyclerView rvLesson;
    private LessonTableItemAdapter lessonTableItemAdapter;
    private LessonTableBean lessonTableBean;

    public LessonTableDialog() {
    }

    public LessonTableDialog(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system, the dialog has lost its context and table; the table entry
        // fetches and shows it again.
        if (lessonTableBean == null) {
            dismissAllowingStateLoss();
        }
    }

    public void setmData(LessonTableBean lessonTableBean) {
        this.lessonTableBean = lessonTableBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param inflater 布局装载器
     * @param container 父容器
     * @param savedInstanceState 保存的状态
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_lesson_table, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);

        // 去除背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗窗口大小100%
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    private void initView(View view) {
        tvWeekTitle = view.findViewById(R.id.tv_week_title);
        ivTableClose = view.findViewById(R.id.iv_table_close);
        rvLesson = view.findViewById(R.id.rv_lesson);
        ivTableClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title is set once here, so a later setTitle does not change the shown text.
        tvWeekTitle.setText(title);
        initRv();
    }

    private void initRv() {
        rvLesson.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        lessonTableItemAdapter = new LessonTableItemAdapter(mContext);
        lessonTableItemAdapter.setmData(lessonTableBean.getPhonicsList());
        rvLesson.setAdapter(lessonTableItemAdapter);
    }
}
