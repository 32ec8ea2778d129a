/*
 * Shows a list of images as a full-screen pager that opens at a chosen page, with previous and
 * next arrows, an "n/total" indicator and a close control. launchActivity packs the page, course
 * id and image list into an Intent and starts this screen for a result; initEventAndData reads
 * them back, builds the Banner and wires the listeners. Each page selection updates currentItem,
 * the indicator and which arrows show. Closing or pressing back returns the current page only
 * after a selection event has fired, and onPause saves the shown page through InfoManager under
 * the course id.
 */
package com.sylavia.lily_study.element.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavia.lily_base.base.BaseAct;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.adapter.ImageLargeAdapter;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 展示大图
 */
public class ChapterAnswerDetailActivity extends BaseActivity {

    /** Banner **/
    private Banner mBanner;
    private FrameLayout mFlLeftNext;
    private FrameLayout mFlNarrow;
    private FrameLayout mFlRightNext;
    private TextView mTvIndicator;

    /**
     * Filled from the "images" extra; setIndicator and nextShowHide call size() on it, so it must
     * not be null.
     */
    private List<ChapterAnswerBean.ImageListBean> list;
    /**
     * Index of the shown page; it starts at the launch position, onPageSelected replaces it, and
     * the arrow clicks step from it.
     */
    private int currentItem;
    /**
     * Set only in onPageSelected; setResult reads it to decide whether to send the position back.
     */
    private boolean isSliding; //是否有左右滑动
    private long elementCourseInfoId;

    /**
     * A null activity returns without launching; the cast on the image list only succeeds when the
     * caller passes an ArrayList.
     */
    public static void launchActivity(Activity activity, long elementCourseInfoId, int position,
                                      List<ChapterAnswerBean.ImageListBean> list){

        if(activity == null){
            return;
        }

        Intent intent = new Intent(activity, ChapterAnswerDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("elementCourseInfoId", elementCourseInfoId);
        intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) list);
        // The caller matches request code 11001 in onActivityResult and reads the "position"
        // extra.
        activity.startActivityForResult(intent, 11001);
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected void initEventAndData() {
        mBanner = findViewById(R.id.banner_large);
        mFlNarrow = findViewById(R.id.fl_narrow);
        mTvIndicator = findViewById(R.id.tv_indicator);
        mFlLeftNext = findViewById(R.id.fl_left_next);
        mFlRightNext = findViewById(R.id.fl_right_next);

        Intent intent = getIntent();
        list = intent.getParcelableArrayListExtra("images");
        int position = intent.getIntExtra("position",0);
        elementCourseInfoId = intent.getLongExtra("elementCourseInfoId",0L);
        currentItem = position;

        //设置图片适配器
        mBanner.setAdapter(new ImageLargeAdapter(list));
        //设置Banner动画效果
        mBanner.setPageTransformer(new ScaleInTransformer());

        // The arrows step from currentItem, so on page 2 left goes to 1 and right goes to 3;
        // nextShowHide hides them at either end.
        mFlLeftNext.setOnClickListener(view -> mBanner.setCurrentItem(currentItem - 1));
        mFlRightNext.setOnClickListener(view -> mBanner.setCurrentItem(currentItem + 1));
        mFlNarrow.setOnClickListener(view -> setResult());

        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.d(BaseAct.TAG,"--onPageSelected-->" + i);
                isSliding = true;
                currentItem = i;
                setIndicator(i);
                nextShowHide();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Jumps to the start page without animation, then sets the indicator and arrows directly
        // for that page.
        mBanner.setCurrentItem(position, false);
        setIndicator(position);
        nextShowHide();

    }

    private void setIndicator(int position){
        // The int addition runs before the string joins, so position 0 of 5 images gives "1/5".
        String s = position + 1 + "/" + list.size();
        mTvIndicator.setText(s);
    }

    //产生一个返回结果
    private void setResult(){
        // With no page selection, the activity finishes without calling setResult, so the caller
        // gets RESULT_CANCELED.
        if(!isSliding){
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("position",currentItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void nextShowHide(){
        // With one image or none, there is nowhere to step, so both arrows are hidden.
        if(list.size() <= 1){
            mFlLeftNext.setVisibility(View.GONE);
            mFlRightNext.setVisibility(View.GONE);
            return;
        }
        // With 5 images, index 0 shows only the right arrow, index 4 shows only the left, and
        // indexes 1 to 3 show both.
        if(currentItem <= 0){
            mFlLeftNext.setVisibility(View.GONE);
            mFlRightNext.setVisibility(View.VISIBLE);
        }else if(currentItem >= list.size() - 1){
            mFlRightNext.setVisibility(View.GONE);
            mFlLeftNext.setVisibility(View.VISIBLE);
        }else{
            if(mFlLeftNext.getVisibility() != View.VISIBLE){
                mFlLeftNext.setVisibility(View.VISIBLE);
            }
            if(mFlRightNext.getVisibility() != View.VISIBLE){
                mFlRightNext.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chapter_answer_detail;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void onBackPressed() {
        // Back goes through setResult instead of super, so it ends the same way as the close
        // control.
        setResult();
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        mBanner.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mBanner stays null until initEventAndData runs; the course id is turned into a string to
        // serve as the key.
        if(mBanner != null) {
            InfoManager.setChapterAnswerCount("" + elementCourseInfoId, mBanner.getCurrentItem());
        }
    }
}
