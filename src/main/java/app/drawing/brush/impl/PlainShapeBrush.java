/*
 * Concrete ShapeBrush subclass that adds no behaviour of its own.
 */
package app.drawing.brush.impl;

import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush;

public class PlainShapeBrush extends ShapeBrush {
}
