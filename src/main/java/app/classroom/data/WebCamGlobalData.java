/*
 * Holds a camera mode read as the first big-endian int of a byte array.
 */
package app.classroom.data;

import java.nio.ByteBuffer;

public class WebCamGlobalData {
    public int mode = 0;

    public WebCamGlobalData() {
    }

    public void parse(byte[] dataBuf) {
        // Null or empty input keeps the current mode; 1 to 3 bytes throw BufferUnderflowException.
        if(dataBuf != null && dataBuf.length > 0) {
            ByteBuffer buffer = ByteBuffer.wrap(dataBuf);
            mode = buffer.getInt();
        }
    }

    public String toString() {
        return "WebCamGlobalData : [  mode =  " + mode + "; ]";
    }
}
