/*
 * Decodes a 16-byte big-endian owner record: version int, mode int, then a long uid. The getters
 * and toString expose the decoded values.
 */
package app.classroom.data;

import java.nio.ByteBuffer;

public class EdbOwner {
    public int version;
    public int mode;
    public long uid;

     public int getMode() {
        return mode;
    }
    public void decode(byte[]data) {
        // Null or empty input returns without touching any field, so values stay zero on a new
        // object. A non-empty array shorter than 16 bytes throws BufferUnderflowException.
        if(data != null && data.length > 0){
            ByteBuffer buffer = ByteBuffer.wrap(data);
            version = buffer.getInt();
            mode = buffer.getInt();
            uid = buffer.getLong();
        }
    }


    public long getUid() {
        return uid;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "EdbOwner{" +
                "version=" + version +
                ", mode=" + mode +
                ", Uid=" + uid +
                '}';
    }
}
