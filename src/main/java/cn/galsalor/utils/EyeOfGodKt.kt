/*
 * Reified shortcuts that follow events on the shared default EyeOfGod, with or without a lifecycle
 * owner that ends the subscription on destroy.
 */
@file:JvmName("EyeOfGodKt")

package cn.galsalor.utils

import androidx.lifecycle.LifecycleOwner

inline fun <reified W> EyeOfGodDefaultFollow(owner: LifecycleOwner, backStore: Boolean = true, noinline block: (W) -> Unit): EyeOfGod.EyeOfGodFollow =
    EyeOfGod.default.follow(owner, W::class.java, backStore, block)

inline fun <reified W> EyeOfGodDefaultFollow(backStore: Boolean = true, noinline block: (W) -> Unit): EyeOfGod.EyeOfGodFollow =
    EyeOfGod.default.follow(W::class.java, backStore, block)
