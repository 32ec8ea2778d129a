/*
 * Carries one phone contact with an id, nickname, mobile, gender byte, birthday, location,
 * signature, avatar and a checked flag. The @SerializedName keys map these to JSON, with checked
 * read from "isChecked". The class also implements Parcelable: the Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both together.
 */
package cn.galsalor.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PhoneContact implements Parcelable {
    @SerializedName("contactId")
    public String contactId;
    @SerializedName("nickName")
    public String nickName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("gender")
    public byte gender;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("location")
    public String location;
    @SerializedName("sign")
    public String sign;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContactId() {
        return contactId;
    }

    public byte getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Removes ASCII spaces only, so "12 34" is stored as "1234", while tabs and other whitespace
     * stay. Null and "" are stored unchanged because TextUtils.isEmpty guards the replace. Gson
     * fills the field directly, so values read from JSON keep their spaces.
     */
    public void setMobile(String mobile) {
        this.mobile = !TextUtils.isEmpty(mobile)?mobile.replace(" ",""):mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @SerializedName("avatar")
    public String avatar;

    public boolean isChecked() {
        return checked;
    }

    @SerializedName("isChecked")
    public boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public PhoneContact() {
    }

    /**
     * Reads nine values in writeToParcel's sequence; the last byte is nonzero when the contact is
     * checked.
     */
    public PhoneContact(Parcel in) {
        contactId = in.readString();
        nickName = in.readString();
        mobile = in.readString();
        gender = in.readByte();
        birthday = in.readString();
        location = in.readString();
        sign = in.readString();
        avatar = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * Parcelable requires a static field named exactly CREATOR. It rebuilds a contact from a
     * Parcel through the Parcel constructor.
     */
    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(nickName);
        dest.writeString(mobile);
        dest.writeByte(gender);
        dest.writeString(birthday);
        dest.writeString(location);
        dest.writeString(sign);
        dest.writeString(avatar);
        // Stores the boolean as 1 or 0, which the Parcel constructor turns back into a boolean
        // with != 0.
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
