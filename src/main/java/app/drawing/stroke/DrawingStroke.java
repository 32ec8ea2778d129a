/*
 * Collects a stroke's raw points, skipping any point equal to the one before it, alongside
 * separate Path objects for drawing, clipping and the pen tail.
 */
package app.drawing.stroke;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘画涂鸦所有坐标点
 * 
 */
public class DrawingStroke {
	
	/**
	 * 该笔涂鸦结束
	 */
	public boolean finished = false;

	/**
	 * 涂鸦坐标点（原始数据）
	 */
	public List<DrawingPoint> points;

	/**
	 * 实际绘制Path
	 */
	public Path path = new Path();
	
	/**
	 * 裁剪Path
	 */
	public Path clipPath = new Path();

	/**
	 * 书写笔尾部Path
	 */
	public Path tailPath = new Path();

	/**
	 * 添加坐标点
	 */
	public boolean addPoint(DrawingPoint pt) {

		if (getPoints().size() > 0) {
			DrawingPoint lastPt = getPoints().get(getPoints().size() - 1);

			// Only the previous point is compared, so an earlier position can recur; false tells
			// the caller nothing was added.
			if (lastPt.pointX == pt.pointX && lastPt.pointY == pt.pointY) {
				return false;
			}
		}

		getPoints().add(pt);
		return true;
	}

	public List<DrawingPoint> getPoints() {
		if (points == null) {
			points = new ArrayList<DrawingPoint>();
		}
		return points;
	}
}
