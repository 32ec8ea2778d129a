/*
 * Lists Android permission arrays and two request codes, 10000 and 10001; the second equals
 * Constant.REQUEST_CODE_AVATAR.
 */
package com.sylavia.lily_base.comment;

import android.Manifest;

public class PermissionConstant {

    /**
     * 需要进行检测的权限数组
     */
    public static final String[] PERMISSION_WRITE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    //lanvatia 权限
    public static final String[] PERMISSION_LANVATIA = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * 权限请求码
     */
    public static final int PERMISSION_WRITE_CODE = 10000;

    public static final int PERMISSION_LANVATIA_CODE = 10001;
}
