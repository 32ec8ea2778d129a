/*
 * Callback for the result of ZipUtil.unZip: onSuccess when extraction finishes, onFail with the
 * exception that stopped it.
 */
package com.sylavia.lily_study.zip.listener;

public interface UnZipListener {
    void onSuccess();
    void  onFail(Throwable throwable);
}
