/*
 * Holds a single unread count; a new instance reports 0 until setUnread is called.
 */
package com.sylavia.lily_home.bean;

/**
 * 消息列表（api/notify/message/info的data），首页只用未读数
 */
public class NotifyMessage {
    //未读消息数
    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
