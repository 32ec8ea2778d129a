/*
 * Callback interface with three signals for loading an EDB file: started, ended, failed.
 */
package cn.galsalor.liveroom.drawingview.interfaces;

/**
 * 加载 EDB 文件的过程回调。
 */
public interface IDrawingViewLoadEdbListener {
    void startEdb();

    void endEdb();

    void loadEdbError();
}
