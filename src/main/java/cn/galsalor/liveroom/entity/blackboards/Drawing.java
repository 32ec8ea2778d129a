/*
 * Holds one drawing step for a shape: a command id, version, shape type, 16-byte shape id and a
 * payload chosen by the shape type, which is a point, a text or a point with pressure. decode
 * parses a byte array, encode builds one, and getLength sizes the encode buffer with the same type
 * switch, so all three switches must list the same cases. The Parcel form carries the header,
 * shape id, point and text but not linePressure.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import cn.galsalor.common.util.StringUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class Drawing implements Parcelable {


    public byte commandId;  //命令ID
    public byte version;    //版本号
    public byte shapeType;  //图形类型
    /**
     * decode always fills this with 16 bytes, but getLength and encode use its actual length, so a
     * different length changes the packet size.
     */
    public byte[] shapeId ; //图形ID
    public double pointX;
    public double pointY;

    public String text;
    public double linePressure;

    public Drawing(){

    }

    /**
     * The read order must match writeToParcel; linePressure stays 0 after unparcelling.
     */
    public Drawing(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeType = in.readByte();
        shapeId = in.createByteArray();
        pointX = in.readDouble();
        pointY = in.readDouble();
        text = in.readString();
    }

    public static final Creator<Drawing> CREATOR = new Creator<Drawing>() {
        @Override
        public Drawing createFromParcel(Parcel in) {
            return new Drawing(in);
        }

        @Override
        public Drawing[] newArray(int size) {
            return new Drawing[size];
        }
    };

    /**
     * 初始化绘画对象
     */

    public void decode(byte[] result){
        // wrap gives a big-endian view of the whole array; if the array is shorter than the chosen
        // type needs, a get throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(result);
        this.commandId = buffer.get();
        this.version = buffer.get();
        this.shapeType = buffer.get();
        shapeId = new byte[16];
        buffer.get(shapeId);
        // Types 0,1,2,6,7,8,9 carry one point, 3 carries text, and 10 carries a point plus pressure.
        // Any other type has no payload, and the fields keep their old values.
        switch (shapeType){
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
                this.pointX = buffer.getDouble();
                this.pointY = buffer.getDouble();
                break;
            case 3:
                int len = buffer.getInt();
                // Checked before allocating, so a negative or oversized prefix fails here instead
                // of creating the array.
                if (len < 0 || len > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                byte[] data = new byte[len];
                buffer.get(data);
                // Only len bytes are decoded, so the zero byte that encode appends after the text
                // is left unread.
                this.text = new String(data, Charset.forName("UTF-8"));
                break;
            case 10:
                this.pointX = buffer.getDouble();
                this.pointY = buffer.getDouble();
                this.linePressure = buffer.getDouble();
                break;
            default:
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] encode(){
        // getLength runs the same type switch, so the buffer is filled exactly; for example, type
        // 10 gives 3 + 16 + 24 = 43 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.put(commandId);
        buffer.put(version);
        buffer.put(shapeType);
        buffer.put(shapeId);
        switch (shapeType){
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
                buffer.putDouble(this.pointX);
                buffer.putDouble(this.pointY);
                break;
            case 3:
                int length = StringUtil.getStringToByteLength(this.text);
                buffer.putInt(length);
                buffer.put(StringUtil.getStringToBytes(this.text));
                // This ending zero byte is not counted in the length prefix; getLength adds 1 for
                // it.
                buffer.put((byte) 0);
                break;
            case 10:
                buffer.putDouble(this.pointX);
                buffer.putDouble(this.pointY);
                buffer.putDouble(this.linePressure);
                break;
            default:
                break;
        }


        return buffer.array();
    }

    public byte getCommandId() {
        return commandId;
    }

    public int getLength() {
        int length = 0;
        // Point types add 16 bytes, type 10 adds 24, and other types add nothing, so a type 0 step
        // with a 16-byte id is 35 bytes.
        switch (shapeType){
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9:
                length = Double.SIZE/8*2;
                break;
            case 3:
                // Prefix 4 + text bytes + ending byte 1; a text of 5 bytes gives 10, so the packet
                // is 29 bytes with a 16-byte shape id.
                length = 4 + StringUtil.getStringToByteLength(this.text) + 1;
                break;
            case 10:
                length = Double.SIZE/8*3;
                break;
            default:
                break;
        }
        //1+1+1+16+length
        return 1+1+1+shapeId.length+length;
    }

    public double getLinePressure() {
        return linePressure;
    }

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public byte[] getShapeId() {
        return shapeId;
    }

    public byte getShapeType() {
        return shapeType;
    }

    public String getText() {
        return text;
    }

    public byte getVersion() {
        return version;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setLinePressure(double linePressure) {
        this.linePressure = linePressure;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    public void setShapeId(byte[] shapeId) {
        this.shapeId = shapeId;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersion(byte version) {
        this.version = version;
    }


    @Override
    public String toString() {
        return "Drawing{" +
                "commandId=" + commandId +
                ", version=" + version +
                ", shapeType=" + shapeType +
                ", shapeId=" + Arrays.toString(shapeId) +
                ", pointX=" + pointX +
                ", pointY=" + pointY +
                ", text='" + text + '\'' +
                ", linePressure=" + linePressure +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeByte(shapeType);
        dest.writeByteArray(shapeId);
        dest.writeDouble(pointX);
        dest.writeDouble(pointY);
        // linePressure is not written, which matches the Parcel constructor.
        dest.writeString(text);
    }
}
