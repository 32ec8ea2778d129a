/*
 * Decodes a clock record from bytes and treats two clocks as equal when their targetTime values
 * match.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TeachingAidkitClock {

    public byte version;            // 版本号
    public long targetTime;
    public int posX;
    public int posY;
    public int flags;                // 状态
    public TeachingAidkitClock() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof TeachingAidkitClock)) {
            return false;
        }

        return ((TeachingAidkitClock)obj).targetTime == this.targetTime;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of targetTime with XOR, keeping hashCode consistent with
        // equals.
        return (int) (targetTime ^ (targetTime >>> 32));
    }

    public void parse(byte[] bytes) {
        // Layout: version, 3 reserved bytes, then little-endian posX, posY, a skipped int,
        // targetTime, flags and a final skipped int, 32 bytes in all; shorter input throws
        // BufferUnderflowException to the caller.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        version = buffer.get();
        byte[] rep = new byte[3];
        buffer.get(rep);

        buffer.order(ByteOrder.LITTLE_ENDIAN);

        posX = buffer.getInt();
        posY = buffer.getInt();
        buffer.getInt();

        targetTime = buffer.getLong();
        flags = buffer.getInt();

        buffer.getInt();
    }

    public String toString() {
        return "TeachingAidkitClock : [  version =  " + version + ";  targetTime =  " + targetTime + "; ]";
    }

}
