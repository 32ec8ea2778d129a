/*
 * Declares a fragment-scoped Dagger component that depends on AppComponent, uses FragmentModule
 * and exposes only an Activity.
 */
package com.sylavia.lily_study.element.component;

import android.app.Activity;

import com.sylavia.lily_base.dagger2.FragmentScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class,modules = FragmentModule.class)
public interface FragmentComponent {

    Activity getActivity();
}
