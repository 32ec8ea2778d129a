/*
 * Holds a user's profile fields and token, and can be passed between Android components as a
 * Parcelable. Each field has a one-argument setter that only updates memory and a two-argument
 * form that, when its flag is true, hands the whole object to InfoManager.setUserInfo. So several
 * fields can be changed quietly and then saved together by one final setter call with true.
 */
package com.sylavia.lily_base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylavia.lily_base.utils.sp.InfoManager;

public class User implements Parcelable{

    private String nickName;
    private String englishName;
    private String avatar;
    private int gender;
    private long userId;
    private String phone;
    private String token;

    public User() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (three strings, an int, a long,
     * two strings); changing one order without the other shifts every later field.
     */
    protected User(Parcel in) {
        nickName = in.readString();
        englishName = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        userId = in.readLong();
        phone = in.readString();
        token = in.readString();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        setNickName(nickName,false);
    }

    /**
     * Only saves when apply is true; setNickName(name) passes false, so the change stays in memory
     * until a later setter call with true saves the whole object.
     */
    public void setNickName(String nickName,boolean apply) {
        this.nickName = nickName;
        if(apply){
            apply();
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        setToken(token,false);
    }

    public void setToken(String token,boolean apply) {
        this.token = token;
        if(apply){
            apply();
        }
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        setEnglishName(englishName,false);
    }
    public void setEnglishName(String englishName,boolean apply) {
        this.englishName = englishName;
        if(apply){
            apply();
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
       setAvatar(avatar,false);
    }

    public void setAvatar(String avatar,boolean apply) {
        this.avatar = avatar;
        if(apply){
            apply();
        }
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        setGender(gender,false);
    }
    public void setGender(int gender,boolean apply) {
        this.gender = gender;
        if(apply){
            apply();
        }
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        setUserId(userId,false);
    }

    public void setUserId(long userId,boolean apply) {
        this.userId = userId;
        if(apply){
            apply();
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        setPhone(phone,false);
    }

    public void setPhone(String phone,boolean apply) {
        this.phone = phone;
        if(apply){
            apply();
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(englishName);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeLong(userId);
        dest.writeString(phone);
        dest.writeString(token);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a User from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field in declaration order, token included.
        return "User{" +
                "nickName='" + nickName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", userId=" + userId +
                ", phone='" + phone + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    //保存当前用户信息
    private void apply(){
        // Passes this object itself, so whatever every field holds right now is saved, not just
        // the field that was just set.
        InfoManager.setUserInfo(this);
    }
}
