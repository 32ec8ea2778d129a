/*
 * Holds a text label on the board, with position, colour, font size and text, and converts it to
 * and from two byte layouts and a Parcel. decode and encode use a fixed 24-byte record of
 * position, colour and font size with no text. decodeEdb and encodeEdb put the font size before
 * the colour and add a length-prefixed text body. Colour bytes travel in alpha, blue, green, red
 * order, and the Parcel form leaves out the text.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.nio.ByteBuffer;

public class DrawText implements Parcelable {

    public double positionX;
    public double positionY;
    public int textColor;
    public int fontSize;
    public String textData;

    /**
     * As an instance field, each DrawText fetches its own logger from the factory; decodeEdb logs
     * every record it decodes.
     */
    public Logger logger = LoggerFactory.INSTANCE.getLogger(DrawText.class);
    /**
     * Reads the four numeric fields in writeToParcel's order and leaves textData null.
     */
    public DrawText(Parcel in) {
        positionX = in.readDouble();
        positionY = in.readDouble();
        textColor = in.readInt();
        fontSize = in.readInt();
    }

    public DrawText(){

    }

    public static final Creator<DrawText> CREATOR = new Creator<DrawText>() {
        @Override
        public DrawText createFromParcel(Parcel in) {
            return new DrawText(in);
        }

        @Override
        public DrawText[] newArray(int size) {
            return new DrawText[size];
        }
    };

    /**
     * Colour follows the two coordinates and comes before fontSize; textData is not changed.
     */
    public void decode(ByteBuffer buffer){
        this.positionX = buffer.getDouble();
        this.positionY = buffer.getDouble();
        //---a--b---g---r---//
        int alpha = buffer.get()&0xff;
        int blue = buffer.get()&0xff;
        int green = buffer.get()&0xff;
        int red = buffer.get()&0xff;
        this.textColor = Color.argb(alpha,red,green,blue);
        //-------------------//
        this.fontSize = buffer.getInt();

    }


    /**
     * Font size comes before colour here, the reverse of decode, so reading one layout with the
     * other method misreads both fields.
     */
    public void decodeEdb(ByteBuffer buffer){
        this.positionX = buffer.getDouble();
        this.positionY = buffer.getDouble();
        this.fontSize = buffer.getInt();
        //---a--b---g---r---//
        int alpha = buffer.get()&0xff;
        int blue = buffer.get()&0xff;
        int green = buffer.get()&0xff;
        int red = buffer.get()&0xff;
        this.textColor = Color.argb(alpha,red,green,blue);
        //-------------------//
        int len = buffer.getInt();
        // The length prefix and the buffer are passed to StringUtil.readString to build textData.
        this.textData = StringUtil.readString(buffer,len);
        logger.info("===>decodeEDB"+toString());

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] encode(){
        // getLength is 24, exactly the two doubles, four colour bytes and fontSize written below.
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.putDouble(this.positionX);
        buffer.putDouble(this.positionY);
        //---a--b---g---r---//
        int alpha = Color.alpha(this.textColor);
        int red = Color.red(this.textColor);
        int green = Color.green(this.textColor);
        int blue = Color.blue(this.textColor);
        buffer.put((byte)alpha);
        buffer.put((byte)blue);
        buffer.put((byte)green);
        buffer.put((byte)red);
        //--------------------//
        buffer.putInt(this.fontSize);


        return buffer.array();
    }

    public byte[] encodeEdb(){
        ByteBuffer buffer = ByteBuffer.allocate(getEdbLength());
        buffer.putDouble(this.positionX);
        buffer.putDouble(this.positionY);
        buffer.putInt(this.fontSize);
        //---a--b---g---r---//
        int alpha = Color.alpha(this.textColor);
        int red = Color.red(this.textColor);
        int green = Color.green(this.textColor);
        int blue = Color.blue(this.textColor);
        buffer.put((byte)alpha);
        buffer.put((byte)blue);
        buffer.put((byte)green);
        buffer.put((byte)red);
        //--------------------//
        int length = StringUtil.getStringToByteLength(textData);
        buffer.putInt(length);
        buffer.put(StringUtil.getStringToBytes(textData));
        return buffer.array();
    }

    public int getEdbLength(){
        int len = StringUtil.getStringToByteLength(textData);
        // Two doubles 16 + font size 4 + colour 4 + length prefix 4, plus the text bytes. For
        // example, 10 text bytes give 38.
        return 8+8+4+4+4+len;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getLength() {
        // Two doubles 16 + colour 4 + font size 4 = 24.
        return 8+8+4+4;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextData() {
        return textData;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    @Override
    public String toString() {
        return "DrawText{" +
                "positionX=" + positionX +
                ", positionY=" + positionY +
                ", textColor=" + textColor +
                ", fontSize=" + fontSize +
                ", textData='" + textData + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeInt(textColor);
        // textData is not written, so a Parcel round trip loses the text.
        dest.writeInt(fontSize);
    }
}
