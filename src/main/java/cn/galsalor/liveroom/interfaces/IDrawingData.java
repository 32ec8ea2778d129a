package cn.galsalor.liveroom.interfaces;

import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.protocol.liveroom.FootPrint;

import java.util.List;

/**
 * 带画板的文档(PPT, PDF, 作业图片, 网页): 教室的画笔工具切换与收到的轨迹交给文档的画板
 */
public interface IDrawingData {

    /** 画笔(形状) */
    void penOperation(short shape);

    /** 文字 */
    void textOperation();

    /** 删除选中 */
    void deleteOperation();

    /** 文档操作(翻页, 滚动) */
    void documentOperation();

    /** 编辑(选择) */
    void editOperation();

    /** 清空画板 */
    void clearAll();

    EoDrawingView getDrawView();

    /** 收到的轨迹 */
    void handleFootPrint(List<FootPrint> list);

    void checkDrawingViewElementState();

    void setDrawPenSize(int size);

    void setDrawPenColor(int color);

    void setDrawTextSize(int size);

    void setDrawPenShape(short shape);

    void setCurrentDrawState(int state);
}
