/*
 * Holds one line stroke and converts it between its fields and three byte layouts. decode and
 * encode handle a fixed record of colour, width and a single point, while decodeEdb, encodeEdb and
 * decodeBezierEdb handle a header followed by a length-prefixed block of little-endian point data.
 * Colour always travels as four bytes in alpha, blue, green, red order and is rebuilt with
 * Color.argb. The Parcel form carries only colour, width and the single point, so lock, pointNum
 * and pointEdbs are not kept across a Parcel.
 */
package cn.galsalor.liveroom.entity.blackboards;

import app.draw.PointEdb;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

//线条
public class DrawLine implements Parcelable {
        public int color;
        public int lineWidth;
        public double pointX;
        public double pointY;
        /**
         * Set by decode only when a byte remains after the point; otherwise it keeps its earlier
         * value.
         */
        public byte lock;
    //编辑模式点的个数
    public int pointNum;
    //编辑模式的点信息
    public List<PointEdb> pointEdbs;

        public DrawLine(){

        }


        /**
         * Reads the four fields in the same order writeToParcel writes them, so the two must
         * change together.
         */
        public DrawLine(Parcel in) {
            color = in.readInt();
            lineWidth = in.readInt();
            pointX = in.readDouble();
            pointY = in.readDouble();
        }
        public static final Creator<DrawLine> CREATOR = new Creator<DrawLine>() {
            @Override
            public DrawLine createFromParcel(Parcel in) {
                return new DrawLine(in);
            }

            @Override
            public DrawLine[] newArray(int size) {
                return new DrawLine[size];
            }
        };

