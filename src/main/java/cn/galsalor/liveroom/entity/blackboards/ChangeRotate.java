/*
 * Carries a rotate message for one shape: command id, version, shape type, a shape id byte array
 * and a rotation angle as a double. encode packs these in that order into a big-endian ByteBuffer
 * sized by getLength. decode unpacks them in the same order, reading the id as exactly 16 bytes.
 * The Parcelable side writes the id with writeByteArray, which also stores its length, so parcels
 * are not tied to 16 bytes.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ChangeRotate implements Parcelable{
    public byte commandId;
    public byte version;
    public byte shapeType;
    public byte[] shapeId;
    public double rotate;

    public ChangeRotate() {
    }

    public ChangeRotate(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeType = in.readByte();
        // createByteArray pairs with writeByteArray in writeToParcel and yields null when a null
        // array was written.
        shapeId = in.createByteArray();
        rotate = in.readDouble();
    }

    public static final Creator<ChangeRotate> CREATOR = new Creator<ChangeRotate>() {
        @Override
        public ChangeRotate createFromParcel(Parcel in) {
            return new ChangeRotate(in);
        }

        @Override
        public ChangeRotate[] newArray(int size) {
            return new ChangeRotate[size];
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

    public double getRotate() {
        return rotate;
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

    public void setRotate(double rotate) {
        this.rotate = rotate;
    }

    @Override
    public String toString() {
        return "ChangeRotate{" +
                "commandId=" + commandId +
                ", version=" + version +
                ", shapeType=" + shapeType +
                ", shapeId=" + Arrays.toString(shapeId) +
                ", rotate=" + rotate +
                '}';
    }

    /**
     * Three single bytes plus the eight-byte double give 11, plus the id length, so a 16-byte id
     * gives 27 bytes. A null shapeId throws NullPointerException here.
     */
    public int getLength() {
        return 11 + shapeId.length;
    }

    public byte[] encode() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(getLength());
        byteBuffer.put(commandId);
        byteBuffer.put(version);
        byteBuffer.put(shapeType);
        byteBuffer.put(shapeId);
        byteBuffer.putDouble(rotate);
        return byteBuffer.array();
    }

    /**
     * Takes the id as a fixed 16 bytes, so a buffer from encode lines up only when shapeId had 16
     * bytes. The rotation is then read from offset 19.
     */
    public void decode(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        this.commandId = byteBuffer.get();
        this.version = byteBuffer.get();
        this.shapeType = byteBuffer.get();
        this.shapeId = new byte[16];
        byteBuffer.get(this.shapeId);
        this.rotate = byteBuffer.getDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeByte(shapeType);
        dest.writeByteArray(shapeId);
        dest.writeDouble(rotate);
    }
}
