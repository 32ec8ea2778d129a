/*
 * Holds one student's selected answer bytes and timing, orders answers by response speed, and
 * works out its encoded size. compareTo puts students with a selection ahead of those without,
 * faster before slower, and breaks ties by userId. copyFrom takes over answer and timing fields
 * but keeps identity, name and protocol flag.
 */
package app.classroom.data;

import cn.galsalor.common.util.StringUtil;

import java.util.Arrays;

public class SelectorToolStudentAnswer implements Comparable {

    public Long userId;
    public int selectAnswerNum;
    public byte[] selectAnswer;
    public String userName;
    public byte commited;
    public int recvQTime;
    public int lastComTime;
    /**
     * When true, byteLength also counts a 4-byte prefix and the byte length of userName.
     */
    public boolean isNewProtocol = false;

    /**
     * 根据两个用户答题速度排序大小
     */
    @Override
    public int compareTo(Object o) {
        // Any object that is not a SelectorToolStudentAnswer compares as -1.
        if (o instanceof SelectorToolStudentAnswer) {
            SelectorToolStudentAnswer answer2 = (SelectorToolStudentAnswer) o;
            if (answer2.selectAnswerNum > 0 && selectAnswerNum > 0) {
                // Response time is lastComTime minus recvQTime; e.g. received at 10 and last
                // committed at 15 gives 5, which sorts before another student's 8.
                int o1Time = lastComTime - recvQTime;
                int o2Time = answer2.lastComTime - answer2.recvQTime;
                if (o1Time == o2Time) {
                    // Equal response times fall back to userId order, which must then be non-null.
                    return userId.compareTo(answer2.userId);
                } else if (o1Time > o2Time) {
                    return 1;
                } else {
                    return -1;
                }
            } else if (selectAnswerNum == 0 && answer2.selectAnswerNum == 0) {
                return userId.compareTo(answer2.userId);
            } else if (selectAnswerNum > 0) {
                return -1;
            } else {
                return 1;
            }
        }
        return -1;
    }

    public SelectorToolStudentAnswer() {
    }

    public SelectorToolStudentAnswer(long userId) {
        this.userId = userId;
    }

    /**
     * 获取所占字节长度
     *
     * @return byteLength
     */
    public int byteLength() {
        // Example: 3 answer bytes in the old protocol give 12 + 1 + 4 + 3 + 4 = 24; in the new
        // protocol a 6-byte name adds 4 + 6 for 34.
        int length = 12 + 1 + 4 + selectAnswer.length;
        if (isNewProtocol) length += 4 + StringUtil.getStringToByteLength(userName);
        length += 4;
        return length;
    }

    public void copyFrom(SelectorToolStudentAnswer selectorToolStudentAnswer) {
        this.commited = selectorToolStudentAnswer.commited;
        this.recvQTime = selectorToolStudentAnswer.recvQTime;
        this.lastComTime = selectorToolStudentAnswer.lastComTime;
        // The answer array reference is shared, not copied, so later changes to it show in both
        // objects.
        this.selectAnswer = selectorToolStudentAnswer.selectAnswer;
        this.selectAnswerNum = selectorToolStudentAnswer.selectAnswerNum;
    }

    @Override
    public String toString() {
        return "SelectorToolStudentAnswerInfo{" +
                "userId=" + userId +
                ", selectAnswerNum=" + selectAnswerNum +
                ", selectAnswer=" + Arrays.toString(selectAnswer) +
                ", userName='" + userName + '\'' +
                ", commited=" + commited +
                ", recvQTime=" + recvQTime +
                ", lastComTime=" + lastComTime +
                ", isNewProtocol=" + isNewProtocol +
                '}';
    }
}
