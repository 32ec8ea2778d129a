/*
 * Holds one move command for a blackboard and converts it between a fixed binary layout, via
 * decode and encode, and an Android Parcel. The binary form is big-endian, which is ByteBuffer's
 * default: two single bytes, six doubles, an int count, then the shape entries. decode reads every
 * field and slices the shape data into 16-byte entries. encode sizes its buffer from getLength and
 * writes zero in the x, y, width and height slots. The Parcel constructor and writeToParcel keep
 * all ten fields, in the same order.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe Move
 */
public class Move
    implements Parcelable {
  public byte commandId;              //  指令: 移动
  public byte version;                //  版本号

  public double movedX;               //  移动后的最上位移
  public double movedY;               //   移动后的最下位移

  public double x;                    //  移动后的修改被选中内容后的最上位
  public double y;                    //   移动后的修改被选中内容后的最下位
  public double width;                //  移动后的修改被选中内容后width
  public double height;               //   移动后的修改被选中内容后high

  /**
   * Bounds the loops in decode, encode and getLength, so it must not exceed shapeList.size(), or
   * get throws IndexOutOfBoundsException.
   */
  public int shapeCount;              //  移动元素个数
  public List<byte[]> shapeList;      //   移动元素数据

  public Move() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field in
   * one must be mirrored in the other.
   */
  public Move(Parcel in) {
    commandId = in.readByte();
    version = in.readByte();
    movedX = in.readDouble();
    movedY = in.readDouble();
    x = in.readDouble();
    y = in.readDouble();
    width = in.readDouble();
    height = in.readDouble();
    shapeCount = in.readInt();
    shapeList = new ArrayList<byte[]>();
    in.readList(shapeList, byte[].class.getClassLoader());
  }

  public static final Creator<Move> CREATOR = new Creator() {
    @Override
    public Move createFromParcel(Parcel in) {
      return new Move(in);
    }

    @Override
    public Move[] newArray(int size) {
      return new Move[size];
    }
  };

  /**
   * Throws BufferUnderflowException if bytes is shorter than 54 plus 16 times the count it reads,
   * and leaves the fields read so far changed.
   */
  public void decode(byte[] bytes) {
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    commandId = buffer.get();
    version = buffer.get();
    movedX = buffer.getDouble();
    movedY = buffer.getDouble();
    x = buffer.getDouble();
    y = buffer.getDouble();
    width = buffer.getDouble();
    height = buffer.getDouble();
    shapeCount = buffer.getInt();
    shapeList = new ArrayList<>();
    for (int i = 0; i < shapeCount; i++) {
      // Every entry is taken as exactly 16 bytes, whatever length the sender used.
      byte[] bytes2 = new byte[16];
      buffer.get(bytes2);
      shapeList.add(bytes2);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The buffer is allocated to getLength, so writing more bytes than it counted throws
   * BufferOverflowException.
   */
  public byte[] encode() {
    ByteBuffer buffer = ByteBuffer.allocate(getLength());
    buffer.put(commandId);
    buffer.put(version);
    buffer.putDouble(movedX);
    buffer.putDouble(movedY);
    // These four slots hold zero rather than x, y, width and height, so decoding this output gives
    // 0 for those four fields.
    buffer.putDouble(0);
    buffer.putDouble(0);
    buffer.putDouble(0);
    buffer.putDouble(0);
    buffer.putInt(shapeCount);
    for (int i = 0; i < shapeCount; i++) {
      buffer.put(shapeList.get(i));
    }
    // The backing array is exactly the encoded message, because allocate was sized to getLength
    // and every byte was written.
    return buffer.array();
  }

  public byte getCommandId() {
    return commandId;
  }

  public double getH() {
    return height;
  }

  /**
   * Header is 1 + 1 + 6 * 8 + 4 = 54 bytes, plus the real length of each of the first shapeCount
   * entries; for example, two 16-byte shapes give 54 + 32 = 86.
   */
  public int getLength() {
    int shapeLength = 0;
    for (int i = 0; i < shapeCount; i++) {
      byte[] b = shapeList.get(i);
      shapeLength += b.length;
    }
    return 1 + 1 + 8 * 6 + 4 + shapeLength;
  }

  public double getMovedX() {
    return movedX;
  }

  public double getMovedY() {
    return movedY;
  }

  public int getShapeCount() {
    return shapeCount;
  }

  public List<byte[]> getShapeList() {
    return shapeList;
  }

  public byte getVersion() {
    return version;
  }

  public double getW() {
    return width;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setCommandId(byte commandId) {
    this.commandId = commandId;
  }

  public void setH(double height) {
    this.height = height;
  }

  public void setMovedX(double movedX) {
    this.movedX = movedX;
  }

  public void setMovedY(double movedY) {
    this.movedY = movedY;
  }

  public void setShapeCount(int shapeCount) {
    this.shapeCount = shapeCount;
  }

  public void setShapeList(List<byte[]> shapeList) {
    this.shapeList = shapeList;
  }

  public void setVersion(byte version) {
    this.version = version;
  }

  public void setW(double width) {
    this.width = width;
  }

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  @Override
  public String toString() {
    final StringBuffer sb = new StringBuffer("Move : [ ");
    sb.append(" commandId =  ").append(commandId).append(";");
    sb.append("  version =  ").append(version).append(";");
    sb.append("  movedX =  ").append(movedX).append(";");
    sb.append("  movedY =  ").append(movedY).append(";");
    sb.append("  X  = ").append(x).append(";");
    sb.append("  Y = ").append(y).append(";");
    sb.append("  W  = ").append(width).append(";");
    sb.append("  H = ").append(height).append(";");
    sb.append("  shapeCount =  ").append(shapeCount).append(";");
    sb.append("  shapeList =  ").append(shapeList).append(";");
    sb.append(" ]");
    return sb.toString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(commandId);
    dest.writeByte(version);
    dest.writeDouble(movedX);
    dest.writeDouble(movedY);
    dest.writeDouble(x);
    dest.writeDouble(y);
    dest.writeDouble(width);
    dest.writeDouble(height);
    dest.writeInt(shapeCount);
    dest.writeList(shapeList);
  }
}
