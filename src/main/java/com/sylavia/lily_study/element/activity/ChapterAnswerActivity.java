/*
 * Shows a swipeable banner of chapter answer images for one element of a student's lesson record,
 * then reports the element as done and sends the learner on. initEventAndData binds the views,
 * restores the last viewed page index from InfoManager and asks the presenter for the images.
 * getChapterAnswerInfoSuccess fills the banner and jumps to that page. The go-on button reports
 * the answer, and a successful report starts a chain in which each callback makes the next
 * request: nextElement, then tipsInfo, then showPromptDialog. onPause saves the current page until
 * a report succeeds, so reopening the screen returns to the same card.
 */
package com.sylavia.lily_study.element.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.adapter.ChapterImageAdapter;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.sylavia.lily_study.element.bean.ScheduleListBean;
import com.sylavia.lily_study.element.component.DaggerActivityComponent;
import com.sylavia.lily_study.element.constract.ChapterAnswerContract;
import com.sylavia.lily_study.element.presenter.ChapterAnswerPresenter;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.ElementProgressView;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementSubmitErrorDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

@Route(path = "/element/ChapterAnswerActivity")
public class ChapterAnswerActivity extends BaseActivity<ChapterAnswerPresenter> implements ChapterAnswerContract.Ui, View.OnClickListener {
    //课次录id
    @Autowired
    long studentRecordId;
    //元素Id
    @Autowired
    long elementCourseInfoId;

    private Banner mBanner;
    private ImageView elementProgressState;
    private ElementProgressView elementProgressView;
    private FrameLayout mFlLeftNext, mFlRightNext;
    private TextView mtvGoOn;
    /**
     * Set only by a successful load with a non-null image list, and read by nextShowHide and
     * notifyItemVisibleChange.
     */
    private ChapterAnswerBean chapterAnswerBean;
    private ChapterImageAdapter imageAdapter;
    private ElementStudyDialog elementStudyDialog;
    private TipsInfoBean mTipsInfoBean;
    private NextElementBean mNextElementBean;
    /**
     * currentItem follows the banner page through onPageSelected, imageSize is the image count
     * from the last successful load, and historyCount is the saved page index restored once at
     * start.
     */
    private int currentItem, imageSize, historyCount = 0;
    /**
     * Set to true after a successful report so that onPause stops writing the page index that the
     * report just removed.
     */
    private boolean hasSubmit = false;
    public static final String TAG = ChapterAnswerActivity.class.getSimpleName();

    @Override
    protected int getLayout() {
        return R.layout.activity_chapter_answer;
    }

