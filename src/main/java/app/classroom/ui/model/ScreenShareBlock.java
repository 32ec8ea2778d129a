package app.classroom.ui.model;

import java.util.Arrays;
import java.util.List;

/**
 * Groups the packets of one screen share block with its assembled bytes. isComplete tells whether
 * every expected packet has arrived.
 */
public class ScreenShareBlock {
    public short blockOffset;
    public byte totalPacketNumber;
    public byte[] blockData;
    public int blockVersion;
    public List<PacketDescription> list;

    /**
     * Counts entries whose data is non-null and compares with totalPacketNumber, which must
     * already be set. list must be non-null. For example, three entries with two filled and a
     * total of 3 gives false.
     */
    public boolean isComplete() {
        int count = 0;
        for (PacketDescription pd : list) {
            if (pd.data != null) {
                count++;
            }

        }
        // totalPacketNumber is a signed byte, so a count of 128 or more can never match.
        return count == totalPacketNumber;


    }

    @Override
    public String toString() {
        return "ScreenShareBlockDescription{" +
                "blockOffset=" + blockOffset +
                ", totalPacketNumber=" + totalPacketNumber +
                ", blockData=" + Arrays.toString(blockData) +
                ", blockVersion=" + blockVersion +
                ", list=" + list +
                '}';
    }
}
