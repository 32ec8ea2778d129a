/*
 * Implements ActivityComponent. Each inject call builds a new presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter for that activity. The only state is the
 * AppComponent taken from the Builder, and every presenter is built around
 * appComponent.retrofitHelper(), which is null-checked on each call. Callers must call builder(),
 * set appComponent, then build(). Each public inject forwards to a private injectX helper, which
 * calls the matching getXPresenter. Presenters are never cached, so injecting the same activity
 * twice installs two different presenter instances.
 */
package com.sylavia.lily_study.studylist.component;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_study.studylist.activity.CompleteBoardActivity;
import com.sylavia.lily_study.studylist.activity.ElementListActivity;
import com.sylavia.lily_study.studylist.activity.LessonListActivity;
import com.sylavia.lily_study.studylist.activity.RankBoardActivity;
import com.sylavia.lily_study.studylist.activity.ResourceLoadingActivity;
import com.sylavia.lily_study.studylist.activity.SceneElementListActivity;
import com.sylavia.lily_study.studylist.activity.SceneListActivity;
import com.sylavia.lily_study.studylist.activity.WeekListActivity;
import com.sylavia.lily_study.studylist.presenter.CompleteBoardPresenter;
import com.sylavia.lily_study.studylist.presenter.ElementListPresenter;
import com.sylavia.lily_study.studylist.presenter.LessonListPresenter;
import com.sylavia.lily_study.studylist.presenter.RankBoardPresenter;
import com.sylavia.lily_study.studylist.presenter.ResourceLoadingPresenter;
import com.sylavia.lily_study.studylist.presenter.SceneElementListPresenter;
import com.sylavia.lily_study.studylist.presenter.SceneListPresenter;
import com.sylavia.lily_study.studylist.presenter.WeekListPresenter;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Set once in initialize from the Builder. It is never null after build(), because build()
     * rejects a missing AppComponent.
     */
    private AppComponent appComponent;

    /**
     * Private, so the only way to get an instance is Builder.build(), which has already checked
     * appComponent.
     */
    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new LessonListPresenter on every call. If AppComponent returns null from
     * retrofitHelper(), checkNotNull throws NullPointerException with the given message, so a
     * misconfigured AppComponent fails during injection instead of later inside the presenter.
     */
    private LessonListPresenter getLessonListPresenter() {
        return new LessonListPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same pattern as getLessonListPresenter: a new presenter per call, sharing whatever
     * retrofitHelper AppComponent returns.
     */
    private WeekListPresenter getWeekListPresenter() {
        return new WeekListPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private ElementListPresenter getElementListPresenter() {
        return new ElementListPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private ResourceLoadingPresenter getResourceLoadingPresenter() {
        return new ResourceLoadingPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private SceneListPresenter getSceneListPresenter() {
        return new SceneListPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private RankBoardPresenter getRankBoardPresenter() {
        return new RankBoardPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    private CompleteBoardPresenter getCompleteBoardPresenter() {
        return new CompleteBoardPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same null-checked construction; the presenter's only constructor argument is the shared
     * retrofitHelper.
     */
    private SceneElementListPresenter getSceneElementListPresenter() {
        return new SceneElementListPresenter(
                Preconditions.checkNotNull(
                        appComponent.retrofitHelper(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Copies the single dependency out of the Builder. The Builder itself is not kept, so calling
     * appComponent(...) on it later does not change this component.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
    }

    /**
     * Each public inject only forwards to its private helper. Java picks the overload by the
     * argument's static type, so the presenter installed depends on the declared type that the
     * caller passes.
     */
    @Override
    public void inject(LessonListActivity activity) {
        injectLessonListActivity(activity);
    }

    @Override
    public void inject(WeekListActivity activity) {
        injectWeekListActivity(activity);
    }

    @Override
    public void inject(ElementListActivity activity) {
        injectElementListActivity(activity);
    }

    @Override
    public void inject(ResourceLoadingActivity activity) {
        injectResourceLoadingActivity(activity);
    }

    @Override
    public void inject(SceneListActivity sceneListActivity) {
        injectSceneListActivity(sceneListActivity);
    }

    @Override
    public void inject(RankBoardActivity rankBoardActivity) {
        injectRankBoardActivity(rankBoardActivity);
    }

    @Override
    public void inject(CompleteBoardActivity completeBoardActivity) {
        injectCompleteBoardActivity(completeBoardActivity);
    }

    @Override
    public void inject(SceneElementListActivity sceneElementListActivity) {
        injectSceneElementListActivity(sceneElementListActivity);
    }

    /**
     * Hands a fresh LessonListPresenter to the base-activity member injector and returns the same
     * instance; inject ignores the return value.
     */
    private LessonListActivity injectLessonListActivity(final LessonListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getLessonListPresenter());
        return instance;
    }

    private WeekListActivity injectWeekListActivity(final WeekListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getWeekListPresenter());
        return instance;
    }

    private ElementListActivity injectElementListActivity(final ElementListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getElementListPresenter());
        return instance;
    }

    private ResourceLoadingActivity injectResourceLoadingActivity(final ResourceLoadingActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getResourceLoadingPresenter());
        return instance;
    }

    private SceneListActivity injectSceneListActivity(final SceneListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getSceneListPresenter());
        return instance;
    }

    private RankBoardActivity injectRankBoardActivity(final RankBoardActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getRankBoardPresenter());
        return instance;
    }

    private CompleteBoardActivity injectCompleteBoardActivity(final CompleteBoardActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getCompleteBoardPresenter());
        return instance;
    }

    private SceneElementListActivity injectSceneElementListActivity(final SceneElementListActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, getSceneElementListPresenter());
        return instance;
    }

    /**
     * Collects dependencies before construction. appComponent is required; activityModule is
     * null-checked and then discarded.
     */
    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming AppComponent's canonical class name if
         * appComponent(...) was never called. Otherwise each call returns a new component sharing
         * the same AppComponent.
         */
        public ActivityComponent build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Only null-checks its argument. The module is not stored, so passing one changes nothing,
         * but passing null still throws NullPointerException.
         */
        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Rejects null at once with NullPointerException, so build() can only fail when this was
         * never called. If it is called twice, the last value wins.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

    }
}
