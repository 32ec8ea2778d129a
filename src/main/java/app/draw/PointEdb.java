/*
 * Holds a point as two doubles plus a scale, with toString printing only the point.
 */
package app.draw;

public class PointEdb{
	
	public double pointX;
	public double pointY;
	/**
	 * Defaults to 1 and is omitted from toString.
	 */
	public double scale = 1;

    
    @Override
    public String toString() {
        return "PointEdb{" +
                "pointX=" + pointX +
                ", pointY=" + pointY +
                '}';
    }
    
}
