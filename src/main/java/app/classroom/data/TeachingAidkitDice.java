/*
 * Decodes a dice record from bytes and can copy all five of its fields from another instance.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TeachingAidkitDice {
    public byte version;
    public byte targetNumber;
    public int posX;
    public int posY;
    public int posZ;

    public void copyFrom(TeachingAidkitDice dice) {
        posX = dice.posX;
        posY = dice.posY;
        posZ = dice.posZ;
        version = dice.version;
        targetNumber = dice.targetNumber;
    }

    public void parse(byte[] bytes) {
        // Layout: version and targetNumber bytes, 2 reserved bytes, then three little-endian ints,
        // 16 bytes in all; shorter input throws BufferUnderflowException, and fields read before
        // that keep their new values.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        version = buffer.get();
        targetNumber = buffer.get();
        // The reserved bytes are read into a throwaway array only to advance the position.
        byte[] rep = new byte[2];
        buffer.get(rep);

        buffer.order(ByteOrder.LITTLE_ENDIAN);
        posX = buffer.getInt();
        posY = buffer.getInt();

        posZ = buffer.getInt();
    }

    public String toString() {
        return "TeachingAidkitDice : [  version =  " + version +
                ";  targetNumber =  " + targetNumber +
                ";  x =  " + posX +
                ";  y =  " + posY + "; ]";
    }
}
