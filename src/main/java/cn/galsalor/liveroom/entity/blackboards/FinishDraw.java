/*
 * Holds the message that ends one drawing action: command id, version, shape type and a 16-byte
 * id, converted to and from a fixed byte layout and a Parcel. decode reads the three header bytes
 * and then 16 id bytes from a wrapped array, and encode writes them back in the same order.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

//完成一个动作
public class FinishDraw implements Parcelable {

    public byte commandId;
    public byte version;
    public byte shapeType;
    /**
     * decode always sets 16 bytes, but getLength and encode use the array's actual length, so it
     * must be non-null and 16 bytes long for decode to read back what encode wrote.
     */
    public byte[] uuid;

    public FinishDraw(){

    }

    public FinishDraw(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        shapeType = in.readByte();
        uuid = in.createByteArray();
    }

    public static final Creator<FinishDraw> CREATOR = new Creator<FinishDraw>() {
        @Override
        public FinishDraw createFromParcel(Parcel in) {
            return new FinishDraw(in);
        }

        @Override
        public FinishDraw[] newArray(int size) {
            return new FinishDraw[size];
        }
    };

    public void decode(byte[] result){
        ByteBuffer buffer = ByteBuffer.wrap(result);
        this.commandId = buffer.get();
        this.version = buffer.get();
        this.shapeType = buffer.get();
        uuid = new byte[16];
        // An array shorter than 19 bytes makes this get throw BufferUnderflowException; any bytes
        // after the first 19 are ignored.
        buffer.get(uuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] encode(){
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.put(commandId);
        buffer.put(version);
        buffer.put(shapeType);
        buffer.put(uuid);
        return buffer.array();
    }

    public byte getCommandId() {
        return commandId;
    }

    public int getLength() {
        // 3 header bytes + 16 id bytes = 19 for a standard id.
        return 1+1+1+uuid.length;
    }

    public byte getShapeType() {
        return shapeType;
    }

    public byte[] getUUID() {
        return uuid;
    }

    public byte getVersion() {
        return version;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }

    public void setUUID(byte[] aUuid) {
        this.uuid = aUuid;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // The uuid is left out of the string.
        return "FinishDraw : [" +
                "  commandId =  "  + this.commandId + ";" +
                "  version =  "  + this.version + ";" +
                "  shapeType =  "  + this.shapeType + ";" +
                " ]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeByte(shapeType);
        dest.writeByteArray(uuid);
    }
}
