/*
 * Implements ActivityComponent by pairing each listed study activity with a new presenter built
 * around the AppComponent's retrofitHelper(). Creation goes through Builder: appComponent(...)
 * must be called before build(), and the constructor copies that AppComponent into the component
 * through initialize. Each public inject overload forwards to a private injectX helper, which
 * calls one presenter factory and hands the result to
 * BaseActivity_MembersInjector.injectMPresenter. No presenter is cached, so every inject call
 * builds a new one, and the only state the component holds is the single AppComponent reference.
 */
package com.sylavia.lily_study.element.component;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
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
import com.sylavia.lily_study.element.presenter.ABCPresenter;
import com.sylavia.lily_study.element.presenter.ChapterAnswerPresenter;
import com.sylavia.lily_study.element.presenter.EvaluationPresenter;
import com.sylavia.lily_study.element.presenter.EvaluationReportPresenter;
import com.sylavia.lily_study.element.presenter.ExamPresenter;
import com.sylavia.lily_study.element.presenter.ExamResultPresenter;
import com.sylavia.lily_study.element.presenter.FollowPresenter;
import com.sylavia.lily_study.element.presenter.LivePresenter;
import com.sylavia.lily_study.element.presenter.NovelRecordingsPresenter;
import com.sylavia.lily_study.element.presenter.NovelSpeakElementPresenter;
import com.sylavia.lily_study.element.presenter.OnlinePresenter;
import com.sylavia.lily_study.element.presenter.ReadForOneselfPresenter;
import com.sylavia.lily_study.element.presenter.RecapitulationPresenter;
import com.sylavia.lily_study.element.presenter.RefersReadElementPresenter;
import com.sylavia.lily_study.element.presenter.SimpleVideoPresenter;
import com.sylavia.lily_study.element.presenter.SoundRecordPresenter;
import com.sylavia.lily_study.element.presenter.VideoElementPresenter;

import dagger.internal.Preconditions;

