/*
 * Holds a laser pointer position as two doubles. decode fills them from a big-endian binary
 * message, and the Parcel constructor and writeToParcel pass them between Android components.
 */
package cn.galsalor.liveroom.entity.molepalettes;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

/**
 * 激光笔
 */
public class LaserPen
    implements Parcelable {
  public double relativePosX;
  public double relativePosY;

  public LaserPen() {
  }

  public LaserPen(Parcel in) {
    relativePosX = in.readDouble();
    relativePosY = in.readDouble();
  }

  public static final Creator<LaserPen> CREATOR = new Creator() {
    @Override
    public LaserPen createFromParcel(Parcel in) {
      return new LaserPen(in);
    }

    @Override
    public LaserPen[] newArray(int size) {
      return new LaserPen[size];
    }
  };

  /**
   * Reads 16 bytes in ByteBuffer's default big-endian order, X first. Fewer bytes cause a
   * BufferUnderflowException.
   */
  public void decode(byte[] bytes) {
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    relativePosX = buffer.getDouble();
    relativePosY = buffer.getDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getRelativePosX() {
    return relativePosX;
  }

  public double getRelativePosY() {
    return relativePosY;
  }

  public void setRelativePosX(double relativePosX) {
    this.relativePosX = relativePosX;
  }

  public void setRelativePosY(double relativePosY) {
    this.relativePosY = relativePosY;
  }

  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("LaserPen : [ ");
    sb.append(" relativePosX =  ").append(relativePosX).append(";");
    sb.append("  relativePosY =  ").append(relativePosY).append(";");
    sb.append(" ]");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(relativePosX);
    dest.writeDouble(relativePosY);
  }
}
