/*
 * Declares the activity-scoped component for the study-list screens. It takes shared objects from
 * AppComponent, lists ActivityModule, and has one inject overload per activity type that fills
 * that activity's members. A new screen needs an overload here and a matching implementation in
 * DaggerActivityComponent, or it gets no presenter.
 */
package com.sylavia.lily_study.studylist.component;

import com.sylavia.lily_base.dagger2.ActivityScope;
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

import dagger.Component;

/**
 * ActivityScope scopes this component, but its presenters do not come from ActivityModule:
 * DaggerActivityComponent builds them around AppComponent's retrofitHelper.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LessonListActivity activity);

    void inject(WeekListActivity activity);

    void inject(ElementListActivity activity);

    void inject(ResourceLoadingActivity activity);


    void inject(SceneListActivity sceneListActivity);

    void inject(RankBoardActivity rankBoardActivity);

    void inject(CompleteBoardActivity completeBoardActivity);

    void inject(SceneElementListActivity sceneElementListActivity);
}
