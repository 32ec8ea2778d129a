/*
 * A checked exception with the fixed message "empty result" and no other state.
 */
package com.sylavia.lily_base.network.error;

/**
 * 接口成功返回但没有数据（data 为空、数组为空）或请求本身失败
 */
public class EmptyResultError extends Exception {

    public EmptyResultError() {
        super("empty result");
    }
}
