/*
 * Holds a z-order change message: command id, version, a shape count and a map from 16-byte shape
 * ids to integer values. decode parses a big-endian buffer of two bytes, an int count and count
 * pairs of id plus int into a new ArrayMap. The Parcelable side writes the count field, then the
 * map size followed by each key and value. The Parcel constructor rebuilds the map as a HashMap in
 * that same order.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class ChangeZValue implements Parcelable{
    public byte commandId;
    public byte version;
    public int shapeCount;
    /**
     * Keys are byte arrays, which compare by identity, so a lookup finds an entry only with the
     * same array instance that was put.
     */
    public Map<byte[], Integer> shapeID;

    public ChangeZValue() {
    }

    public ChangeZValue(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeCount = in.readInt();

        // The map size, written separately from shapeCount, drives this loop.
        int length = in.readInt();
        shapeID = new HashMap<>(length);
        byte[] key;
        Integer value;
        for (int i = 0; i < length; i++) {
            key = in.createByteArray();
            // readValue returns the Integer that writeValue stored, including a null value.
            value = (Integer) in.readValue(Integer.class.getClassLoader());
            shapeID.put(key, value);
        }
    }

    public static final Creator<ChangeZValue> CREATOR = new Creator<ChangeZValue>() {
        @Override
        public ChangeZValue createFromParcel(Parcel in) {
            return new ChangeZValue(in);
        }

        @Override
        public ChangeZValue[] newArray(int size) {
            return new ChangeZValue[size];
        }
    };

    public byte getCommandId() {
        return commandId;
    }

    public byte getVersion() {
        return version;
    }

    public int getShapeCount() {
        return shapeCount;
    }

    public Map<byte[], Integer> getShapeID() {
        return shapeID;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setShapeCount(int shapeCount) {
        this.shapeCount = shapeCount;
    }

    public void setShapeID(Map<byte[], Integer> shapeID) {
        this.shapeID = shapeID;
    }

    @Override
    public String toString() {
        return "ChangeZValue : [" + "  commandId =  " + this.commandId + ";  version =  " + this.version + ";  shapeCount =  " + this.shapeCount + ";  shapeID =  " + this.shapeID + "; ]";
    }

    /**
     * Each entry takes 20 bytes, so two entries need 2 + 4 + 40 = 46 bytes. A negative count skips
     * the loop, and a count larger than the data throws BufferUnderflowException.
     */
    public void decode(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        this.commandId = byteBuffer.get();
        this.version = byteBuffer.get();
        this.shapeCount = byteBuffer.getInt();
        this.shapeID = new ArrayMap<>();
        for (int i = 0; i < this.shapeCount; i++) {
            byte[] key = new byte[16];
            byteBuffer.get(key);
            int value = byteBuffer.getInt();
            this.shapeID.put(key,value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeInt(shapeCount);

        dest.writeInt(shapeID.size());
        for (Map.Entry<byte[], Integer> entry : shapeID.entrySet()) {
            dest.writeByteArray(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }
}
