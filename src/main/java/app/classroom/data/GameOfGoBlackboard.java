/*
 * Decodes a Go board widget record: its rectangle, z order, the participant list, then fields that
 * depend on the current state. An optional trailing timing extension follows. Reads are big-endian
 * and sequential, so the state-dependent fields are only present when curState matches.
 * BufferUnderflowException is caught and logged, leaving whatever was parsed up to the failure in
 * the fields.
 */
package app.classroom.data;

import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 围棋
 */

public class GameOfGoBlackboard {
    public int x;
    public int y;
    /**
     * w and h are not sent; decode derives them from the right and bottom edges.
     */
    public int w;
    public int h;
    public int z;
    public int participatorNum;
    public List<BoardParticipator> participatorList;
    public int curState;
    public long uidSharing;    // 共享者
    /**
     * -1 stays in boardSize and teacherFirst on a new object unless a state-0 record supplies
     * them.
     */
    public byte boardSize = -1;
    public byte teacherFirst = -1;
    public int elapsedTime;
    public int sentTime;

    public Logger logger = LoggerFactory.INSTANCE.getLogger(GameOfGoBlackboard.class);

    public void decode(byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            x = buffer.getInt();
            y = buffer.getInt();
            int r = buffer.getInt();
            int b = buffer.getInt();
            // The wire gives edges, not sizes. For example, x 100, y 50, right 400, bottom 250
            // gives w 300 and h 200.
            w = r - x;
            h = b - y;
            z = buffer.getInt();
            participatorNum = buffer.getInt();
            // A new list is made on each decode. A zero or negative count leaves it empty.
            participatorList = new ArrayList<>();
            for (int i = 0; i < participatorNum; i++) {
                GameOfGoBlackboard.BoardParticipator participator = new GameOfGoBlackboard.BoardParticipator();
                participator.userId = buffer.getLong();
                participator.nameSize = buffer.getInt();
                // A negative or oversized name length is turned into the same underflow error as a
                // truncated buffer, so the catch below handles both.
                if (participator.nameSize < 0 || participator.nameSize > buffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                byte[] temp = new byte[participator.nameSize];
                buffer.get(temp);
                // Names are UTF-8 and exactly nameSize bytes, with no terminator.
                participator.name = new String(temp, Charset.forName("UTF-8"));
                participator.identity = buffer.get();
                participator.userTag = buffer.get();
                participatorList.add(participator);
            }
            curState = buffer.getInt();
            // Only state 2 carries the sharer's uid.
            if (curState == 2) {
                uidSharing = buffer.getLong();
            }
            // Only state 0 carries board size and who moves first. Other states leave boardSize
            // and teacherFirst unchanged.
            if (curState == 0) {
                boardSize = buffer.get();
                teacherFirst = buffer.get();
            }
            // Any leftover byte signals the timing extension. extendedFlag is set before reading,
            // so fewer than 8 leftover bytes leave it at 1 and throw into the catch.
            if (buffer.hasRemaining()) {
                extendedFlag = 1;
                elapsedTime = buffer.getInt();
                sentTime = buffer.getInt();
            }
        } catch (BufferUnderflowException error) {
            error.printStackTrace();
            logger.error("GameOfGoBlackboard数据解析错误：" + error.toString());
        }
    }

    @Override
    public String toString() {
        return "GameOfGoBlackboard{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                ", z=" + z +
                ", participatorNum=" + participatorNum +
                ", participatorList=" + participatorList +
                ", curState=" + curState +
                ", uidSharing=" + uidSharing +
                ", boardSize=" + boardSize +
                ", teacherFirst=" + teacherFirst +
                ", elapsedTime=" + elapsedTime +
                ", sentTime=" + sentTime +
                '}';
    }

    /**
     * Set to 1 by decode when the trailing timing fields were present. Otherwise it is left as is,
     * 0 on a new object.
     */
    public short extendedFlag;

    /**
     * A non-static inner class, so each participant is tied to an enclosing board. decode supplies
     * that implicitly.
     */
    public class BoardParticipator {
        public long userId;
        public int nameSize;
        public String name;
        public byte identity;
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
}
