/*
 * Provides shortcuts for fragment transactions that add or replace a fragment in a container. Each
 * transaction is pushed on the back stack under its tag, so Back undoes it; add keeps the previous
 * fragment underneath, while replace removes it.
 */
package cn.galsalor.component.basic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.addFragment(containerId: Int,
        fragment: Fragment,
        tag: String? = null) {
    // commit() is asynchronous, and it throws if it is called after the host has saved its state.
    beginTransaction()
            .add(containerId, fragment, tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(tag)
            .commit()
}

fun FragmentManager.replaceFragment(containerId: Int,
        fragment: Fragment,
        tag: String? = null) {
    beginTransaction()
            .replace(containerId, fragment, tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .addToBackStack(tag)
            .commit()
}
