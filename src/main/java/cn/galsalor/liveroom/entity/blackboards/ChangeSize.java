/*
 * Carries a resize and move message for one shape: command id, version, shape type, shape id
 * bytes, an x/y position and width/height scale factors, all four stored as doubles. encode writes
 * them in that order into a big-endian ByteBuffer of getLength bytes. decode reads them back in
 * the same order, taking the id as a fixed 16 bytes. The Parcelable constructor and writeToParcel
 * follow the same field order, with the id written as a length-prefixed array.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ChangeSize implements Parcelable{
    public byte commandId;
    public byte version;
    public byte shapeType;
    public byte[] shapeId;
    public double positionX;
    public double positionY;
    public double scaleWidth;
    public double scaleHeight;

    public ChangeSize() {
    }

    public ChangeSize(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeType = in.readByte();
        // Reads the id with createByteArray to match writeByteArray in writeToParcel, so an id of
        // any length survives a parcel round trip.
        shapeId = in.createByteArray();
        positionX = in.readDouble();
        positionY = in.readDouble();
        scaleWidth = in.readDouble();
        scaleHeight = in.readDouble();
    }

    public static final Creator<ChangeSize> CREATOR = new Creator<ChangeSize>() {
        @Override
        public ChangeSize createFromParcel(Parcel in) {
            return new ChangeSize(in);
        }

        @Override
        public ChangeSize[] newArray(int size) {
            return new ChangeSize[size];
        }
    };

    public byte getCommandId() {
        return commandId;
    }

    public byte getVersion() {
        return version;
    }

    public byte getShapeType() {
        return shapeType;
    }

    public byte[] getShapeId() {
        return shapeId;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getScaleWidth() {
        return scaleWidth;
    }

    public double getScaleHeight() {
        return scaleHeight;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }

    public void setShapeId(byte[] shapeId) {
        this.shapeId = shapeId;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }

    public void setScaleWidth(double scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHeight(double scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    @Override
    public String toString() {
        return "ChangeSize{" +
                "commandId=" + commandId +
                ", version=" + version +
                ", shapeType=" + shapeType +
                ", shapeId=" + Arrays.toString(shapeId) +
                ", positionX=" + positionX +
                ", positionY=" + positionY +
                ", scaleWidth=" + scaleWidth +
                ", scaleHeight=" + scaleHeight +
                '}';
    }
    /**
     * Three bytes for command, version and type plus four eight-byte doubles give 3 + 32 = 35,
     * then the id is added, so a 16-byte id gives 51 bytes. Needs a non-null shapeId.
     */
    public int getLength(){
        return 35 + shapeId.length;
    }
    /**
     * ByteBuffer.allocate starts in big-endian order, so each double is written most significant
     * byte first. array() returns the whole backing array, which is exactly getLength bytes.
     */
    public byte[] encode(){
        ByteBuffer byteBuffer = ByteBuffer.allocate(getLength());
        byteBuffer.put(commandId);
        byteBuffer.put(version);
        byteBuffer.put(shapeType);
        byteBuffer.put(shapeId);
        byteBuffer.putDouble(positionX);
        byteBuffer.putDouble(positionY);
        byteBuffer.putDouble(scaleWidth);
        byteBuffer.putDouble(scaleHeight);
        return byteBuffer.array();
    }
    /**
     * With the 16-byte id, the doubles start at offset 19 and end at byte 51. A shorter src throws
     * BufferUnderflowException, while extra trailing bytes are left unread.
     */
    public void decode(byte[] src){
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        this.commandId = byteBuffer.get();
        this.version = byteBuffer.get();
        this.shapeType = byteBuffer.get();
        this.shapeId = new byte[16];
        byteBuffer.get(this.shapeId);
        this.positionX = byteBuffer.getDouble();
        this.positionY = byteBuffer.getDouble();
        this.scaleWidth = byteBuffer.getDouble();
        this.scaleHeight = byteBuffer.getDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads against this field order. Moving a write without moving the
     * matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeByte(shapeType);
        dest.writeByteArray(shapeId);
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeDouble(scaleWidth);
        dest.writeDouble(scaleHeight);
    }
}
