/*
 * Holds a selector tool's layout, answer bytes, member list, timing and state, and works out the
 * size of its encoded form. byteLength counts a member section only when isNewProtocol is false,
 * and hasMember searches the member list for a user id.
 */
package app.classroom.data;

import cn.galsalor.common.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class SelectorToolGlobalData {

    public int posX;                //组件x坐标
    public int posY;                //组件y坐标
    public int width;               //组件宽度
    public int height;              //组件高度
    public int posZ;                //组件Index
    public int correctAnswerNum;    //正确答案数量
    public byte[] correctAnswer;    //正确答案
    public int allAnswerNum;        //全部答案数量
    public byte[] allAnswer;        //全部答案

    /**
     * When true, byteLength leaves out the whole member section, so members may stay unset.
     */
    public boolean isNewProtocol = false;
    public int memberNum;
    public List<Member> members;
    public int sentTime;
    public int collectTime;
    public int curState;            //状态

    /**
     * 获取所占字节长度
     *
     * @return byteLength
     */
    public int byteLength() {
        // With isNewProtocol false, members must be non-null; each member adds 12 + 1 + its name's
        // byte length, and the list adds a fixed 4 even when empty.
        int memberLength = 0;
        if (!isNewProtocol) {
            for (int i = 0; i < members.size(); i++) {
                memberLength += (12 + 1 + StringUtil.getStringToByteLength(members.get(i).name));
            }
            // Example: members with 3-byte and 5-byte names give (13 + 3) + (13 + 5) + 4 = 38.
            memberLength += 4;
        }
        // Six ints (24), the correct answer bytes, 4, all answer bytes, the member section, then
        // 12 more; e.g. 2 correct bytes, 4 total bytes, new protocol: 24 + 2 + 4 + 4 + 0 + 12 =
        // 46.
        return 4 * 6 + correctAnswer.length + 4 + allAnswer.length + memberLength + 12;
    }

    /**
     * 判断用户是否存在
     */
    public boolean hasMember(long id) {
        // A null or empty list returns false; otherwise the first userId match returns true.
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).userId == id) return true;
            }
        }
        return false;
    }

    /**
     * Inner non-static class, so each Member needs an enclosing SelectorToolGlobalData; byteLength
     * measures name directly and ignores nameSize.
     */
    public class Member {
        public long userId;
        public int nameSize;
        public String name;
        public byte identity;

        @Override
        public String toString() {
            return "Member{" +
                    "userId=" + userId +
                    ", nameSize=" + nameSize +
                    ", name='" + name +
                    ", identity=" + identity +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SelectorToolGlobalDataInfo{" +
                "x=" + posX +
                ", y=" + posY +
                ", w=" + width +
                ", h=" + height +
                ", z=" + posZ +
                ", correctAnswerNum=" + correctAnswerNum +
                ", correctAnswer=" + Arrays.toString(correctAnswer) +
                ", allAnswerNum=" + allAnswerNum +
                ", allAnswer=" + Arrays.toString(allAnswer) +
                ", memberNum=" + memberNum +
                ", members=" + members +
                ", sentTime=" + sentTime +
                ", collectTime=" + collectTime +
                ", curState=" + curState +
                ", isNewProtocol=" + isNewProtocol +
                '}';
    }
}
