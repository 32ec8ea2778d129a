/*
 * Holds optional listeners for the drawing view and forwards events to them. Each notify method
 * calls its listener only when one is set and otherwise does nothing, except that a missing step
 * listener is logged. The element-finish and photo-finish listener fields are only stored here.
 */
package app.drawing.listener;

import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingPhotoFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewLoadEdbListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;

import java.util.List;

public class DrawingCallbacks {
    /**
     * Logger named after this class.
     */
    public Logger logger= LoggerFactory.INSTANCE.getLogger(DrawingCallbacks.class);
    public IDrawingStepListener stepListener;
    public IDrawingViewOperationListener operationListener;
    public IDrawingElementFinishListener elementFinishListener;
    public IDrawingViewLoadEdbListener loadEdbListener;
    public IDrawingPhotoFinishListener photoFinishListener;

    /**
     * 通知加载错误
     */
    public void notifyLoadEdbError() {
        // Load errors are silently dropped when no load listener is registered.
        if (loadEdbListener != null){
            loadEdbListener.loadEdbError();
        }
    }

    /**
     * 通知发送延迟绘制消息
     */
    public void notifySendDelayMessage(List<FootPath> list) {
        // Without a step listener, the delay messages are dropped after this log line, because the
        // null check below skips delivery.
        if (stepListener == null) {
            logger.info("callOnSendDrawingDelayMessage == NULL");
        }
        if (stepListener != null) {
            stepListener.onSendDrawingDelayMessage(list);
        }
    }

    /**
     * 通知页码变化
     */
    public void notifyPagerIndexEnd(int page) {
        // Page changes are passed on only when an operation listener is set.
        if (operationListener != null) {
            operationListener.onDrawingViewPagerIndexEnd(page);
        }
    }
}