    @Override
    protected void initEventAndData() {
        mBanner = findViewById(R.id.banner_chapter);
        mFlLeftNext = findViewById(R.id.fl_left_next);
        mtvGoOn = findViewById(R.id.tv_study_go_on);
        mFlRightNext = findViewById(R.id.fl_right_next);
        elementProgressState = findViewById(R.id.element_progress_state);
        elementProgressView = findViewById(R.id.video_element_element_state);
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        findViewById(R.id.ll_menu).setOnClickListener(this);
        findViewById(R.id.tv_study_go_on).setOnClickListener(this);
        // The arrows move one page from currentItem, and nextShowHide hides whichever arrow would
        // step past either end.
        mFlLeftNext.setOnClickListener(v -> mBanner.setCurrentItem(currentItem - 1));
        mFlRightNext.setOnClickListener(v -> mBanner.setCurrentItem(currentItem + 1));
        // The saved page is keyed by the element id as a string, the same key that onPause writes
        // and a successful report removes.
        historyCount = InfoManager.getChapterAnswerCount("" + elementCourseInfoId);
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, "---onPageSelected--->" + position);
                // currentItem must be updated before the two calls below, because both of them
                // read it.
                currentItem = position;
                nextShowHide();
                notifyItemVisibleChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setBannerGalleryEffect(20, 10);
        // The answer arrives in getChapterAnswerInfoSuccess or getChapterAnswerInfoFail.
        mPresenter.requestChapterAnswerInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);
    }

    // 刷新选中状态
    private void notifyItemVisibleChange() {
        // Before any load the adapter is null and imageSize is 0, so nothing is refreshed; an
        // index past the list is ignored too.
        if (imageAdapter == null || currentItem >= imageSize || imageSize == 0)
            return;
        List<ChapterAnswerBean.ImageListBean> data = imageAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChapterAnswerBean.ImageListBean dataBean = data.get(i);
            dataBean.setSelect(i == currentItem ? true : false);
        }
        // Only the current page and its direct neighbours are redrawn with the SELECT payload, and
        // the end branches skip the neighbour that doesn't exist; with 5 images and currentItem 4,
        // items 4 and 3 are refreshed.
        if (currentItem <= 0) {
            imageAdapter.notifyItemChanged(currentItem, "SELECT");
            imageAdapter.notifyItemChanged(currentItem + 1, "SELECT");
        } else if (currentItem >= chapterAnswerBean.getImageList().size() - 1) {
            imageAdapter.notifyItemChanged(currentItem, "SELECT");
            imageAdapter.notifyItemChanged(currentItem - 1, "SELECT");
        } else {
            imageAdapter.notifyItemChanged(currentItem, "SELECT");//刷新当前
            imageAdapter.notifyItemChanged(currentItem + 1, "SELECT");//刷新下一个
            imageAdapter.notifyItemChanged(currentItem - 1, "SELECT");//刷新上一个
        }
    }

    private void nextShowHide() {
        // With one image or none, both arrows hide and go-on shows at once. Otherwise go-on
        // appears only on the last card; with 3 images, page 1 shows both arrows and hides go-on.
        if (chapterAnswerBean.getImageList().size() <= 1) {
            mFlLeftNext.setVisibility(View.GONE);
            mFlRightNext.setVisibility(View.GONE);
            mtvGoOn.setVisibility(View.VISIBLE);
            return;
        }
        if (currentItem <= 0) {
            mFlLeftNext.setVisibility(View.GONE);
            mFlRightNext.setVisibility(View.VISIBLE);
            mtvGoOn.setVisibility(View.GONE);
        } else if (currentItem >= chapterAnswerBean.getImageList().size() - 1) {
            mFlRightNext.setVisibility(View.GONE);
            mFlLeftNext.setVisibility(View.VISIBLE);
            mtvGoOn.setVisibility(View.VISIBLE);
        } else {//中间状态
            if (mFlLeftNext.getVisibility() != View.VISIBLE)
                mFlLeftNext.setVisibility(View.VISIBLE);
            if (mFlRightNext.getVisibility() != View.VISIBLE)
                mFlRightNext.setVisibility(View.VISIBLE);
            mtvGoOn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initInject() {
        // Builds the activity component from the app component and injects this activity, which
        // sets mPresenter through the generated members injector.
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidLoading() {
        dismissLoadingView();
    }

    @Override
    public void getChapterAnswerInfoSuccess(ChapterAnswerBean chapterAnswerBean) {
        // A null response or a null image list is ignored, which leaves the banner empty and
        // chapterAnswerBean unset.
        if (null != chapterAnswerBean && null != chapterAnswerBean.getImageList()) {
            this.chapterAnswerBean = chapterAnswerBean;
            List<ChapterAnswerBean.ImageListBean> imageList = chapterAnswerBean.getImageList();
            imageSize = imageList.size();
            initElementState(chapterAnswerBean.getScheduleList());
            for (int i = 0; i < imageList.size(); i++) {
                ChapterAnswerBean.ImageListBean imageListBean = imageList.get(i);
                if (null != imageListBean) {
                    // Only the first card starts selected; id stores the list index and the
                    // indicator reads position over total, for example "2/5" when i is 1 and there
                    // are 5 images.
                    imageListBean.setSelect(i == 0);
                    //标识集合中的位置
                    imageListBean.setId(i);
                    //下标
                    imageListBean.setIndicator((i + 1) + "/" + imageList.size());
                }
            }
            // The adapter is created only on the first successful load. Tapping an image opens the
            // detail screen with that position and the image list.
            if (imageAdapter == null) {
                imageAdapter = new ChapterImageAdapter(imageList, (view, position) -> {
                    ChapterAnswerDetailActivity.launchActivity(this, elementCourseInfoId, position, chapterAnswerBean.getImageList());
                });
            }
            mBanner.setAdapter(imageAdapter);
            // Jumps to the restored page. nextShowHide is called directly so the arrows match the
            // loaded list right away.
            mBanner.setCurrentItem(historyCount);
            nextShowHide();
        }
    }

    @Override
    public void getChapterAnswerInfoFail() {

    }

    @Override
    public void reportChapterAnswerSuccess(ChapterAnswerBean chapterAnswerBean) {
        // hasSubmit is set first so that a later onPause does not save the page again after
        // removal. The next-element request then continues the chain.
        hasSubmit = true;
        InfoManager.removeChapterAnswerCount("" + elementCourseInfoId);
        mPresenter.nextElement(InfoManager.getUserId(), studentRecordId, elementCourseInfoId, 4);
    }

    @Override
    public void reportChapterAnswerFail() {
        // The retry dialog's confirm button sends the same report again.
        submitErrorDialog("\u7f51\u7edc\u52a0\u8f7d\u6709\u4e9b\u95ee\u9898\n\u8ba9\u6211\u4eec\u70b9\u51fb\u91cd\u65b0\u63d0\u4ea4\u6309\u94ae\u8bd5\u8bd5",
                "\u91cd\u65b0\u63d0\u4ea4");
    }

    @Override
    public void getNextElementInfo(NextElementBean mNextElementBean) {
        // The next-element result is kept for the tips callback, which refuses to show the dialog
        // without it.
        this.mNextElementBean = mNextElementBean;
        mPresenter.tipsInfo(2, InfoManager.getUserId(), studentRecordId, elementCourseInfoId);
    }

    @Override
    public void getNextElementInfoFail() {

    }

    @Override
    public void getTipsInfo(TipsInfoBean mTipsInfoBean) {
        if (mNextElementBean == null)
            return;
        this.mTipsInfoBean = mTipsInfoBean;
        showPromptDialog(mNextElementBean.getSkipType());
    }

    @Override
    public void getTipsFail() {

    }

    private void initElementState(List<ScheduleListBean> scheduleList) {

        // The view returns how many entries it shows. More than 4 starts collapsed with the expand
        // icon, otherwise it starts expanded with the collapse icon; ll_menu toggles the same pair
        // of states.
        int size = elementProgressView.initElementState(scheduleList);
        if (size > 4) {
            //默认收起状态
            elementProgressView.setVisibility(View.GONE);
            elementProgressState.setImageResource(R.mipmap.element_state_more);
        } else {
            //默认显示全部状态
            elementProgressView.setVisibility(View.VISIBLE);
            elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 11001 and data moves the banner, to the
        // returned position, or to 0 when the extra is missing.
        if (resultCode == RESULT_OK && requestCode == 11001 && data != null) {
            int position = data.getIntExtra("position", 0);
            mBanner.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_menu) {
            if (elementProgressView.getVisibility() == View.VISIBLE) {
                elementProgressView.setVisibility(View.GONE);
                elementProgressState.setImageResource(R.mipmap.element_state_more);
            } else {
                elementProgressView.setVisibility(View.VISIBLE);
                elementProgressState.setImageResource(R.mipmap.element_state_pack_up);
            }
        } else if (v.getId() == R.id.iv_left_back) {
            finish();
        } else if (v.getId() == R.id.tv_study_go_on) {
            // The outcome arrives in reportChapterAnswerSuccess or reportChapterAnswerFail.
            mPresenter.reportChapterAnswer(studentRecordId, elementCourseInfoId);
        }
    }

    /**
     * 显示跳转学习对话框 skipType:@see {@link NextElementBean }
     *
     * @param skipType
     */
    private void showPromptDialog(int skipType) {

        // The dialog is created once and reused, and each call resets its state, texts and
        // listeners.
        if (elementStudyDialog == null) {
            elementStudyDialog = new ElementStudyDialog(this);
        }
        // skipType 0 passes false as the first flag and sets only the confirm text. Type 1 and any
        // other value pass true and also set the take-a-break text, with a different confirm text
        // for each.
        if (skipType == 0) {
            elementStudyDialog.setDialogState(false, true, false, false, true, "", 0);
            elementStudyDialog.setRecognize(getString(R.string.study_check_the_report));
        } else if (skipType == 1) {
            elementStudyDialog.setDialogState(true, true, false, false, true, "", 0);
            elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
            elementStudyDialog.setRecognize(getString(R.string.study_the_next_lesson));
        } else {
            elementStudyDialog.setDialogState(true, true, false, false, true, "", 0);
            elementStudyDialog.setRecognize(getString(R.string.study_go_on));
            elementStudyDialog.setRetreatFrom(getString(R.string.study_take_a_break));
        }
        // The server tip replaces the dialog content only when it is not empty.
        if (StringUtils.isNotEmpty(mTipsInfoBean.getTips()))
            elementStudyDialog.setContent(mTipsInfoBean.getTips());
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                skip2Element();
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
                finish();
            }
        });
        // The back key is consumed so that the dialog can only be closed with its buttons; other
        // keys get the default handling.
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        elementStudyDialog.show();
    }

    /**
     * MethodName: skip2Element
     * Description: 元素转去转跳
     */
    private void skip2Element() {
        // Without next-element info nothing happens and the activity stays open. Every branch
        // reads the first story and its first scene-or-element entry, so those lists must not be
        // empty.
        if (mNextElementBean != null) {
            Skip2Element element = new Skip2Element(mContext);
            // The report check is a separate if; the else-if chain below tests the other skip
            // types on its own.
            if (mNextElementBean.getSkipType() == Constant.SKIP_2_REPORT) {
                //去报告
                element.skip2Report(mNextElementBean.getLessonCourseInfoId(), mNextElementBean.getStudentRecordId());
            }
            if (mNextElementBean.getSkipType() == Constant.SKIP_2_ELEMENT_INFO) {
                //跳转下一个元素
                if (mNextElementBean.isExistsScene()) {
                    NextEJoinParamsBean p = new NextEJoinParamsBean();
                    p.setElementType(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getType());
                    p.setElementCourseInfoId(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getElementCourseInfoId());
                    p.setStudentRecordId(mNextElementBean.getStudentRecordId());
                    p.setRepackageOssKey(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getRepackageOssKey());
                    p.setMd5Key(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getMd5Key());
                    p.setZipCode(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementStudyRespList().get(0).getZipCode());
                    element.skip2NextElement(p);
                } else {
                    NextEJoinParamsBean p = new NextEJoinParamsBean();
                    p.setElementType(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getType());
                    p.setElementCourseInfoId(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
                    p.setStudentRecordId(mNextElementBean.getStudentRecordId());
                    p.setRepackageOssKey(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getRepackageOssKey());
                    p.setMd5Key(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getMd5Key());
                    p.setZipCode(mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getZipCode());
                    element.skip2NextElement(p);
                }
            } else if (mNextElementBean.getSkipType() == Constant.SKIP_2_LESSON_ELEMENT_LIST) {
                element.skip2NextLesson(mNextElementBean.isExistsScene(), mNextElementBean.getLessonCourseInfoId(), mNextElementBean.getStudentRecordId());
            } else if (mNextElementBean.getSkipType() == Constant.SKIP_2_SCENE) {
                //跳转到下一幕
                element.skip2NextScene(mNextElementBean.getStudentRecordId(), mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getSceneCourseInfoId());
            } else if (mNextElementBean.getSkipType() == Constant.SKIP_2_FAKE_ELEMENT) {
                //跳转到简笔元素
                element.skip2NextFakeElement(mNextElementBean.getStudentRecordId(), mNextElementBean.getStoryStudyRespList().get(0).getSceneOrElementStudyRespList().get(0).getElementCourseInfoId());
            }
            // The activity finishes after any matched or unmatched skip type once next-element
            // info is present.
            finish();
        }
    }

    /**
     * 提交错误
     */
    private void submitErrorDialog(String content, String recognize) {
        // A new error dialog is built on every failure, and this local variable hides the field of
        // the same name.
        ElementSubmitErrorDialog elementStudyDialog = new ElementSubmitErrorDialog(mContext);
        elementStudyDialog.setDialogState(false, true);
        elementStudyDialog.setContent(content);
        elementStudyDialog.setRecognize(recognize);
        elementStudyDialog.setOnConfirmListener(new ElementSubmitErrorDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                mPresenter.reportChapterAnswer(studentRecordId, elementCourseInfoId);
            }

            @Override
            public void greecancal() {
            }
        });
        elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        elementStudyDialog.show();
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        // Clears the submit flag and releases the banner when the activity is torn down.
        hasSubmit = false;
        mBanner.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*记录卡片浏览进度*/
        if (mBanner != null && !hasSubmit)
            InfoManager.setChapterAnswerCount("" + elementCourseInfoId, mBanner.getCurrentItem());
    }
}
