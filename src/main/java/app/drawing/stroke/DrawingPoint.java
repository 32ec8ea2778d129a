/*
 * Holds one stroke coordinate with an optional timestamp, which stays 0 when either shorter
 * constructor is used.
 */
package app.drawing.stroke;

/**
 * 绘画涂鸦的坐标点
 * 
 */
public class DrawingPoint {

	// 坐标点横坐标
	public float pointX;

	// 坐标点纵坐标
	public float pointY;

	public double timestamp;

	public DrawingPoint()
	{
		
	}
	
	public DrawingPoint(float pointX, float pointY)
	{
		this.pointX = pointX;
		this.pointY = pointY;
	}	
	public DrawingPoint(float pointX, float pointY, double timestamp)
	{
		this.pointX = pointX;
		this.pointY = pointY;
		this.timestamp=timestamp;
	}

	@Override
	public String toString() {
		// The timestamp is left out of this text.
		return "DrawingPoint{" +
				"x=" + pointX +
				", y=" + pointY +
				'}';
	}
}
