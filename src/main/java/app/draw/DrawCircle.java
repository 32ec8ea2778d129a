/*
 * Decodes a circle drawing command: a packed color, a line width and a point, read in that order
 * from the buffer's current position.
 */
package app.draw;

import android.graphics.Color;

import java.nio.ByteBuffer;

public class DrawCircle{
	
	public int lineWidth;
	public int lineColor;
	public double pointX;
	public double pointY;
	
	public void decode(ByteBuffer buffer){
		// An empty buffer leaves all fields unchanged. A non-empty one needs 24 bytes (4 color, 4
		// width, 16 point).
		if (buffer.remaining() > 0) {
			// 颜色按 A、B、G、R 的顺序存放
			int a = buffer.get() & 0xFF;
			// Masking with 0xFF turns each signed byte into 0 to 255, as Color.argb expects.
			int b = buffer.get() & 0xFF;
			int g = buffer.get() & 0xFF;
			int r = buffer.get() & 0xFF;
			// Reorders the wire's A, B, G, R bytes into one ARGB int. Bytes FF 00 00 FF, for
			// example, give opaque red.
			lineColor = Color.argb(a, r, g, b);
			lineWidth = buffer.getInt();
			pointX = buffer.getDouble();
			pointY = buffer.getDouble();
		}
	}
	
	@Override
	public String toString() {
		return "DrawCircle{" +
				"mLineWidth=" + lineWidth +
				", mLineColor=" + lineColor +
				", mPointX=" + pointX +
				", mPointY=" + pointY +
				'}';
	}

    
}
