/*
 * Hands an RxJava Disposable to a LifecycleOwner so that it is disposed when the owner is
 * destroyed.
 */
package com.galsalor.screenrecoder.service.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import io.reactivex.disposables.Disposable

fun LifecycleOwner.ownRx(disposable: Disposable) {
    // A destroyed lifecycle sends no further ON_DESTROY, so an observer added now would never
    // dispose.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        disposable.dispose()
        return
    }
    lifecycle.addObserver(LifecycleAwareDisposable(disposable))
}

fun Disposable.attachLifecycle(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.ownRx(this)
}
