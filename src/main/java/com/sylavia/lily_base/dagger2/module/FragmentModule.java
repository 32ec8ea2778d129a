package com.sylavia.lily_base.dagger2.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.sylavia.lily_base.dagger2.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Fragment-level module: provides the activity that hosts the fragment.
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read when the component first asks for it, so the fragment must be attached by then.
     */
    @Provides
    @FragmentScope
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
