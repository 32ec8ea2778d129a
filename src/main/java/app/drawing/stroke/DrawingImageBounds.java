/*
 * Holds an image rectangle given by its left and top origin and its size, with the right and
 * bottom edges derived from these.
 */
package app.drawing.stroke;

/**
 * 绘画图片边框
 * 
 */
public class DrawingImageBounds {

	// 左边起始位置
	public float leftMargin;

	// 右边起始位置
	public float rightMargin;

	// 上边起始位置
	public float topMargin;

	// 下边起始位置
	public float bottomMargin;

	// 宽度
	public float width;

	// 高度
	public float height;

	public DrawingImageBounds()
	{
	}

	public DrawingImageBounds(int leftMargin, int topMargin, int width, int height)
	{
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.width = width;
		this.height = height;
		// Edges are computed only here; left 10 and width 100 give right 110, and later field
		// changes do not update them.
		this.rightMargin = leftMargin + width;
		this.bottomMargin = topMargin + height;	
	}

	@Override
	public String toString() {
		return "DrawingImage{" +
				"leftMargin=" + leftMargin +
				", topMargin=" + topMargin +
				", rightMargin=" + rightMargin +
				", bottomMargin=" + bottomMargin +
				", width=" + width +
				", height=" + height +
				'}';
	}
}
