/*
 * Holds a lock-state change for one shape: command id, version, shape type, a 16-byte shape id and
 * an int lock flag. On the byte side it only decodes: decode reads the 3 header bytes, the 16 id
 * bytes and a big-endian int from a wrapped array, 23 bytes in all, and the class has no encode.
 * The Parcel form carries every field.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

/**
 * 解锁或者加锁
 */
public class LockOrUnLock implements Parcelable {

    public byte commandId;
    public byte version;
    public byte shapeType;
    public byte[] shapeId;
    //0 解锁 1加锁
    public int isLocked;

    public LockOrUnLock(){

    }
    /**
     * The read order must match writeToParcel; shapeId round-trips through writeByteArray and
     * createByteArray.
     */
    public LockOrUnLock(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeType = in.readByte();
        shapeId = in.createByteArray();
        isLocked = in.readInt();
    }

    public static final Creator<LockOrUnLock> CREATOR = new Creator<LockOrUnLock>() {
        @Override
        public LockOrUnLock createFromParcel(Parcel in) {
            return new LockOrUnLock(in);
        }

        @Override
        public LockOrUnLock[] newArray(int size) {
            return new LockOrUnLock[size];
        }
    };

    /**
     * Fields are read in a fixed order; an array shorter than 23 bytes throws
     * BufferUnderflowException partway through, after the earlier fields have already been
     * overwritten.
     */
    public void decode(byte[] result){
        ByteBuffer buffer = ByteBuffer.wrap(result);
        this.commandId = buffer.get();
        this.version = buffer.get();
        this.shapeType = buffer.get();
        this.shapeId = new byte[16];
        buffer.get(this.shapeId);
        // Read big-endian because wrap keeps the default order; the value is stored as read, with
        // no check that it is 0 or 1.
        this.isLocked = buffer.getInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte getCommandId() {
        return commandId;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public byte[] getShapeId() {
        return shapeId;
    }

    public byte getShapeType() {
        return shapeType;
    }

    public byte getVersion() {
        return version;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public void setShapeId(byte[] shapeId) {
        this.shapeId = shapeId;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "LockOrUnLock : [" +
                "  commandId =  "  + this.commandId + ";" +
                "  version =  "  + this.version + ";" +
                "  shapeType =  "  + this.shapeType + ";" +
                "  shapeId =  "  + this.shapeId + ";" +
                "  isLocked =  "  + this.isLocked + ";" +
                " ]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeByte(shapeType);
        dest.writeByteArray(shapeId);
        dest.writeInt(isLocked);
    }
}
