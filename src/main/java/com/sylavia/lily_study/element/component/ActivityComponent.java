/*
 * Declares the activity-level Dagger component for the study screens. It depends on AppComponent
 * for shared objects and lists one inject method for each activity that can receive members. A
 * caller builds it through DaggerActivityComponent.builder(), which requires an AppComponent, then
 * calls inject with an activity so that activity's presenter field is filled before it is used.
 * Adding a screen means adding an inject overload here and a matching implementation in
 * DaggerActivityComponent.
 */
package com.sylavia.lily_study.element.component;

import com.sylavia.lily_base.dagger2.ActivityScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_study.element.activity.ABCActivity;
import com.sylavia.lily_study.element.activity.ChapterAnswerActivity;
import com.sylavia.lily_study.element.activity.EvaluationActivity;
import com.sylavia.lily_study.element.activity.EvaluationReportActivity;
import com.sylavia.lily_study.element.activity.ExamActivity;
import com.sylavia.lily_study.element.activity.ExamResultActivity;
import com.sylavia.lily_study.element.activity.FollowActivity;
import com.sylavia.lily_study.element.activity.LiveTestingActivity;
import com.sylavia.lily_study.element.activity.NovelRecordingsActivity;
import com.sylavia.lily_study.element.activity.NovelSpeakElementActivity;
import com.sylavia.lily_study.element.activity.OnlineActivity;
import com.sylavia.lily_study.element.activity.ReadForOneselfActivity;
import com.sylavia.lily_study.element.activity.RecapitulationActivity;
import com.sylavia.lily_study.element.activity.RefersReadElementActivity;
import com.sylavia.lily_study.element.activity.SimpleVideoActivity;
import com.sylavia.lily_study.element.activity.SoundRecordActivity;
import com.sylavia.lily_study.element.activity.VideoElementActivity;

import dagger.Component;

/**
 * Every binding reachable here must come from ActivityModule or from a provision method that
 * AppComponent exposes; anything else in AppComponent is invisible to this component.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Java picks the overload by the argument's declared type, so an activity held through a
     * base-class reference matches none of these overloads.
     */
    void inject(VideoElementActivity mVideoElementActivity);
    void inject(NovelSpeakElementActivity mNovelSpeakElementActivity);
    void inject(ExamActivity mExamActivity);
    void inject(EvaluationActivity mEvaluationActivity);
    void inject(SoundRecordActivity mSoundRecordActivity);
    void inject(EvaluationReportActivity mEvaluationReportActivity);
    void inject(ReadForOneselfActivity mReadForOneselfActivity);
    void inject(OnlineActivity mOnlineActivity);
    void inject(FollowActivity mFollowActivity);
    void inject(RefersReadElementActivity mRefersReadElementActivity);
    void inject(SimpleVideoActivity mSimpleVideoActivity);
    void inject(NovelRecordingsActivity mNovelRecordingsActivity);
    void inject(ExamResultActivity mExamResultActivity);
    void inject(ABCActivity mABCActivity);
    void inject(LiveTestingActivity mLiveTestingActivity);
    void inject(RecapitulationActivity mRecapitulationActivity);
    void inject(ChapterAnswerActivity mChapterAnswerActivity);
}
