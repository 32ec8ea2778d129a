/*
 * Holds two one-byte flags for a shared widget, full screen and minimized, which parse reads in
 * that order from a byte array.
 */
package app.classroom.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShareWidgetGlobalData {

    public byte fullScreen = 0;
    public byte isMinimize = 0;

    public byte getFullScreen() {
        return fullScreen;
    }

    public void parse(byte[] bytes) {
        // Null or empty input leaves both flags unchanged; byte order does not affect single-byte
        // reads; a one-byte array sets fullScreen, then throws BufferUnderflowException on the
        // second read.
        if (bytes != null && bytes.length > 0) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            this.fullScreen = byteBuffer.get();
            this.isMinimize = byteBuffer.get();
        }
    }

    public byte getIsMinimize() {
        return isMinimize;
    }

    @Override
    public String toString() {
        return "ShareWidgetGlobalData{" +
                "fullScreen=" + fullScreen +
                ", isMinimize=" + isMinimize +
                '}';
    }
}
