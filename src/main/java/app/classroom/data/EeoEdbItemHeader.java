/*
 * Holds one whiteboard item as EeoEdb decodes it: header fields, the raw item id bytes and at most
 * one drawing payload chosen by type. getEdbLength adds the payload's own length to a fixed header
 * size plus the id length.
 */
package app.classroom.data;

import cn.galsalor.liveroom.entity.blackboards.DrawLine;
import cn.galsalor.liveroom.entity.blackboards.DrawPixmap;
import cn.galsalor.liveroom.entity.blackboards.DrawText;

import java.util.Arrays;

/**
 * 白板定义
 */
public class EeoEdbItemHeader {
    public short type;
    public int zValue;
    public int status;
    /**
     * Defaults stay in place for version 20 data, which carries no rotate or scale.
     */
    public double rotate = 0.0;
    public double scale = 1.0;
    public int itemIdLength;
    public byte[] itemId;
    public DrawText eeoText;
    public DrawPixmap drawPixmap;
    public DrawLine drawLine;
    /**
     * EeoEdb checks this after each payload and aborts the document when it is true.
     */
    public boolean failed = false;

    /**
     * Only the payload object matching the type is measured. Types 10 and above, and 5, add header
     * bytes only. A null payload counts as 0.
     */
    public int getEdbLength() {
        int len = 0;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 6:
            case 7:
            case 8:
            case 9: {
                if (drawLine != null) {
                    len = drawLine.getEdbLength();
                }
                break;
            }
            case 3: {
                if (eeoText != null) {
                    len = eeoText.getEdbLength();
                }
                break;
            }
            case 4: {
                if (drawPixmap != null) {
                    len = drawPixmap.getEdbLength();
                }
                break;
            }
        }

        // 30 equals the version-30 header as EeoEdb reads it: type 2, zValue 4, status 4, rotate
        // 8, scale 8, id length 4. For example, a 16-byte id with a 100-byte line gives 146.
        // itemId must be non-null here.
        len += (30 + itemId.length);
        return len;
    }

    @Override
    public String toString() {
        return "EeoEdbItemHeader{" +
                "type=" + type +
                ", zValue=" + zValue +
                ", status=" + status +
                ", rotate=" + rotate +
                ", scale=" + scale +
                ", itemIdLength=" + itemIdLength +
                ", itemId=" + Arrays.toString(itemId) +
                ", eeoText=" + eeoText +
                ", drawPixmap=" + drawPixmap +
                ", drawLine=" + drawLine +
                '}';
    }
}
