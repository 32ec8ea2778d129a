/*
 * Holds pen and text drawing settings: sizes, palette positions and a shape position. Gson
 * serialises it under the field names given, and it also passes through a Parcel. Every
 * constructor except the Parcel one calls initData to build a fixed 12-colour palette, and the
 * positions are meant as indexes into that colorList. The parcel carries only the five ints, so an
 * object read from a parcel has a null colorList until initData is called.
 */
package cn.galsalor.liveroom.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔大小颜色状态类
 */
public class DrawPenSizeColorState implements Parcelable {

    @SerializedName("colorList")
    public List<Integer> colorList;
    @SerializedName("penSize")
    public int penSize;
    @SerializedName("textSize")
    public int textSize;
    @SerializedName("penColorPosition")
    public int penColorPosition;
    @SerializedName("textColorPosition")
    public int textColorPosition;
    @SerializedName("penShapePosition")
    public int penShapePosition;

    public DrawPenSizeColorState() {
        initData();
    }

    public DrawPenSizeColorState(int penSize, int penColorPosition) {
        this.penSize = penSize;
        this.penColorPosition = penColorPosition;
        initData();
    }

    public DrawPenSizeColorState(int penSize, int penColorPosition, int textSize) {
        this.penSize = penSize;
        this.penColorPosition = penColorPosition;
        this.textSize = textSize;
        initData();
    }

    /**
     * In this constructor textColorPosition comes before textSize. That differs from the
     * three-argument constructor and from the parcel order.
     */
    public DrawPenSizeColorState(int penSize, int penColorPosition, int textColorPosition, int textSize) {
        this.penSize = penSize;
        this.penColorPosition = penColorPosition;
        this.textColorPosition = textColorPosition;
        this.textSize = textSize;
        initData();
    }

    public DrawPenSizeColorState(int penSize, int penColorPosition, int textColorPosition, int textSize, int penShapePosition) {
        this.penSize = penSize;
        this.penColorPosition = penColorPosition;
        this.textColorPosition = textColorPosition;
        this.textSize = textSize;
        this.penShapePosition = penShapePosition;
        initData();
    }

    /**
     * Each call replaces colorList with a new list. Indexes 0 to 3 are neutrals and 4 to 11 are
     * hues; index 4 matches the default colour of DrawPenColorCheckView.
     */
    public void initData() {
        colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#FFFFFF"));
        colorList.add(Color.parseColor("#9B9B9B"));
        colorList.add(Color.parseColor("#2E3037"));
        colorList.add(Color.parseColor("#000000"));

        colorList.add(Color.parseColor("#FB2800"));
        colorList.add(Color.parseColor("#FC7802"));
        colorList.add(Color.parseColor("#FED500"));
        colorList.add(Color.parseColor("#96CE3A"));
        colorList.add(Color.parseColor("#2CD7D1"));
        colorList.add(Color.parseColor("#1A95F4"));
        colorList.add(Color.parseColor("#8B6AC4"));
        colorList.add(Color.parseColor("#FC9A9D"));
    }

    /**
     * Reads in exactly the order writeToParcel writes: penSize, textSize, penColorPosition,
     * textColorPosition, penShapePosition. Changing one side without the other mixes up the
     * fields.
     */
    public DrawPenSizeColorState(Parcel in) {
        this.penSize = in.readInt();
        this.textSize = in.readInt();
        this.penColorPosition = in.readInt();
        this.textColorPosition = in.readInt();
        this.penShapePosition = in.readInt();
    }

    public static final Creator<DrawPenSizeColorState> CREATOR = new Creator<DrawPenSizeColorState>() {

        @Override
        public DrawPenSizeColorState createFromParcel(Parcel in) {
            return new DrawPenSizeColorState(in);
        }

        @Override
        public DrawPenSizeColorState[] newArray(int size) {
            return new DrawPenSizeColorState[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.penSize);
        dest.writeInt(this.textSize);
        dest.writeInt(this.penColorPosition);
        dest.writeInt(this.textColorPosition);
        dest.writeInt(this.penShapePosition);
    }
}
