/*
 * Decodes a big-endian byte record into a blackboard's bounds, participant list, state and
 * optional timing. parse reads in a fixed order: four edge ints turned into width and height, a
 * depth, a counted participant list, a state that is followed by a sharing user id when it is 2,
 * and two trailing ints only when bytes remain. A short or inconsistent buffer stops parsing and
 * is logged, and fields read up to that point keep their new values.
 */
package app.classroom.data;

import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class SmallBlackboard {
    public Logger logger = LoggerFactory.INSTANCE.getLogger(SmallBlackboard.class);
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int posZ;
    public int participatorNum;                 // 参与人数
    public List<Participator> participatorList;     // 参与者信息
    public int curState;                        // 状态
    public long uidSharing;
    public int elapsedTime;
    public int sentTime;

    public short extraFlag;

    public void parse(byte[] bytes) {
        try {
            // ByteBuffer.wrap defaults to big-endian, unlike the little-endian tool records that
            // switch order explicitly.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);

            posX = buffer.getInt();
            posY = buffer.getInt();
            int right = buffer.getInt();
            int bottom = buffer.getInt();

            // Width and height come from the right and bottom edges; e.g. posX 100 and right 350
            // give width 250.
            width = right - posX;
            height = bottom - posY;

            posZ = buffer.getInt();

            participatorNum = buffer.getInt();

            // A new list is built on each parse; a failure partway through keeps the participants
            // read so far, and a count of zero or less yields an empty list.
            participatorList = new ArrayList<>();
            for (int i = 0; i < participatorNum; i++) {

                Participator p = new Participator();
                p.userId = buffer.getLong();

                p.nameSize = buffer.getInt();
                // A negative or oversized name length is rejected before the array is allocated
                // and goes through the same underflow handling as a short buffer.
                if (p.nameSize < 0 || p.nameSize > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                byte[] strBuf = new byte[p.nameSize];
                buffer.get(strBuf);

                // Each participant takes 8 + 4 + nameSize + 1 + 1 bytes, e.g. 20 bytes for a
                // 6-byte name.
                p.name = new String(strBuf, Charset.forName("UTF-8"));
                p.identity = buffer.get();
                p.userTag = buffer.get();
                participatorList.add(p);
            }

            curState = buffer.getInt();
            // Only state 2 carries an 8-byte sharing id; other states go straight to the optional
            // tail.
            if (curState == 2) {
                uidSharing = buffer.getLong();
            }

            // Any leftover bytes mark the extended form: extraFlag is set first, then both ints
            // must follow, so fewer than 8 leftover bytes underflow after the flag is set.
            if (buffer.hasRemaining()) {
                extraFlag = 1;

                elapsedTime = buffer.getInt();
                sentTime = buffer.getInt();
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
            logger.error("SmallBlackboard数据解析错误：" + e.toString());
        }
    }

    public class Participator {
        public long userId;
        public int nameSize;
        public String name;
        public byte identity;                           // 身份
        public byte userTag;

        @Override
        public String toString() {
            return "Participator{" +
                    "userId=" + userId +
                    ", nameSize=" + nameSize +
                    ", name='" + name + '\'' +
                    ", identidy=" + identity +
                    ", userTag=" + userTag +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SmallBlackboard{" +
                "x=" + posX +
                ", y=" + posY +
                ", w=" + width +
                ", h=" + height +
                ", z=" + posZ +
                ", participatorNum=" + participatorNum +
                ", participatorList=" + participatorList +
                ", curState=" + curState +
                ", uidSharing=" + uidSharing +
                ", elapsedTime=" + elapsedTime +
                ", sentTime=" + sentTime +
                '}';
    }
}
