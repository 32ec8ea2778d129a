/*
 * Decodes a lottery record made of version and target number bytes and two reserved bytes,
 * followed by little-endian position ints, a start time, three user ids and flags. A short buffer
 * is logged and ends parsing, so fields not yet reached keep their previous values.
 */
package app.classroom.data;

import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TeachingLottery {

    public Logger logger = LoggerFactory.INSTANCE.getLogger(TeachingLottery.class);
    public byte version;
    public byte targetNumber;
    public int posX;
    public int posY;
    public int posZ;
    public long startTime;
    public long lotteryUid1;
    public long lotteryUid2;
    public long lotteryUid3;
    public int lotteryFlags;
    /**
     * Its length of 2 sets how many bytes the parse step consumes; each parse overwrites its
     * contents.
     */
    public byte[] reserved = new byte[2];

    public void parse(byte[] bytes) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);

            version = buffer.get();
            targetNumber = buffer.get();
            buffer.get(reserved);

            // The header bytes come before the order switch; single-byte reads ignore byte order,
            // so only the multi-byte fields from here on are little-endian.
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            posX = buffer.getInt();
            posY = buffer.getInt();
            posZ = buffer.getInt();
            // The full record is 4 + 12 + 8 + 24 + 4 = 52 bytes; with 40 bytes, parsing stops at
            // lotteryUid3, after lotteryUid2 has been set.
            startTime = buffer.getLong();
            lotteryUid1 = buffer.getLong();
            lotteryUid2 = buffer.getLong();
            lotteryUid3 = buffer.getLong();
            lotteryFlags = buffer.getInt();
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            logger.error("随机选人TeachingLottery数据解析有误");
        }
    }

    @Override
    public String toString() {
        return "TeachingLottery{" +
                "version=" + version +
                ", targetNumber=" + targetNumber +
                ", x=" + posX +
                ", y=" + posY +
                ", z=" + posZ +
                ", startTime=" + startTime +
                ", lotteryUid1=" + lotteryUid1 +
                ", lotteryUid2=" + lotteryUid2 +
                ", lotteryUid3=" + lotteryUid3 +
                ", lotteryFlags=" + lotteryFlags +
                '}';
    }
}