/**
 * Instances come only from the nested Builder because the constructor is private; the object
 * carries no state besides the AppComponent it was built with.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Assigned once in initialize and read by every presenter factory; build() refuses a null value,
   * so the factories call retrofitHelper() on it without their own check.
   */
  private AppComponent appComponent;

  /**
   * Private so that the null check in Builder.build() cannot be skipped; the field copy happens in
   * initialize.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder on each call; builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new VideoElementPresenter on every call. retrofitHelper() is fetched from
   * AppComponent each time and passed through Preconditions.checkNotNull, which throws
   * NullPointerException with the given message if AppComponent returns null, so no presenter is
   * constructed with a null helper. The factories below follow the same pattern and differ only in
   * the presenter class.
   */
  private VideoElementPresenter getVideoElementPresenter() {
    return new VideoElementPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private NovelSpeakElementPresenter getNovelSpeakElementPresenter() {
    return new NovelSpeakElementPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ExamPresenter getExamPresenter() {
    return new ExamPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private EvaluationPresenter getEvaluationPresenter() {
    return new EvaluationPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SoundRecordPresenter getSoundRecordPresenter() {
    return new SoundRecordPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private EvaluationReportPresenter getEvaluationReportPresenter() {
    return new EvaluationReportPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ReadForOneselfPresenter getReadForOneselfPresenter() {
    return new ReadForOneselfPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private OnlinePresenter getOnlinePresenter() {
    return new OnlinePresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private FollowPresenter getFollowPresenter() {
    return new FollowPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RefersReadElementPresenter getRefersReadElementPresenter() {
    return new RefersReadElementPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SimpleVideoPresenter getSimpleVideoPresenter() {
    return new SimpleVideoPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private NovelRecordingsPresenter getNovelRecordingsPresenter() {
    return new NovelRecordingsPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ExamResultPresenter getExamResultPresenter() {
    return new ExamResultPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ABCPresenter getABCPresenter() {
    return new ABCPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This factory serves LiveTestingActivity through injectLiveTestingActivity; unlike the others,
   * the presenter name does not match its activity's name.
   */
  private LivePresenter getLivePresenter() {
    return new LivePresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RecapitulationPresenter getRecapitulationPresenter() {
    return new RecapitulationPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Like the other factories, it keeps no reference to the presenter it returns.
   */
  private ChapterAnswerPresenter getChapterAnswerPresenter() {
    return new ChapterAnswerPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Copies the AppComponent out of the builder without keeping the builder, so changing the
   * builder afterwards does not affect a component already built.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(VideoElementActivity mVideoElementActivity) {
    // Each public inject overload forwards to the private helper for the same activity type and
    // discards the instance it returns. Example path for one screen: inject(videoActivity) calls
    // injectVideoElementActivity, which calls getVideoElementPresenter; that reads
    // appComponent.retrofitHelper(), null-checks it and returns a new VideoElementPresenter, which
    // injectMPresenter then stores on videoActivity.
    injectVideoElementActivity(mVideoElementActivity);
  }

  @Override
  public void inject(NovelSpeakElementActivity mNovelSpeakElementActivity) {
    injectNovelSpeakElementActivity(mNovelSpeakElementActivity);
  }

  @Override
  public void inject(ExamActivity mExamActivity) {
    injectExamActivity(mExamActivity);
  }

  @Override
  public void inject(EvaluationActivity mEvaluationActivity) {
    injectEvaluationActivity(mEvaluationActivity);
  }

  @Override
  public void inject(SoundRecordActivity mSoundRecordActivity) {
    injectSoundRecordActivity(mSoundRecordActivity);
  }

  @Override
  public void inject(EvaluationReportActivity mEvaluationReportActivity) {
    injectEvaluationReportActivity(mEvaluationReportActivity);
  }

  @Override
  public void inject(ReadForOneselfActivity mReadForOneselfActivity) {
    injectReadForOneselfActivity(mReadForOneselfActivity);
  }

  @Override
  public void inject(OnlineActivity mOnlineActivity) {
    injectOnlineActivity(mOnlineActivity);
  }

  @Override
  public void inject(FollowActivity mFollowActivity) {
    injectFollowActivity(mFollowActivity);
  }

  @Override
  public void inject(RefersReadElementActivity mRefersReadElementActivity) {
    injectRefersReadElementActivity(mRefersReadElementActivity);
  }

  @Override
  public void inject(SimpleVideoActivity mSimpleVideoActivity) {
    injectSimpleVideoActivity(mSimpleVideoActivity);
  }

  @Override
  public void inject(NovelRecordingsActivity mNovelRecordingsActivity) {
    injectNovelRecordingsActivity(mNovelRecordingsActivity);
  }

  @Override
  public void inject(ExamResultActivity mExamResultActivity) {
    injectExamResultActivity(mExamResultActivity);
  }

  @Override
  public void inject(ABCActivity mABCActivity) {
    injectABCActivity(mABCActivity);
  }

  @Override
  public void inject(LiveTestingActivity mLiveTestingActivity) {
    injectLiveTestingActivity(mLiveTestingActivity);
  }

  @Override
  public void inject(RecapitulationActivity mRecapitulationActivity) {
    injectRecapitulationActivity(mRecapitulationActivity);
  }

  @Override
  public void inject(ChapterAnswerActivity mChapterAnswerActivity) {
    injectChapterAnswerActivity(mChapterAnswerActivity);
  }

  /**
   * Sets the presenter field declared on BaseActivity through BaseActivity_MembersInjector and
   * returns the same instance it was given. If retrofitHelper() returns null, the factory throws
   * before the field is touched. Calling inject twice on one activity builds a second presenter
   * and replaces the first in that field.
   */
  private VideoElementActivity injectVideoElementActivity(VideoElementActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getVideoElementPresenter());
    return instance;
  }

  private NovelSpeakElementActivity injectNovelSpeakElementActivity(
      NovelSpeakElementActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getNovelSpeakElementPresenter());
    return instance;
  }

  private ExamActivity injectExamActivity(ExamActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getExamPresenter());
    return instance;
  }

  private EvaluationActivity injectEvaluationActivity(EvaluationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getEvaluationPresenter());
    return instance;
  }

  private SoundRecordActivity injectSoundRecordActivity(SoundRecordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSoundRecordPresenter());
    return instance;
  }

  private EvaluationReportActivity injectEvaluationReportActivity(
      EvaluationReportActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getEvaluationReportPresenter());
    return instance;
  }

  private ReadForOneselfActivity injectReadForOneselfActivity(ReadForOneselfActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getReadForOneselfPresenter());
    return instance;
  }

  private OnlineActivity injectOnlineActivity(OnlineActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getOnlinePresenter());
    return instance;
  }

  private FollowActivity injectFollowActivity(FollowActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getFollowPresenter());
    return instance;
  }

  private RefersReadElementActivity injectRefersReadElementActivity(
      RefersReadElementActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getRefersReadElementPresenter());
    return instance;
  }

  private SimpleVideoActivity injectSimpleVideoActivity(SimpleVideoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getSimpleVideoPresenter());
    return instance;
  }

  private NovelRecordingsActivity injectNovelRecordingsActivity(NovelRecordingsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getNovelRecordingsPresenter());
    return instance;
  }

  private ExamResultActivity injectExamResultActivity(ExamResultActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getExamResultPresenter());
    return instance;
  }

  private ABCActivity injectABCActivity(ABCActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getABCPresenter());
    return instance;
  }

  private LiveTestingActivity injectLiveTestingActivity(LiveTestingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getLivePresenter());
    return instance;
  }

  private RecapitulationActivity injectRecapitulationActivity(RecapitulationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getRecapitulationPresenter());
    return instance;
  }

  private ChapterAnswerActivity injectChapterAnswerActivity(ChapterAnswerActivity instance) {
    // Each helper pairs an activity with exactly one presenter factory, and each factory is called
    // by exactly one helper.
    BaseActivity_MembersInjector.injectMPresenter(instance, getChapterAnswerPresenter());
    return instance;
  }

  /**
   * Collects the one required dependency before building; each build() call creates a separate
   * component that uses the same AppComponent but shares no presenters with other components.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called; build() refuses to proceed while it is null.
     */
    private AppComponent appComponent;

    /**
     * Private, so builders are obtained only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Checks appComponent before constructing, so a missing appComponent(...) call fails here with
     * an IllegalStateException naming AppComponent's canonical class, not later as a
     * NullPointerException inside a presenter factory.
     */
    public ActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * A null argument fails at once with NullPointerException; a second call replaces the earlier
     * AppComponent, and only the value present when build() runs is used.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
