/*
 * Relays configuration changes through a broadcast within the app. An Activity calls
 * onConfigurationChanged, which sends the new Configuration as an intent extra, and the shared
 * receiver passes it to each listener in the shared list. regiseterReceiver must run before any
 * broadcast can arrive, and unregiseterReceiver takes the receiver off the given context again.
 */
package com.galsalor.screenrecoder.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build

import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

/**
 * 监听onConfigurationChanged事件,在Activity调用onConfigurationChanged，通过广播通发出。
 */
object OrientationManager {
    const val TAG = "OrientationManager"
    val logger: Logger = LoggerFactory.getLogger(OrientationManager::class.java)
    const val ACTION_ORIENTATION = "com.galsalor.screenrecoder.OrientationManager.orientation"


    class OrientationBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_ORIENTATION) {
                // A broadcast without a newConfig extra is dropped, so listeners never receive
                // null.
                val newConfiguration = intent.getParcelableExtra<Configuration>("newConfig") ?: return
                logger.info("orientation = ${newConfiguration.orientation}")
                for (listener in OrientationManager.listeners)
                    listener.configuration(newConfiguration)
            }
        }
    }

    var listeners: MutableList<onConfigurationListener> = ArrayList()
    private val receiver = OrientationBroadcastReceiver()

    fun onConfigurationChanged(context: Context, newConfig: Configuration?) {
        val intent = Intent(ACTION_ORIENTATION)
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.packageName)
        intent.putExtra("newConfig", newConfig)
        context.sendBroadcast(intent)
    }

    /**
     * Duplicate adds are ignored, so each listener is called at most once per broadcast.
     */
    fun addConfigurationListener(listener: onConfigurationListener) {
        if (!listeners.contains(listener))
            listeners.add(listener)
    }

    fun removeConfigurationListener(listener: onConfigurationListener) {
        if (listeners.contains(listener))
            listeners.remove(listener)
    }

    fun regiseterReceiver(context: Context) {
        val intentFilter = IntentFilter().apply { addAction(ACTION_ORIENTATION) }
        // From API 33 the receiver is registered as not exported, so it takes no broadcasts sent
        // by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter)
        }
    }

    fun unregiseterReceiver(context: Context) {
        context.unregisterReceiver(receiver)
    }
}
