/*
 * Decodes a 24-byte little-endian screen share record: action, an unused int, sharer uid, then
 * content width and height.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScreenShare {
    public int screenAction;
    public int dummy;
    public long uid;
    public int width;      // content width
    public int height;     // content height

    public void decode(byte[] data) {
        // Null or empty input leaves every field as it was. Fewer than 24 bytes throws
        // BufferUnderflowException.
        if (data != null && data.length > 0) {
            // Unlike the big-endian records nearby, every field here is little-endian.
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            screenAction = buffer.getInt();
            dummy = buffer.getInt();
            uid = buffer.getLong();
            width = buffer.getInt();
            height = buffer.getInt();
        }
    }

    @Override
    public String toString() {
        return "ScreenShare{" +
                "screenAction=" + screenAction +
                ", dummy=" + dummy +
                ", uid=" + uid +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
