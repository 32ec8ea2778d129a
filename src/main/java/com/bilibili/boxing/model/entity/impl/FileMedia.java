/*
 * FileMedia is a Parcelable picker entry for one filesystem item. It holds the parent path,
 * last-modified time, whether the item is a regular file, its name, a child count, an integer
 * mime-type code and a size string, and getType always reports FILE. The Parcel constructor reads
 * fields in the same order writeToParcel writes them, after the superclass's own fields, so the
 * two must always be changed together.
 */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.BaseMedia;

public class FileMedia extends BaseMedia implements Parcelable {

    public int getFileCount() {
        return fileCount;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }

    @Override
    public TYPE getType() {
        return TYPE.FILE;
    }

    public String getmSize() {
        return mSize;
    }

    public boolean isFile() {
        return this.regularFile;
    }

    public void setFileCount(int paramInt) {
        this.fileCount = paramInt;
    }

    public void setIsFile(boolean paramBoolean) {
        this.regularFile = paramBoolean;
    }

    public void setLastModified(long paramLong) {
        this.lastModified = paramLong;
    }

    public void setMimeType(int paramInt) {
        this.mimeType = paramInt;
    }

    public void setName(String paramString) {
        this.name = paramString;
    }

    public void setParent(String paramString) {
        this.parent = paramString;
    }

    public void setmSize(String paramString) {
        this.mSize = paramString;
    }

    public String toString() {
        return "FileMedia{parent='" + this.parent + '\'' + ", lastModified=" + this.lastModified + ", isFile=" + this.regularFile + ", name='" + this.name + '\'' + ", fileCount=" + this.fileCount + ", mimeType=" + this.mimeType + '}';
    }
        private String parent;
        private long lastModified;
        private boolean regularFile;
        private String name;
        /**
         * FileTask fills this with the number of non-hidden direct children of a directory, and
         * with 0 for files.
         */
        private int fileCount;
        /**
         * Starts at -1 and stays there unless setMimeType is called; FileTask only calls it for
         * regular files, so directories keep -1.
         */
        private int mimeType = -1;

      public FileMedia() {
      }

      /**
       * Must mirror writeToParcel exactly: superclass data first, then parent, lastModified, a
       * one-byte flag, name, fileCount, mimeType and mSize.
       */
      protected FileMedia(Parcel paramParcel) {
        super(paramParcel);
        this.parent = paramParcel.readString();
        this.lastModified = paramParcel.readLong();
        // Any nonzero byte means a regular file; zero leaves the field at its default false.
        if (paramParcel.readByte() != 0) {
            this.regularFile=true;
        }
        this.name = paramParcel.readString();
        this.fileCount = paramParcel.readInt();
        this.mimeType = paramParcel.readInt();
        this.mSize = paramParcel.readString();
      }

      public int describeContents() {
        return 0;
      }

      public void writeToParcel(Parcel paramParcel, int flags) {
          super.writeToParcel(paramParcel,flags);
        paramParcel.writeString(this.parent);
        paramParcel.writeLong(this.lastModified);
          // The boolean travels as a single byte, 1 or 0, which the Parcel constructor decodes.
          paramParcel.writeByte((byte)(regularFile?1:0) );
        paramParcel.writeString(this.name);
        paramParcel.writeInt(this.fileCount);
        paramParcel.writeInt(this.mimeType);
        paramParcel.writeString(this.mSize);
      }
  /**
   * Android's Parcelable mechanism rebuilds instances through this creator, which delegates to the
   * protected Parcel constructor.
   */
  public static final Parcelable.Creator<FileMedia> CREATOR = new Parcelable.Creator<FileMedia>() {
        public FileMedia createFromParcel(Parcel paramParcel) {
            return new FileMedia(paramParcel);
        }

        public FileMedia[] newArray(int paramInt) {
            return new FileMedia[paramInt];
        }
    };

}
