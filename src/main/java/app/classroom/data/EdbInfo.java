/*
 * Decodes a big-endian record of two ints followed by three length-prefixed strings: key, name and
 * URL. Each string is read through StringUtil.readString with charsetName. The strings must be
 * read in this order, because each length prefix sits directly after the previous string's bytes.
 */
package app.classroom.data;

import cn.galsalor.common.util.StringUtil;

import java.nio.ByteBuffer;

/**
 * 文件定义
 */
public class EdbInfo {
    public int version;
    public int fileSource;
    public String fileKey;
    public String edbName;
    public String fileUrl;
    /**
     * Every readString call in decode uses this value, so setting it before decode changes how all
     * three strings are interpreted.
     */
    public String charsetName = "UTF-16BE";

    /**
     * Reads from position 0 of a fresh buffer, so each call starts over. Too few bytes throws
     * BufferUnderflowException.
     */
    public void decode(byte[]data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        version = buffer.getInt();
        fileSource = buffer.getInt();
        int fileKey_lenth = buffer.getInt();
        this.fileKey = StringUtil.readString(buffer,fileKey_lenth,charsetName);
        int edbName_lenth = buffer.getInt();
        this.edbName = StringUtil.readString(buffer,edbName_lenth,charsetName);
        int fileUrl_lenth = buffer.getInt();
        this.fileUrl =  StringUtil.readString(buffer,fileUrl_lenth,charsetName);
    }

    @Override
    public String toString() {
        return "EdbInfo{" +
                "version=" + version +
                ", fileSourse=" + fileSource +
                ", fileKey='" + fileKey + '\'' +
                ", edbName='" + edbName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                '}';
    }

}
