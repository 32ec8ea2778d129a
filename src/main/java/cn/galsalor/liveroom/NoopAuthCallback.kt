/*
 * Shared callback that ignores the authorization result, for updates that need no follow-up step.
 */
package cn.galsalor.liveroom

internal val NoopAuthCallback: Function1<Boolean, Unit> = { _: Boolean -> }
