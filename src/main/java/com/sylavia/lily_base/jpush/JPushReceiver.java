/*
 * Receives JPush SDK callbacks by extending JPushMessageReceiver. Each override first passes the
 * event to the superclass. Every override except the connection callback then writes the event to
 * the error log through LogUtil, with a Chinese label as the tag. No state is kept between
 * callbacks, and the received messages are only logged, never acted on.
 */
package com.sylavia.lily_base.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sylavia.lily_base.utils.LogUtil;

//                       别人家的广播接收者
public class JPushReceiver extends JPushMessageReceiver {
    private final String TAG = JPushReceiver.class.getSimpleName();

//        用于连接 Jpush 时调用, 在连接时会回调这个方法
//                b 如果为 true 则表示连接成功, 反之则为失败
    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    //        用于注册 Jpush 时调用
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        LogUtil.e("注册极光时的回调", "onRegister" + s);
    }


    /***************************   别名相关回调 ********************************/

    //当用户调用了 setAlias 和 deleteAlias 时会触发此方法
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.e("注册以及解除注册别名时回调", jPushMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtil.e("接收到推送下来的通知", notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Logs only the opened notification's extras string, not the whole message object.
        LogUtil.e("打开了通知", notificationMessage.notificationExtras);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Logs the raw custom payload and the object's toString form, joined by two dashes, so the
        // payload stays visible even if toString leaves it out.
        LogUtil.e("接收到推送下来的自定义消息", "onMessage: " + customMessage.message + "--" + customMessage.toString());
    }
}
