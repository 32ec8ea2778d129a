/*
 * Parses a whiteboard document from a ByteBuffer: document id, format version, page number and
 * item count, then a run of item headers. Each header is followed by a type-specific drawing
 * payload, decoded by DrawLine, DrawText or DrawPixmap. decode reads from the buffer's current
 * position and advances it. Results land in the public fields, with hasError marking an
 * unsupported version or a malformed item. getHeaders afterwards returns a non-null list even when
 * decoding stopped early.
 */
package app.classroom.data;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.liveroom.entity.blackboards.DrawLine;
import cn.galsalor.liveroom.entity.blackboards.DrawPixmap;
import cn.galsalor.liveroom.entity.blackboards.DrawText;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 白板定义
 */
public class EeoEdb {
    public int docIdLength;
    public String docId;
    public short version;
    public short pageNum;
    public int itemNum;
    public List<EeoEdbItemHeader> headers;
    /**
     * Logs the version and item count at info level and each accepted header at debug level.
     */
    public Logger logger = LoggerFactory.INSTANCE.getLogger(EeoEdb.class);
    /**
     * Set whenever decode stops on a bad version or bad item; callers must check it, because
     * decode throws nothing for these cases.
     */
    public boolean hasError = false;

    /**
     * Underflow from a truncated buffer is not caught here and propagates to the caller.
     */
    public void decode(ByteBuffer buffer) {
        // docIdLength is only stored and printed by toString. The one-argument readString call
        // decides for itself how many bytes the id takes.
        docIdLength = buffer.getInt();
        docId = StringUtil.readString(buffer);
        version = buffer.getShort();
        logger.info("EeoEdb decode version = " + version);
        // A version below 0 or from 40 up returns at once, leaving pageNum, itemNum and headers
        // untouched, so headers stays null. Versions 0 to 39 other than 20 and 30 reach the
        // default branch instead.
        if (version >= 40 || version < 0) {
            hasError = true;
            return;
        }
        switch (version) {
            case 20:
            case 30: {
                pageNum = buffer.getShort();
                itemNum = buffer.getInt();
                // Capacity is capped by the bytes left, so a large item count from the stream
                // cannot force a large allocation. For example, itemNum 1000000 with 200 bytes
                // remaining reserves 200 slots.
                headers = itemNum > 0 ? (new ArrayList<>(Math.min(itemNum, buffer.remaining()))) : new ArrayList<>();
                for (int i = 0; i < itemNum; i++) {
                    // Once the buffer is drained, the remaining iterations do nothing, so headers
                    // can end up shorter than itemNum without hasError being set.
                    if (buffer.hasRemaining()) {
                        EeoEdbItemHeader header = new EeoEdbItemHeader();
                        header.type = buffer.getShort();
                        header.zValue = buffer.getInt();
                        header.status = buffer.getInt();
                        // Only version 30 items carry rotate and scale. Version 20 headers keep
                        // the defaults 0.0 and 1.0.
                        if (version == 30) {
                            header.rotate = buffer.getDouble();
                            header.scale = buffer.getDouble();
                        }
                        header.itemIdLength = buffer.getInt();
                        // A negative id length, or one larger than what is left, stops decoding.
                        // Headers already added stay in the list.
                        if (header.itemIdLength < 0 || header.itemIdLength > buffer.remaining()) {
                            hasError = true;
                            return;
                        }
                        byte[] temp = new byte[header.itemIdLength];
                        buffer.get(temp);
                        header.itemId = temp;
                        // The type picks the payload decoder. Types 0, 1, 2, 6, 7, 8 and 9 use
                        // DrawLine.decodeEdb, 10 uses decodeBezierEdb, 3 is text and 4 is a
                        // pixmap. Any other type reads no payload, so the next header starts right
                        // after the item id.
                        switch (header.type) {
                            case 0:
                            case 1:
                            case 2:
                            case 6:
                            case 7:
                            case 8: {
                                header.drawLine = new DrawLine();
                                header.drawLine.decodeEdb(buffer);
                                break;
                            }
                            case 3: {
                                header.eeoText = new DrawText();
                                header.eeoText.decodeEdb(buffer);
                                break;
                            }
                            case 4: {
                                header.drawPixmap = new DrawPixmap();
                                header.drawPixmap.decodeEdb(buffer);
                                break;
                            }
                            case 10: {
                                header.drawLine = new DrawLine();
                                header.drawLine.decodeBezierEdb(buffer);
                                break;
                            }
                            // Type 9 runs into the default branch, which only breaks, so it
                            // behaves like the other line types.
                            case 9:
                                header.drawLine = new DrawLine();
                                header.drawLine.decodeEdb(buffer);
                            default:
                                break;
                        }
                        // A header flagged as failed ends the whole decode with hasError set, and
                        // that header is not added.
                        if (header.failed) {
                            hasError = true;
                            return;
                        } else {
                            logger.debug(header.toString());
                            headers.add(header);
                        }
                    }
                }
                logger.info("EeoEdb decode itemNum = " + itemNum);
                break;
            }
            // Versions 0 to 39 other than 20 and 30 get an empty list plus hasError. Nothing after
            // the version is consumed.
            default: {
                hasError = true;
                headers = new ArrayList<>();
                break;
            }

        }


    }


    /**
     * Returns an empty list, not null, when decode never ran or returned before creating one. The
     * list is stored, so later calls return the same instance.
     */
    public List<EeoEdbItemHeader> getHeaders() {
        if (headers == null) {
            headers = new ArrayList<>();
        }

        return headers;
    }

    @Override
    public String toString() {
        return "EeoEdb{" +
                "docIdLength=" + docIdLength +
                ", docId='" + docId + '\'' +
                ", version=" + version +
                ", pageNum=" + pageNum +
                ", itemNum=" + itemNum +
                ", headers=" + headers +
                '}';
    }


}
