/*
 * Stand-in for com.bilibili.boxing (not served): the media view a picker screen shows. No view of
 * the project extends it; a screen that supplies none is the camera page (AbsBoxingActivity).
 */
package com.bilibili.boxing;

import androidx.fragment.app.Fragment;

public abstract class AbsBoxingViewFragment extends Fragment {
}
