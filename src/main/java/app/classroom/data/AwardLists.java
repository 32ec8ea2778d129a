/*
 * Decodes a fixed 24-byte binary record into a version byte, three integer coordinates and a
 * double offset. decode fills the public fields in place, and toString prints them.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 奖状数据结构
 */
public class AwardLists {
    public byte version;
    public int x;
    public int y;
    public int z;
    public double offsetY;

    /**
     * The layout is one version byte, three padding bytes, three ints and a double. That totals
     * 1+3+12+8 = 24 bytes, and a shorter array throws BufferUnderflowException.
     */
    public void decode(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        version = buffer.get();
        //跳过3个字节
        byte[] temp = new byte[3];
        buffer.get(temp);
        //以下按小端序读取
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        x = buffer.getInt();
        y = buffer.getInt();
        z = buffer.getInt();
        offsetY = buffer.getDouble();

    }

    @Override
    public String toString() {
        return "AwardLists{" +
                "version=" + version +
                ", x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", offsetY=" + offsetY +
                '}';
    }


}
