/*
 * Opens study screens through ARouter paths and attaches course and record identifiers as extras.
 * The report, lesson and scene methods each go to one fixed route, or to one of two routes chosen
 * by a flag. skip2NextElement maps an element type to its screen; for some test types it falls
 * back to a resource loading page unless the element cache directory exists and the stored
 * resource MD5 key matches the bean's. The scene and fake-element methods first finish the current
 * SceneElementListActivity instance so that the new list replaces it.
 */
package com.sylavia.lily_study.skiplogic;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.comment.Constant;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.studylist.activity.SceneElementListActivity;
import com.sylavia.lily_study.zip.util.ZipUtil;

/**
 * 环节跳转调度
 */
public class Skip2Element {

    private static final String TAG = Skip2Element.class.getSimpleName();
    /**
     * Used only by skip2NextElement, to locate the "element" cache directory through
     * SystemUtil.getCacheDir.
     */
    private Context mContext;

    public Skip2Element(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 测评报告
     * @param lessonCourseInfoId
     * @param studentRecordId
     */
    public void skip2Report(long lessonCourseInfoId, long studentRecordId) {
        // Same route as testSkip2Report, told apart by the extras: this one sends
        // lessonCourseInfoId, the other sends elementCourseInfoId.
        ARouter.getInstance()
                .build("/element/EvaluationReportActivity")
                .withLong("lessonCourseInfoId", lessonCourseInfoId)
                .withLong("studentRecordId", studentRecordId)
                .navigation();
    }

    /**
     * 测试报告
     * @param elementCourseInfoId
     * @param studentRecordId
     */
    public void testSkip2Report(long elementCourseInfoId, long studentRecordId) {
        ARouter.getInstance()
                .build("/element/EvaluationReportActivity")
                .withLong("elementCourseInfoId", elementCourseInfoId)
                .withLong("studentRecordId", studentRecordId)
                .navigation();
    }

    /**
     * 跳转到下一课
     *
     * @param isScene
     * @param lessonCourseInfoId
     * @param studentRecordId
     */
    public void skip2NextLesson(boolean isScene, long lessonCourseInfoId, long studentRecordId) {
        // True opens the scene list and false opens the element list; both get the same extras,
        // with isOrder set to false.
        if (isScene) {
            ARouter.getInstance()
                    .build("/study/SceneListActivity")
                    .withLong("lessonCourseInfoId", lessonCourseInfoId)
                    .withLong("studentRecordId", studentRecordId)
                    .withBoolean("isOrder", false)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/study/ElementListActivity")
                    .withLong("lessonCourseInfoId", lessonCourseInfoId)
                    .withLong("studentRecordId", studentRecordId)
                    .withBoolean("isOrder", false)
                    .navigation();
        }
    }

    /**
     * 跳转到下一场景
     *
     * @param studentRecordId
     * @param sceneCourseInfoId
     */
    public void skip2NextScene(long studentRecordId, long sceneCourseInfoId) {
        // Finishing the open list screen before navigating stops the old list from remaining
        // alongside the new one. The null check covers the case where no such screen is open.
        if (SceneElementListActivity.instance != null) {
            SceneElementListActivity.instance.finish();
        }
        // Differs from skip2NextFakeElement only in the identifier extra and the typeScene value,
        // so the receiving screen can tell the two calls apart by these.
        ARouter.getInstance()
                .build("/study/SceneElementListActivity")
                .withLong("studentRecordId", studentRecordId)
                .withLong("sceneCourseInfoId", sceneCourseInfoId)
                .withInt("typeScene", Constant.TYPE_SCENE_PACKAGE)
                .navigation();
    }

    /**
     * 跳转到下一个虚拟环节
     *
     * @param studentRecordId
     * @param elementCourseInfoId
     */
    public void skip2NextFakeElement(long studentRecordId, long elementCourseInfoId) {
        if (SceneElementListActivity.instance != null) {
            SceneElementListActivity.instance.finish();
        }
        ARouter.getInstance()
                .build("/study/SceneElementListActivity")
                .withLong("studentRecordId", studentRecordId)
                .withLong("elementCourseInfoId", elementCourseInfoId)
                .withInt("typeScene", Constant.TYPE_ELEMENT_PACKAGE)
                .navigation();
    }

    /**
     * 跳转到下一环节
     *
     * @param bean
     */
    public void skip2NextElement(final NextEJoinParamsBean bean) {
        // 资源未缓存或已过期时先进入资源加载页
        String path = "/study/ResourceLoadingActivity";
        // Path is overwritten for each type, except that the cache-checked cases keep the loading
        // page when their check fails. For example, AUDIO_TEST with the cache directory present
        // and equal MD5 keys opens EvaluationActivity, but with a different stored key it opens
        // ResourceLoadingActivity with the same extras.
        switch (bean.getElementType()) {
            case Constant.VIDEO:
            case Constant.SUMMARY:
            case Constant.PRONUNCIATION_RULES_REVIEW:
            case Constant.EXPLAIN_STORY_OUTLINE:
                path = "/study/VideoElementActivity";
                break;
            case Constant.SEGMENT_NOTE_FINGER:
            case Constant.FINGER:
            case Constant.WHOLE_NOTE_FINGER:
            case Constant.WHOLE_TALE_FINGER:
            case Constant.CHAPTER_FINGER:
            case Constant.WHOLE_STORY_FINGER:
            case Constant.SEGMENT_NOTE_FINGER_PRONUNCIATION_RULES:
            case Constant.SCENE_FINGER:
                path = "/study/RefersReadElementActivity";
                break;
            case Constant.AUDIO:
                path = "/element/SoundRecordActivity";
                break;

            case Constant.REPEAT_TEST:
                path = "/element/FollowActivity";
                break;
            case Constant.READ_TEST:
                path = "/element/ReadForOneselfActivity";
                break;
            case Constant.RECAPITULATION_AUDIO_TEST:
                // Both conditions must hold: the element cache directory must exist and the stored
                // key must equal bean.getMd5Key(). The same test guards AUDIO_TEST, SEGMENT_QUIZ,
                // STANDARD_TEST and ABC_TEST.
                if (ZipUtil.fileIsExists(SystemUtil.getCacheDir(mContext, "element"))
                        && InfoManager.getResourceMd5Key().equals(bean.getMd5Key()))
                    path = "/element/RecapitulationActivity";
                break;
            case Constant.AUDIO_TEST:
            case Constant.SEGMENT_QUIZ:
                if (ZipUtil.fileIsExists(SystemUtil.getCacheDir(mContext, "element"))
                        && InfoManager.getResourceMd5Key().equals(bean.getMd5Key()))
                    path = "/element/EvaluationActivity";
                break;
            case Constant.WHOLE_TEST_ENGLISH:
            case Constant.WHOLE_TEST_CHINESE:
            case Constant.WHOLE_TEST_CHAPTER:
                path = "/element/ExamActivity";
                break;

            case Constant.WHOLE_LECTURE_TEST:
            case Constant.QUESTION_AUDIO_TEST:
                path = "/study/NovelSpeakElementActivity";
                break;

            case Constant.STANDARD_TEST:
                if (ZipUtil.fileIsExists(SystemUtil.getCacheDir(mContext, "element"))
                        && InfoManager.getResourceMd5Key().equals(bean.getMd5Key()))
                    path = "/element/OnlineActivity";
                break;
            case Constant.ABC_TEST:
                if (ZipUtil.fileIsExists(SystemUtil.getCacheDir(mContext, "element"))
                        && InfoManager.getResourceMd5Key().equals(bean.getMd5Key()))
                    path = "/element/ABCActivity";
                break;

            case Constant.PICTURE_READ:
                path = "/element/ChapterAnswerActivity";
                break;
            // An element type with no case opens nothing, not even the loading page, and the call
            // returns silently.
            default:
                return;
        }

        // Every route gets all six bean values as extras, so a screen reached through the loading
        // page receives the same data as one opened directly.
        ARouter.getInstance()
                .build(path)
                .withLong("elementCourseInfoId", bean.getElementCourseInfoId())
                .withLong("studentRecordId", bean.getStudentRecordId())
                .withString("md5Key", bean.getMd5Key())
                .withString("zipCode", bean.getZipCode())
                .withString("repackageOssKey", bean.getRepackageOssKey())
                .withInt("elementType", bean.getElementType())
                .navigation();
    }

}
