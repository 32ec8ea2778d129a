/*
 * Binds a list of study elements to RecyclerView rows. Each row shows a title, a subtitle, a type
 * icon chosen from the element's type and state, connector sticks on both sides, and a
 * remaining-count badge for one state. Tapping a row checks the network and a repeat-tap guard,
 * then asks the server for a tip. A "live" answer shows a prompt offering the live classroom, and
 * any other answer or an error goes straight to skip2ElementStudy. That method routes by the row's
 * stateInfo: into the element, through a pre-test tip dialog, to a test report, or into the
 * below-70 retake flow of getBelow70Text then getBelow70Video.
 */
package com.sylavia.lily_study.studylist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.networkwatcher.NetworkUtils;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.GsonUtils;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.LoadingDialog;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.bean.Below70VideoBean;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementTipsDialog;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ElementItemAdapter extends RecyclerView.Adapter<ElementItemAdapter.ElementItemHolder> {

    /**
     * Tag for the JSON dump of the tips response logged in getOnlineTestTips.
     */
    private final String TAG = ElementItemAdapter.class.getSimpleName();

    /**
     * Builds dialogs, Skip2Element helpers and strings, and is cast to Activity for the loading
     * dialog and classroom prefetch, so it must be an Activity, and an AppCompatActivity wherever
     * getOnlineTestTips runs.
     */
    private Context mContext;
    /**
     * List reference stored by setmData, with null meaning zero rows. Bind and click code index it
     * by the position captured at bind time, so the list is meant to change only through setmData,
     * which re-binds every row.
     */
    private List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData;
    /**
     * One dialog shared by every row's live-class prompt; each tap resets its text, state and
     * listeners before use, so the listeners from the latest tap are the ones that run.
     */
    private ElementStudyDialog elementStudyDialog;

    public ElementItemAdapter(Context context) {
        this.mContext = context;
        // The shared dialog is created up front from the same context, so the adapter must be
        // built with a context that can host a dialog.
        elementStudyDialog = new ElementStudyDialog(mContext);
    }

    /**
     * Replaces the list and redraws all rows; a full refresh matters because each row's right
     * stick depends on the next row's state, so changing one item affects its neighbour's look
     * too.
     */
    public void setmData(List<ElementBean.StoryStudyRespListBean.SceneOrElementStudyRespListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ElementItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_element, parent, false);
        ElementItemHolder elementItemHolder = new ElementItemHolder(view);
        return elementItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ElementItemHolder holder, int position) {
        holder.tvElementTitle.setText(mData.get(position).getName());
        // Subtitle goes into tvElementCount, which is separate from the remaining-count badge
        // tvElementTotalCount set below.
        holder.tvElementCount.setText(mData.get(position).getSubName());

        /**
         * 学习状态：
         * 2:未学习-【灰色】
         * 4:显示剩余次数
         * 6:70分以下重新学
         */
        int stateInfo = mData.get(position).getStateInfo();
        // Icon state passed to elementImageType, whose inner switches treat 0 as done, 1 as doing,
        // 2 as undone and 3 as lock. Traced through the branches below: stateInfo 1 gives 1, 2
        // gives 2, 3 and 4 give 0, while 0, 5 and 6 keep the default 3. Any other value becomes
        // -111, which matches no icon case, so no image is set for it.
        int imageState = 3;
        // Every known state sets both sticks visible and coloured because holders are recycled,
        // and an earlier bind at a list edge may have hidden one; only state 2 uses the undone
        // colour.
        if (stateInfo == 0) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
            // The count badge stays hidden in every state except 4.
            holder.tvElementTotalCount.setVisibility(View.GONE);
        } else if (stateInfo == 1) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
            holder.tvElementTotalCount.setVisibility(View.GONE);
            imageState = 1;
        } else if (stateInfo == 2) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickUnDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickUnDone);
            holder.tvElementTotalCount.setVisibility(View.GONE);
            imageState = 2;
        } else if (stateInfo == 3) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
            holder.tvElementTotalCount.setVisibility(View.GONE);
            imageState = 0;
        } else if (stateInfo == 4) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);

            // State 4 shows the remaining study count; String.valueOf is needed because setText
            // with a bare int would be read as a string resource id.
            holder.tvElementTotalCount.setText(String.valueOf(mData.get(position).getLeftContinueStudyNum()));
            holder.tvElementTotalCount.setVisibility(View.VISIBLE);
            imageState = 0;
        } else if (stateInfo == 5) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
            holder.tvElementTotalCount.setVisibility(View.GONE);
        } else if (stateInfo == 6) {
            holder.vElementLeftState.setVisibility(View.VISIBLE);
            holder.vElementLeftState.setBackgroundResource(R.color.elementStickDone);
            holder.vElementRightState.setVisibility(View.VISIBLE);
            holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
            holder.tvElementTotalCount.setVisibility(View.GONE);
        } else {
            // An unknown state only changes imageState; the sticks and badge keep whatever values
            // the recycled holder last had.
            imageState = -111;
        }

        /**
         * 右侧竖线颜色取决于下一个元素的状态
         */
        if (position + 1 < getItemCount()) {
            switch (mData.get(position + 1).getStateInfo()) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    holder.vElementRightState.setBackgroundResource(R.color.elementStickDone);
                    break;
                case 2:
                    holder.vElementRightState.setBackgroundResource(R.color.elementStickUnDone);
                    break;
                default:
                    break;
            }
        }

        /**
         * 设置第一个和最后一个元素竖线不可见
         */
        if (position == 0) {
            holder.vElementLeftState.setVisibility(View.INVISIBLE);
        }

        if (position == getItemCount() - 1) {
            holder.vElementRightState.setVisibility(View.INVISIBLE);
        }

        // Icon is chosen last, from the element type and the imageState mapped above.
        elementImageType(holder, mData.get(position).getType(), imageState);

        // A new listener is set on every bind and captures this bind's position, which the tips
        // callbacks below reuse.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap shows the toast and returns before the repeat-tap guard is
                // consulted.
                if (!NetworkUtils.isAvailable(mContext)) {
                    ToastUtil.shortShow("网络异常，请检查网络设置");
                    return;
                }
                // When AntiShakeUtil.check returns true the tap is dropped, and no tips request is
                // made.
                if (AntiShakeUtil.check(v)) {
                    return;
                }
                // The bean carries what Skip2Element needs to open the element: type, course and
                // record ids, plus the package key, hash and zip code taken from the row.
                Skip2Element skip2Element = new Skip2Element(mContext);
                NextEJoinParamsBean bean = new NextEJoinParamsBean();
                bean.setElementType(mData.get(position).getType());
                bean.setElementCourseInfoId(mData.get(position).getElementCourseInfoId());
                bean.setStudentRecordId(mData.get(position).getStudentRecordId());
                bean.setRepackageOssKey(mData.get(position).getRepackageOssKey());
                bean.setMd5Key(mData.get(position).getMd5Key());
                bean.setZipCode(mData.get(position).getZipCode());

                // Requests a tip with the fixed arguments shown and the current user id; callbacks
                // are moved to the main thread because they show dialogs and navigate.
                RetrofitHelper.getInstance().getStudyTipsInfo(5, -111L, -111L, -111L, -111, InfoManager.getUserId())
                        .compose(RxUtil.observeOnMainThread())
                        .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                            @Override
                            public void result(TipsInfoBean tipsInfoBean) {
                                // Null-safe check: only tipsType "live" shows the classroom
                                // prompt, and any other or missing value continues into the
                                // element.
                                if (tipsInfoBean.getTipsType() != null && tipsInfoBean.getTipsType().equals("live")) {
                                    //大课 开启提示弹窗
                                    elementStudyDialog.setRetreatFrom(mContext.getString(R.string.study_go_on));
                                    elementStudyDialog.setRecognize(mContext.getString(R.string.study_webcast_room));
                                    // Voice defaults to an empty string when the response has
                                    // none, so the dialog is never given null.
                                    String voice = "";
                                    if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                                        voice = tipsInfoBean.getVoiceDetails();
                                    }
                                    elementStudyDialog.setDialogState(true, true, false, false, true, voice, 0);
                                    elementStudyDialog.setContent(tipsInfoBean.getTips());

                                    // The shared dialog may still be showing from an earlier tap;
                                    // then it is not shown again, and only its content and
                                    // listeners are refreshed.
                                    if (!elementStudyDialog.isShowing()) {
                                        elementStudyDialog.show();
                                    }

                                    // The back key is consumed while the prompt is up, so the user
                                    // must pick one of its two buttons.
                                    elementStudyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                        @Override
                                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                return true;
                                            }
                                            return false;
                                        }
                                    });

                                    // recognize leaves the list for the live classroom, and
                                    // greecancal continues into the tapped element with the bean
                                    // built above.
                                    elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
                                        @Override
                                        public void recognize() {
                                            elementStudyDialog.dismiss();
                                            // The cast requires mContext to be an Activity.
                                            LiveManager.getInstance().prefetchClassRoom((Activity) mContext, null, true);
                                        }

                                        @Override
                                        public void greecancal() {
                                            elementStudyDialog.dismiss();
                                            skip2ElementStudy(position, bean, skip2Element);
                                        }
                                    });
                                } else {
                                    skip2ElementStudy(position, bean, skip2Element);
                                }
                            }

                            @Override
                            public void error(Exception e) {
                                // A failed tips request does not block study; the tap proceeds
                                // exactly as if no live tip had come back.
                                skip2ElementStudy(position, bean, skip2Element);
                            }

                            @Override
                            public void onDisposable(Disposable d) {

                            }
                        }, true));

            }
        });
    }

    /**
     * 去学习元素，按学习状态跳转
     * 1、3、4:进入学习
     * 5:部分元素查看报告
     * 6:70分以下重新学
     *
     * @param position
     * @param bean
     * @param skip2Element
     */
    private void skip2ElementStudy(int position, NextEJoinParamsBean bean, Skip2Element skip2Element) {
        // Routing by stateInfo, traced case by case: 3 and 4 open the element. State 1 opens it
        // too, except for STANDARD_TEST, which first asks for a pre-test tip. State 5 opens a
        // report for the listed test types and shows a toast for the others. State 6 starts the
        // below-70 retake. States 0, 2 and any other value show a toast. The state is read again
        // from mData, not from the bean.
        switch (mData.get(position).getStateInfo()) {
            case 3:
            case 4:
                skip2Element.skip2NextElement(bean);
                break;
            case 1:
                // Only a state-1 STANDARD_TEST goes through getOnlineTestTips; every other state-1
                // type opens directly.
                if (mData.get(position).getType() == Constant.STANDARD_TEST) {
                    getOnlineTestTips(bean);
                } else {
                    skip2Element.skip2NextElement(bean);
                }
                break;
            case 5:
                // Switches on the bean's type, which the click handler copied from this same row.
                switch (bean.getElementType()) {
                    case Constant.STANDARD_TEST:
                    case Constant.AUDIO_TEST:
                    case Constant.READ_TEST:
                    case Constant.WHOLE_TEST_ENGLISH:
                    case Constant.WHOLE_TEST_CHINESE:
                    case Constant.WHOLE_LECTURE_TEST:
                    case Constant.SEGMENT_QUIZ:
                    case Constant.ABC_TEST:
                    case Constant.QUESTION_AUDIO_TEST:
                    case Constant.WHOLE_TEST_CHAPTER:
                        // The report needs only the two ids; the package fields in the bean are
                        // not used on this path.
                        skip2Element.testSkip2Report(bean.getElementCourseInfoId(), bean.getStudentRecordId());
                        break;
                    default:
                        ToastUtil.shortShow("请学习解锁内容");
                        break;
                }
                break;
            case 6:
                getBelow70Text(mData.get(position).getStudentRecordId(), mData.get(position).getElementCourseInfoId());
                // return ends the method just as break would, since nothing follows the switch.
                return;
            default:
                ToastUtil.shortShow("请学习解锁内容");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also keeps the next-row and last-row checks in
        // onBindViewHolder from indexing into it.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 元素类型图片处理
     */
    private void elementImageType(ElementItemHolder holder, int elementType, int state) {
        // Picks one icon from the element type and the mapped state. Types with no case, and state
        // values outside 0 to 3, set no image. Several types share one icon set; for example,
        // SUMMARY and the other types grouped with VIDEO all use the video icons.
        switch (elementType) {
            /**
             * 视频
             */
            case Constant.VIDEO:
            case Constant.SUMMARY:
            case Constant.PRONUNCIATION_RULES_REVIEW:
            case Constant.EXPLAIN_STORY_OUTLINE:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_video_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_video_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_video_undone);
                        break;
                    case 3:// 锁定
                        // The last label of each inner switch needs no break because it is already
                        // the end of that switch.
                        holder.ivElement.setImageResource(R.mipmap.e_video_done_lock);
                }
                break;
            /**
             * 录音
             */
            case Constant.AUDIO:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_record_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_record_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_record_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_record_done_lock);
                }
                break;
            /**
             * 跟读
             */
            case Constant.REPEAT_TEST:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_follow_read_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_follow_read_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_follow_read_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_follow_read_done_lock);
                }
                break;
            /**
             * 手指指读
             */
            case Constant.SEGMENT_NOTE_FINGER:
            case Constant.FINGER:
            case Constant.WHOLE_NOTE_FINGER:
            case Constant.WHOLE_TALE_FINGER:
            case Constant.CHAPTER_FINGER:
            case Constant.WHOLE_STORY_FINGER:
            case Constant.SEGMENT_NOTE_FINGER_PRONUNCIATION_RULES:
            case Constant.SCENE_FINGER:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_finger_read_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_finger_read_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_finger_read_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_finger_read_done_lock);
                }
                break;
            /**
             * 语音测评
             */
            case Constant.SEGMENT_QUIZ:
            case Constant.AUDIO_TEST:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_voice_evaluation_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_voice_evaluation_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_voice_evaluation_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_voice_evaluation_done_lock);
                }
                break;
            /**
             * 回顾
             */
            case Constant.RECAPITULATION_AUDIO_TEST://回顾
                switch (state) {
                    case 0:// 已完成
                        // Like QUESTION_AUDIO_TEST and PICTURE_READ, this type uses drawables
                        // rather than mipmaps, and its lock resource name has no done_ part.
                        holder.ivElement.setImageResource(R.drawable.e_reacrecapitulation_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.drawable.e_reacrecapitulation_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.drawable.e_reacrecapitulation_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.drawable.e_reacrecapitulation_lock);
                }
                break;
            /**
             * 测评游戏
             */
            case Constant.STANDARD_TEST:

                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_evaluation_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_evaluation_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_evaluation_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_evaluation_done_lock);
                }
                break;
            /**
             * 中文测评
             */
            case Constant.WHOLE_TEST_CHINESE:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_cn_exam_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_cn_exam_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_cn_exam_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_cn_exam_done_lock);
                }
                break;
            /**
             * 外文测评
             */
            case Constant.WHOLE_TEST_ENGLISH:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_done_lock);
                }
                break;
            /**
             * 外文测评
             */
            case Constant.WHOLE_TEST_CHAPTER:
                // WHOLE_TEST_CHAPTER reuses the same English-exam icons as WHOLE_TEST_ENGLISH.
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_en_exam_done_lock);
                }
                break;
            /**
             * 自我阅读
             */
            case Constant.READ_TEST:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_self_read_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_self_read_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_self_read_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_self_read_done_lock);
                }
                break;
            case Constant.WHOLE_LECTURE_TEST://完整绘本
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_novel_whole_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_novel_whole_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_novel_whole_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_novel_whole_done_lock);
                }
                break;
            case Constant.ABC_TEST://abc音标
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.mipmap.e_abc_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.mipmap.e_abc_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.mipmap.e_abc_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.mipmap.e_abc_done_lock);
                }
                break;
            case Constant.QUESTION_AUDIO_TEST://    小问答
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.drawable.e_question_answer_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.drawable.e_question_answer_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.drawable.e_question_answer_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.drawable.e_question_answer_lock);
                }
                break;
            /**
             * 章节问答
             */
            case Constant.PICTURE_READ:
                switch (state) {
                    case 0:// 已完成
                        holder.ivElement.setImageResource(R.drawable.chapter_answer_done);
                        break;
                    case 1:// 学习中
                        holder.ivElement.setImageResource(R.drawable.chapter_answer_doing);
                        break;
                    case 2:// 未学习
                        holder.ivElement.setImageResource(R.drawable.chapter_answer_undone);
                        break;
                    case 3:// 锁定
                        holder.ivElement.setImageResource(R.drawable.chapter_answer_lock);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在线测评提示
     */
    public void getOnlineTestTips(NextEJoinParamsBean bean) {
        // Its own Skip2Element, captured by the orange button and by both request callbacks.
        Skip2Element skip2Element = new Skip2Element(mContext);
        //弹窗显示
        ElementTipsDialog elementTipsDialog = new ElementTipsDialog();
        // The blue button only dismisses; the orange one dismisses and then opens the element.
        elementTipsDialog.setBlueBtn(mContext.getString(R.string.study_take_a_break));
        elementTipsDialog.setOrangeBtn(mContext.getString(R.string.study_go_on));

        elementTipsDialog.setOnKnowClickListener(new ElementTipsDialog.OnKnowClickListener() {
            @Override
            public void blueBtn() {
                /**
                 * 休息一会儿
                 */
                elementTipsDialog.dismiss();
            }

            @Override
            public void orangeBtn() {
                /**
                 * 继续
                 */
                elementTipsDialog.dismiss();
                /**
                 * 转去学习
                 */
                skip2Element.skip2NextElement(bean);
            }
        });

        // The loading dialog covers the request and is dismissed in both the result and error
        // paths, before any navigation or dialog.
        LoadingDialog.getInstance((Activity) mContext).show();
        // Sends this element's record and course ids, with the other arguments fixed and the
        // current user id.
        RetrofitHelper.getInstance().getStudyTipsInfo(2, bean.getStudentRecordId(), bean.getElementCourseInfoId(), -111L, 710, InfoManager.getUserId())
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void result(TipsInfoBean tipsInfoBean) {
                        // Logs the whole response as JSON under TAG.
                        LogUtil.e(TAG, GsonUtils.bean2Json(tipsInfoBean));
                        LoadingDialog.getInstance((Activity) mContext).dismissLoading();
                        // A null or empty tip skips the dialog and opens the element right away.
                        if (TextUtils.isEmpty(tipsInfoBean.getTips())) {
                            /**
                             * 去学习
                             */
                            skip2Element.skip2NextElement(bean);
                        } else {
                            // Tip text is set before showing; showing through the fragment manager
                            // casts mContext to AppCompatActivity, so any other context type
                            // throws here.
                            elementTipsDialog.setContent(tipsInfoBean.getTips());
                            /**
                             * 展示弹框
                             */
                            elementTipsDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "chinaTips");
                        }
                    }

                    @Override
                    public void error(Exception e) {
                        // An error also opens the element directly, the same as an empty tip.
                        LoadingDialog.getInstance((Activity) mContext).dismissLoading();
                        /**
                         * 去学习
                         */
                        skip2Element.skip2NextElement(bean);
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                }, true));
    }

    /**
     * 70分以下学习提示
     *
     * @param studentRecordId
     * @param elementCourseInfoId
     */
    private void getBelow70Text(long studentRecordId, long elementCourseInfoId) {
        // A fresh local dialog on each call, shadowing the shared field, so this retake prompt
        // never shares listeners with the live-class prompt.
        ElementStudyDialog elementStudyDialog = new ElementStudyDialog(mContext);
        elementStudyDialog.setRetreatFrom(mContext.getString(R.string.study_cancel));
        elementStudyDialog.setRecognize(mContext.getString(R.string.study_start));

        // Confirm dismisses and fetches the retake target; cancel only dismisses and leaves the
        // user on the list.
        elementStudyDialog.setOnConfirmListener(new ElementStudyDialog.OnConfirmListener() {
            @Override
            public void recognize() {
                elementStudyDialog.dismiss();
                getBelow70Video(studentRecordId, elementCourseInfoId);
            }

            @Override
            public void greecancal() {
                elementStudyDialog.dismiss();
            }
        });

        // The loading dialog is dismissed in both callbacks before the prompt is shown.
        LoadingDialog.getInstance((Activity) mContext).show();
        // Only the user id varies here; unlike getOnlineTestTips, no element ids are sent.
        RetrofitHelper.getInstance().getStudyTipsInfo(4, -111L, -111L, -111L, 710, InfoManager.getUserId())
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void result(TipsInfoBean tipsInfoBean) {
                        LoadingDialog.getInstance((Activity) mContext).dismissLoading();
                        String voice = "";
                        if (!TextUtils.isEmpty(tipsInfoBean.getVoiceDetails())) {
                            voice = tipsInfoBean.getVoiceDetails();
                        }
                        // Voice comes from the response, or an empty string when it is absent; the
                        // error path below uses the same dialog state values with an empty voice.
                        elementStudyDialog.setDialogState(false, true, false, false, true, voice, 0);
                        elementStudyDialog.setContent(tipsInfoBean.getTips());
                        elementStudyDialog.show();
                    }

                    @Override
                    public void error(Exception e) {
                        LoadingDialog.getInstance((Activity) mContext).dismissLoading();
                        elementStudyDialog.setDialogState(false, true, false, false, true, "", 0);
                        // On error the prompt still appears, with a local fallback string instead
                        // of server text.
                        elementStudyDialog.setContent(mContext.getString(R.string.online_test_below_70));
                        elementStudyDialog.show();
                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                }, true));
    }

    /**
     * 学习70分以下
     *
     * @param studentRecordId
     * @param elementCourseInfoId
     */
    private void getBelow70Video(long studentRecordId, long elementCourseInfoId) {
        // Asks for the retake target for this record and course; no loading dialog is shown for
        // this request.
        RetrofitHelper.getInstance().getBelow70Video(InfoManager.getUserId(), studentRecordId, elementCourseInfoId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<Below70VideoBean>(Below70VideoBean.class) {
                    @Override
                    public void result(Below70VideoBean below70VideoBean) {
                        Skip2Element skip2Element = new Skip2Element(mContext);
                        // The bean is filled only with the type and ids from the response; the
                        // package key, hash and zip code set on the tap path are left unset here.
                        NextEJoinParamsBean bean = new NextEJoinParamsBean();
                        bean.setElementType(below70VideoBean.getType());
                        bean.setElementCourseInfoId(below70VideoBean.getElementCourseInfoId());
                        bean.setStudentRecordId(below70VideoBean.getStudentRecordId());
                        // Opens the element the server named, which may differ from the tapped
                        // row.
                        skip2Element.skip2NextElement(bean);
                    }

                    @Override
                    public void error(Exception e) {

                    }

                    @Override
                    public void onDisposable(Disposable d) {

                    }
                }, true));
    }

    /**
     * Looks up each child view once per inflated row, so binds reuse the cached views instead of
     * searching again.
     */
    static class ElementItemHolder extends RecyclerView.ViewHolder {

        /**
         * Left and right connector sticks: coloured by state and hidden at the list edges in
         * onBindViewHolder.
         */
        View vElementLeftState;
        ImageView ivElement;
        TextView tvElementTitle;
        View vElementRightState;
        /**
         * Badge showing the remaining study count; it is visible only for state 4.
         */
        TextView tvElementTotalCount;
        /**
         * Holds the subtitle from getSubName, not a count.
         */
        TextView tvElementCount;

        public ElementItemHolder(@NonNull View itemView) {
            super(itemView);
            vElementLeftState = itemView.findViewById(R.id.v_element_left_state);
            vElementRightState = itemView.findViewById(R.id.v_element_right_state);
            ivElement = itemView.findViewById(R.id.iv_element);
            tvElementTotalCount = itemView.findViewById(R.id.tv_element_total_count);
            tvElementTitle = itemView.findViewById(R.id.tv_element_title);
            tvElementCount = itemView.findViewById(R.id.tv_element_count);
        }
    }
}
