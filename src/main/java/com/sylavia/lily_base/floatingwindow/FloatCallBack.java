/*
 * Contract for a log window: append log text, show it, hide it.
 */
package com.sylavia.lily_base.floatingwindow;

public interface FloatCallBack {
    /**
     * 设置log内容
     */
   void setLogContent(String content);

   void show();

    void hide();
}
