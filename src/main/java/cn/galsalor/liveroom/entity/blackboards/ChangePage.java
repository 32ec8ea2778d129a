/*
 * Holds a page-change message made of a command id, a version and a page index stored as a double.
 * The message moves two ways: as Parcelable fields and as a fixed 10-byte buffer. encode writes
 * the three values in order into a big-endian ByteBuffer, and decode reads them back in the same
 * order, so the two must stay aligned.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

public class ChangePage implements Parcelable{
    public byte commandId;
    public byte version;
    public double pageIndex;

    public ChangePage() {
    }

    public ChangePage(Parcel in) {
        commandId = in.readByte();
        version = in.readByte();
        pageIndex = in.readDouble();
    }

    public static final Creator<ChangePage> CREATOR = new Creator<ChangePage>() {
        @Override
        public ChangePage createFromParcel(Parcel in) {
            return new ChangePage(in);
        }

        @Override
        public ChangePage[] newArray(int size) {
            return new ChangePage[size];
        }
    };

    public byte getCommandId() {
        return commandId;
    }

    public byte getVersion() {
        return version;
    }

    public double getPageIndex() {
        return pageIndex;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setPageIndex(double pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "ChangePage : [" + "  commandId =  " + this.commandId + ";  version =  " + this.version + ";  pageIndex =  " + this.pageIndex + "; ]";
    }

    /**
     * One byte each for commandId and version plus eight for the double: 1 + 1 + 8 = 10.
     */
    public int getLength() {
        return 10;
    }

    public byte[] encode() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(getLength());
        byteBuffer.put(commandId);
        byteBuffer.put(version);
        byteBuffer.putDouble(pageIndex);
        return byteBuffer.array();
    }

    /**
     * Reads from the start of src and ignores any bytes after the tenth. A shorter array makes
     * ByteBuffer throw BufferUnderflowException.
     */
    public void decode(byte[] src) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        this.commandId = byteBuffer.get();
        this.version = byteBuffer.get();
        this.pageIndex = byteBuffer.getDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(commandId);
        dest.writeByte(version);
        dest.writeDouble(pageIndex);
    }
}
