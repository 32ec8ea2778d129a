package cn.galsalor.liveroom.drawingview.interfaces;

import java.util.List;

import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.Palette;

/**
 * 画板产生需要发送出去的数据时回调。
 */
public interface IDrawingStepListener {
    /** 笔迹（延时合并后） */
    void onSendDrawingDelayMessage(List<FootPath> paths);

    /** 画板状态（Palette） */
    void onSendPalettes(List<Palette> palettes);
}
