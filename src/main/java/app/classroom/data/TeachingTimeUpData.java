/*
 * Decodes a timer record from a byte array made of two header bytes and two skipped bytes,
 * followed by little-endian position ints, a long start time and three status and timing ints.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TeachingTimeUpData {
    public byte version;
    public byte targetNumber;
    public int posX;
    public int posY;
    public int posZ;
    public long startTime;
    public int status;
    public int currentTime;
    public int pauseTotalTime;

    public TeachingTimeUpData() {
    }

    public void parse(byte[] buf) {
        // The record is 4 + 12 + 8 + 12 = 36 bytes; shorter input throws BufferUnderflowException
        // to the caller, with earlier fields already set.
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        version = buffer.get();
        targetNumber = buffer.get();
        // Reserved bytes go into a throwaway array only to move past them.
        byte[] rep = new byte[2];
        buffer.get(rep);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        posX = buffer.getInt();
        posY = buffer.getInt();
        posZ = buffer.getInt();
        startTime = buffer.getLong();
        status = buffer.getInt();
        currentTime = buffer.getInt();
        pauseTotalTime = buffer.getInt();
    }

    @Override
    public String toString() {
        return "TeachingTimeUpData{" +
                "version=" + version +
                ", targetNumber=" + targetNumber +
                ", x=" + posX +
                ", y=" + posY +
                ", z=" + posZ +
                ", startTime=" + startTime +
                ", status=" + status +
                ", currentTime=" + currentTime +
                ", pauseTotalTime=" + pauseTotalTime +
                '}';
    }
}