    //编辑模式使用
    public void decodeBezierEdb(ByteBuffer buffer){
        // Header values are read in the caller's buffer order; only the copied point block below
        // is forced to little-endian.
        this.lineWidth = buffer.getInt();
        int alpha = buffer.get()&0xff;
        int blue = buffer.get()&0xff;
        int green = buffer.get()&0xff;
        int red = buffer.get()&0xff;
        this.color = Color.argb(alpha,red,green,blue);
        this.pointNum = buffer.getInt();
        int len = buffer.getInt();
        // A negative or oversized length is rejected before allocating, so a bad prefix fails here
        // rather than at new byte[len].
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] info = new byte[len];
        buffer.get(info);
        // Reading points from a separate copy keeps them within len bytes and leaves the outer
        // buffer's byte order unchanged.
        ByteBuffer infoBuffer = ByteBuffer.wrap(info);
        infoBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Capacity is capped by how many 24-byte triples len can hold, so a huge pointNum cannot
        // force a huge allocation; for example, pointNum 1000 with len 48 gives capacity 2.
        this.pointEdbs = new ArrayList<>(Math.min(Math.max(this.pointNum, 0), len / (Double.SIZE / 8 * 3)));
        PointEdb pointEdb;
        // The loop still runs pointNum times, so if len holds fewer triples getDouble throws
        // BufferUnderflowException; a negative pointNum leaves the list empty.
        for (int i = 0; i < pointNum; i++) {
            pointEdb = new PointEdb();
            pointEdb.pointX = infoBuffer.getDouble();
            pointEdb.pointY = infoBuffer.getDouble();
            pointEdb.scale = infoBuffer.getDouble();
            this.pointEdbs.add(pointEdb);
        }
    }

    /**
     * Uses the same layout as decodeBezierEdb, but each point is a 16-byte x,y pair with no scale,
     * which matches what encodeEdb writes.
     */
    public void decodeEdb(ByteBuffer buffer){
        this.lineWidth = buffer.getInt();
        int alpha = buffer.get()&0xff;
        int blue = buffer.get()&0xff;
        int green = buffer.get()&0xff;
        int red = buffer.get()&0xff;
        this.color = Color.argb(alpha,red,green,blue);
        this.pointNum = buffer.getInt();
        int len = buffer.getInt();
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] info = new byte[len];
        buffer.get(info);
        ByteBuffer infoBuffer = ByteBuffer.wrap(info);
        infoBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // len / 16 caps the capacity, so len 48 allows at most 3 points.
        this.pointEdbs = new ArrayList<>(Math.min(Math.max(this.pointNum, 0), len / (Double.SIZE / 8 * 2)));
        PointEdb pointEdb;
        for (int i = 0; i < pointNum; i++) {
            pointEdb = new PointEdb();
            pointEdb.pointX = infoBuffer.getDouble();
            pointEdb.pointY = infoBuffer.getDouble();
            this.pointEdbs.add(pointEdb);
        }
    }

    public byte[] encodeEdb(){
        // A newly allocated buffer is big-endian, so the header and the length prefix are written
        // big-endian before the switch below.
        ByteBuffer buffer = ByteBuffer.allocate(getEdbLength());
        buffer.putInt(this.lineWidth);
        //-----颜色值 a--b--g--r-----
        int alpha = Color.alpha(this.color);
        int red = Color.red(this.color);
        int green = Color.green(this.color);
        int blue = Color.blue(this.color);
        buffer.put((byte) alpha);
        buffer.put((byte) blue);
        buffer.put((byte) green);
        buffer.put((byte) red);
        //------
        buffer.putInt(this.pointNum);
        // The field pointNum is written, not pointEdbs.size(), so callers must keep the two equal
        // for the reader's loop to match the points. When pointEdbs is null the length int is
        // skipped, but getEdbLength still reserved 16 bytes, so the last four stay zero and read
        // back as len 0.
        if(pointEdbs != null){
            //长度*double个数*2个轴
            buffer.putInt(pointEdbs.size()*Double.SIZE/8*2);
            // Only the point doubles are little-endian, which matches the infoBuffer order that
            // decodeEdb uses.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < pointEdbs.size(); i++) {
                buffer.putDouble(pointEdbs.get(i).pointX);
                buffer.putDouble(pointEdbs.get(i).pointY);
            }
        }
        return buffer.array();
    }

    /**
     * Unlike the Edb forms, colour comes before width here, and the record holds a single point
     * rather than a list.
     */
    public void decode(ByteBuffer buffer){
        //---a--b---g---r---//
        int alpha = buffer.get()&0xff;
        int blue = buffer.get()&0xff;
        int green = buffer.get()&0xff;
        int red = buffer.get()&0xff;
        this.color = Color.argb(alpha,red,green,blue);
        //--------------------//
        this.lineWidth = buffer.getInt();
        this.pointX = buffer.getDouble();
        this.pointY = buffer.getDouble();
        // The trailing lock byte is optional; encode never writes it, so a round trip through
        // encode leaves lock at its earlier value.
        if (buffer.remaining() > 0){
            this.lock = buffer.get();
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] encode(){
        ByteBuffer buffer = ByteBuffer.allocate(getLength());
        //---a--b---g---r---//
        int alpha = Color.alpha(this.color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        buffer.put((byte)alpha);
        buffer.put((byte)blue);
        buffer.put((byte)green);
        buffer.put((byte)red);
        //--------------------//
        buffer.putInt(this.lineWidth);
        buffer.putDouble(this.pointX);
        buffer.putDouble(this.pointY);
        return buffer.array();
    }

    public int getColor() {
        return color;
    }

    public int getEdbLength() {
        // Width, colour, pointNum and the length prefix take 16 bytes, plus 16 per point; 3 points
        // give 64.
        return 4+4+4+4+(pointEdbs == null ? 0 : pointEdbs.size()*Double.SIZE/8*2);
    }

    public int getLength() {
        // Colour 4 + width 4 + two doubles 16 = 24, which is exactly what encode fills.
        return 4+4+8+8;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public byte getLock() {
        return lock;
    }

    public List<PointEdb> getPointEdbs() {
        return pointEdbs;
    }

    public int getPointNum() {
        return pointNum;
    }


    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLock(byte lock) {
        this.lock = lock;
    }

    public void setPointEdbs(List<PointEdb> pointEdbs) {
        this.pointEdbs = pointEdbs;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    @Override
    public String toString() {
        return "DrawLine{" +
                "color=" + color +
                ", lineWidth=" + lineWidth +
                ", pointX=" + pointX +
                ", pointY=" + pointY +
                ", lock=" + lock +
                ", pointNum=" + pointNum +
                ", pointEdbs=" + pointEdbs +
                '}';
    }

    @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(color);
            dest.writeInt(lineWidth);
            dest.writeDouble(pointX);
            dest.writeDouble(pointY);

        }
}
