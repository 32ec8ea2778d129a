/*
 * Holds one question with its likes, status and on-screen box, and carries it in three forms: JSON
 * through the Gson SerializedName keys, a little-endian binary message, and an Android Parcel. In
 * the binary form each string is followed by a single zero byte; a count and list of member ids
 * come next, then six ints. encode allocates exactly getLength bytes, so the two methods must
 * count and write the same bytes. getContentByteArray removes zero bytes from the content before
 * it is both written and measured. The Parcel form leaves out unRead, containKey and sourceId.
 */
package cn.galsalor.liveroom.entity.molepalettes;

import android.os.Parcel;
import android.os.Parcelable;

import cn.galsalor.common.util.StringUtil;

import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Describe: 问题
 */
public class QuestionInfo
        implements Parcelable {
    @SerializedName("questionId")
    public String questionId;//问题ID
    @SerializedName("askerId")
    public long askerId;//提问人
    @SerializedName("content")
    public String content;//问题内容
    @SerializedName("likedMemberNumber")
    public int likedMemberNumber;//点赞成员数量
    @SerializedName("likedMember")
    public List<Long> likedMember;//点赞成员
    @SerializedName("status")
    public int status;//状态
    @SerializedName("x")
    public int x;//左上X
    @SerializedName("y")
    public int y;//左上Y
    @SerializedName("width")
    public int width;//容器宽度
    @SerializedName("height")
    public int height;//容器高度
    @SerializedName("zIndex")
    public int zIndex;//叠加等级
    /**
     * The JSON key is isUnRead, not the field name.
     */
    @SerializedName("isUnRead")
    public boolean unRead;//消息是否未读
    @SerializedName("isContainKey")
    public boolean containKey;//是否包含关键字段
    @SerializedName("sourceId")
    public long sourceId;

    public QuestionInfo() {
    }

    /**
     * Reads in writeToParcel's order. unRead, containKey and sourceId are not in the Parcel, so
     * they keep their defaults here.
     */
    public QuestionInfo(Parcel in) {
        questionId = in.readString();
        askerId = in.readLong();
        content = in.readString();
        likedMemberNumber = in.readInt();
        likedMember = new ArrayList<Long>();
        in.readList(likedMember, Long.class.getClassLoader());
        status = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        zIndex = in.readInt();
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    /**
     * Null or empty input returns early and leaves every field as it was. A truncated message
     * throws BufferUnderflowException partway through.
     */
    public void decode(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // Little-endian here, unlike ByteBuffer's big-endian default, so both ends must use this
        // order for the longs and ints.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.questionId = StringUtil.readString(buffer);
        this.askerId = buffer.getLong();
        this.content = StringUtil.readString(buffer);
        // The count comes from the message, and the loop trusts it: a count larger than the
        // remaining bytes allow throws BufferUnderflowException.
        this.likedMemberNumber = buffer.getInt();
        this.likedMember = new ArrayList<>();
        for (int i = 0; i < likedMemberNumber; i++) {
            long l = buffer.getLong();
            this.likedMember.add(l);
        }
        this.status = buffer.getInt();
        this.x = buffer.getInt();
        this.y = buffer.getInt();
        this.width = buffer.getInt();
        this.height = buffer.getInt();
        this.zIndex = buffer.getInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order decode reads them. The buffer is exactly getLength bytes, so
     * any change here needs the same change in getLength.
     */
    public byte[] encode() {
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(StringUtil.getStringToBytes(questionId));
        // A single zero byte follows the id, and another follows the content below.
        buffer.put((byte) 0);
        buffer.putLong(askerId);
        // Zero bytes are stripped from the content first, so the only zero in its slot is the one
        // appended after it.
        buffer.put(getContentByteArray(StringUtil.getStringToBytes(content)));
        buffer.put((byte) 0);
        // Writes the real list size rather than likedMemberNumber; a null list is sent as count 0
        // with no ids.
        if (likedMember != null) {
            buffer.putInt(likedMember.size());
            for (int i = 0; i < likedMember.size(); i++) {
                buffer.putLong(likedMember.get(i));
            }
        } else {
            buffer.putInt(0);
        }
        buffer.putInt(status);
        buffer.putInt(x);
        buffer.putInt(y);
        buffer.putInt(width);
        buffer.putInt(height);
        buffer.putInt(zIndex);
        return buffer.array();
    }

    public long getAskerId() {
        return askerId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Drops every zero byte from the array. For example, {65, 0, 66, 0} becomes {65, 66}.
     */
    public byte[] getContentByteArray(byte[] bytes) {
        List<Byte> list = ArraysKt.asList(bytes);
        List<Byte> collection = new ArrayList<Byte>(list);
        // Walks backward so each removal only shifts elements after i, keeping index i in
        // collection aligned with bytes[i].
        for (int i = bytes.length - 1; i >= 0; i--) {
            if (bytes[i] == 0) {
                Byte r = collection.remove(i);
            }
        }
        return ArraysKt.toByteArray(collection.toArray(new Byte[0]));
    }

    public int getHeight() {
        return height;
    }

    /**
     * Must count the same bytes encode writes, or allocate gives a buffer that overflows or ends
     * in unused zeros.
     */
    public int getLength() {
        int likedMemberLength = 0;
        if (likedMember != null) {
            likedMemberLength = likedMember.size() * Long.BYTES;
        }
        // Apart from the two strings, the total is 1 + 8 + 1 + 4 + 8n + 24 bytes. With two liked
        // members that is 54 bytes, plus the id and the zero-stripped content.
        int result = StringUtil.getStringToByteLength(questionId) + 1 + 8
                + getContentByteArray(StringUtil.getStringToBytes(content)).length
                + 1 + 4 + likedMemberLength + 4 + 4 + 4 + 4 + 4 + 4;
        return result;
    }

    public List<Long> getLikedMember() {
        return likedMember;
    }

    public int getLikedMemberNumber() {
        return likedMemberNumber;
    }

    public String getQuestionId() {
        return questionId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isContainKey() {
        return containKey;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setAskerId(long askerId) {
        this.askerId = askerId;
    }

    public void setContainKey(boolean containKey) {
        this.containKey = containKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLikedMember(List<Long> likedMember) {
        this.likedMember = likedMember;
    }

    public void setLikedMemberNumber(int likedMemberNumber) {
        this.likedMemberNumber = likedMemberNumber;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    @Override
    public String toString() {
        return "QuestionInfo{" +
                "questionId='" + questionId + '\'' +
                ", askerId=" + askerId +
                ", content='" + content + '\'' +
                ", likedMemberNumber=" + likedMemberNumber +
                ", likedMember=" + likedMember +
                ", status=" + status +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", zIndex=" + zIndex +
                ", isUnRead=" + unRead +
                ", sourceId=" + sourceId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeLong(askerId);
        dest.writeString(content);
        dest.writeInt(likedMemberNumber);
        dest.writeList(likedMember);
        dest.writeInt(status);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(zIndex);
    }

}
