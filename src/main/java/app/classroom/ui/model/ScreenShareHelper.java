/*
 * Holds the version numbers, offset and bytes of one screen share block, with toString printing
 * them.
 */
package app.classroom.ui.model;

import java.util.Arrays;

public class ScreenShareHelper {
    public int screenVersion;
    public int blockVersion;
    public short blockOffset;
    public byte[] blockData;


    @Override
    public String toString() {
        return "ScreenShareHelper{" +
                "screenVersion=" + screenVersion +
                ", blockVersion=" + blockVersion +
                ", blockoffest=" + blockOffset +
                ", blockData=" + Arrays.toString(blockData) +
                '}';
    }
}
