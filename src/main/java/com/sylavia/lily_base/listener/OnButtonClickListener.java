/*
 * Callback for a button press; the id passed in is expected to be one of the UPDATE (0) or CANCEL
 * (1) constants declared here.
 */
package com.sylavia.lily_base.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * doc:     点击事件
 */

public interface OnButtonClickListener {
    int UPDATE = 0;//点击更新
    int CANCEL = 1;//点击取消

    @Retention(RetentionPolicy.SOURCE)
    @interface ID {
    }

    void onButtonClick(@ID int id);

}
