/*
 * Holds an image placed on the board, with its position, two scale factors, a scaled size and the
 * raw image bytes, and converts it to and from two byte layouts and a Parcel. Both layouts are six
 * doubles, a four-byte length and the image bytes; they differ in how far they trust the length.
 * decode takes every remaining byte whatever pixMapLen says, while decodeEdb reads exactly
 * pixMapLen bytes. encode writes the pixMapLen field, while encodeEdb writes the real array
 * length.
 */
package cn.galsalor.liveroom.entity.blackboards;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

//网络图片
public class DrawPixmap implements Parcelable {

    public double positionX;
    public double positionY;
    public double xscale;
    public double yscale;
    public double scaledWidth;
    public double scaledHeight;
    /**
     * This holds the length read from or written to the stream, and no setter keeps it in step
     * with pixMapData.length.
     */
    public int pixMapLen;
    public byte[] pixMapData;

    public DrawPixmap(){

    }

    /**
     * The read order must match writeToParcel; the image bytes round-trip through writeByteArray
     * and createByteArray.
     */
    public DrawPixmap(Parcel in) {
        positionX = in.readDouble();
        positionY = in.readDouble();
        xscale = in.readDouble();
        yscale = in.readDouble();
        scaledWidth = in.readDouble();
        scaledHeight = in.readDouble();
        pixMapLen = in.readInt();
        pixMapData = in.createByteArray();
    }

    public static final Creator<DrawPixmap> CREATOR = new Creator<DrawPixmap>() {
        @Override
        public DrawPixmap createFromParcel(Parcel in) {
            return new DrawPixmap(in);
        }

        @Override
        public DrawPixmap[] newArray(int size) {
            return new DrawPixmap[size];
        }
    };

    /**
     * Values are read in the caller's buffer order.
     */
    public void decode(ByteBuffer buffer){
        this.positionX = buffer.getDouble();
        this.positionY = buffer.getDouble();
        this.xscale = buffer.getDouble();
        this.yscale = buffer.getDouble();
        this.scaledWidth = buffer.getDouble();
        this.scaledHeight = buffer.getDouble();
        this.pixMapLen = buffer.getInt();
        // The array is sized from limit minus position, so the image takes everything left in the
        // buffer; with pixMapLen 100 and 120 bytes left, pixMapData gets all 120 bytes.
        this.pixMapData = new byte[buffer.limit()-buffer.position()];
        buffer.get(pixMapData);
    }

    /**
     * Unlike decode, this reads exactly pixMapLen bytes and leaves anything after them. When
     * pixMapLen is zero or negative, pixMapData is set to an empty array.
     */
    public void decodeEdb(ByteBuffer buffer){
        this.positionX = buffer.getDouble();
        this.positionY = buffer.getDouble();
        this.xscale = buffer.getDouble();
        this.yscale = buffer.getDouble();
        this.scaledWidth = buffer.getDouble();
        this.scaledHeight = buffer.getDouble();
        this.pixMapLen = buffer.getInt();
        if(pixMapLen>0){
            if (pixMapLen > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            this.pixMapData = new byte[pixMapLen];
            buffer.get(pixMapData);
        } else {
            this.pixMapData = new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] encode(){
        // The buffer is sized from pixMapData.length, but the pixMapLen field is written as the
        // prefix, so a reader that trusts the prefix sees the field value even when it differs
        // from the data length; pixMapData must not be null.
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        buffer.putDouble(this.positionX);
        buffer.putDouble(this.positionY);
        buffer.putDouble(this.xscale);
        buffer.putDouble(this.yscale);
        buffer.putDouble(this.scaledWidth);
        buffer.putDouble(this.scaledHeight);
        buffer.putInt(this.pixMapLen);
        buffer.put(this.pixMapData);
        return buffer.array();
    }

    public byte[] encodeEdb(){
        ByteBuffer buffer = ByteBuffer.allocate(getEdbLength());
        buffer.putDouble(this.positionX);
        buffer.putDouble(this.positionY);
        buffer.putDouble(this.xscale);
        buffer.putDouble(this.yscale);
        buffer.putDouble(this.scaledWidth);
        buffer.putDouble(this.scaledHeight);
        // The actual array length is written, so the prefix always matches the bytes that follow,
        // as decodeEdb expects.
        buffer.putInt(this.pixMapData.length);
        buffer.put(this.pixMapData);
        return buffer.array();
    }
    public int getEdbLength(){
        // Six doubles 48 + length int 4 + image bytes; a 1000-byte image gives 1052.
        return 6*8+4+pixMapData.length;
    }

    public int getLength(){
        // Returns the same size as getEdbLength, since both layouts have the same shape.
        return 6*8+4+pixMapData.length;
    }

    public byte[] getPixMapData() {
        return pixMapData;
    }

    public int getPixMapLen() {
        return pixMapLen;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getScaledHeight() {
        return scaledHeight;
    }

    public double getScaledWidth() {
        return scaledWidth;
    }

    public double getXscale() {
        return xscale;
    }

    public double getYscale() {
        return yscale;
    }

    public void setPixMapData(byte[] pixMapData) {
        this.pixMapData = pixMapData;
    }

    public void setPixMapLen(int pixMapLen) {
        this.pixMapLen = pixMapLen;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }

    public void setScaledHeight(double scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public void setScaledWidth(double scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public void setXscale(double xscale) {
        this.xscale = xscale;
    }

    public void setYscale(double yscale) {
        this.yscale = yscale;
    }

    @Override
    public String toString() {
        return "DrawPixmap : [" +
                "  positionX =  "  + this.positionX + ";" +
                "  positionY =  "  + this.positionY + ";" +
                "  xscale =  "  + this.xscale + ";" +
                "  yscale =  "  + this.yscale + ";" +
                "  scaledWidth =  "  + this.scaledWidth + ";" +
                "  scaledHeight =  "  + this.scaledHeight + ";" +
                "  pixMapLen =  "  + this.pixMapLen + ";" +
                "  pixMapData =  "  + this.pixMapData + ";" +
                " ]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeDouble(xscale);
        dest.writeDouble(yscale);
        dest.writeDouble(scaledWidth);
        dest.writeDouble(scaledHeight);
        dest.writeInt(pixMapLen);
        // pixMapLen and pixMapData are written separately, so any mismatch between them survives a
        // Parcel round trip.
        dest.writeByteArray(pixMapData);
    }
}
