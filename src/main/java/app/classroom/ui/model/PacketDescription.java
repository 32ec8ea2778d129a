package app.classroom.ui.model;

import java.util.Arrays;

/**
 * Describes one packet of a screen share block: which block and version it belongs to, how many
 * packets the block has, this packet's offset, and its bytes.
 */
public class PacketDescription {
    public short blockOffset;
    public int blockVersion;
    public byte totalPacketNumber;
    public short packetOffset;
    /**
     * ScreenShareBlock.isComplete counts this packet only when data is non-null.
     */
    public byte[] data;

    @Override
    public String toString() {
        return "PacketDescription{" +
                "blockOffset=" + blockOffset +
                ", blockVersion=" + blockVersion +
                ", totalPacketNumber=" + totalPacketNumber +
                ", packetNumber=" + 0 +
                ", packetOffset=" + packetOffset +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
