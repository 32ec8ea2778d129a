/*
 * Lets a caller of init learn when the recording service binding connects or drops.
 */
package com.galsalor.screenrecoder

import android.content.ComponentName

interface IServiceConnection {

    fun onServiceConnected(name: ComponentName?)

    fun onServiceDisconnected(name: ComponentName?)
}
