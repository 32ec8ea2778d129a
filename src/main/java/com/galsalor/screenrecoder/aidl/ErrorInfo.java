/*
 * An error report that is both a throwable Exception and a Parcelable, so it can reach the
 * listener through onError as a code and a message.
 */
package com.galsalor.screenrecoder.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录屏错误(AIDL parcelable)
 */
public class ErrorInfo extends Exception implements Parcelable {
    public int errCode;
    public String errMsg;

    public ErrorInfo() {
    }

    /**
     * Passes errMsg to Exception so getMessage returns it; the errCode and errMsg fields are what
     * writeToParcel sends.
     */
    public ErrorInfo(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    protected ErrorInfo(Parcel in) {
        errCode = in.readInt();
        errMsg = in.readString();
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorInfo> CREATOR = new Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel in) {
            return new ErrorInfo(in);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };
}
