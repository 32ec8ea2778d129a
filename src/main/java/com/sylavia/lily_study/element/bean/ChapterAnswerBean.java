/*
 * Holds a chapter's answer-sheet data: a progress list of ScheduleListBean and a list of
 * answer-sheet images. Only the nested ImageListBean is Parcelable, so single images can travel in
 * Intents or Bundles, while the outer bean is a plain data holder.
 */
package com.sylavia.lily_study.element.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 章节答题卡信息：答题卡图片列表
 */
public class ChapterAnswerBean {

    private List<ScheduleListBean> scheduleList;
    private List<ImageListBean> imageList;

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * 一张答题卡图片，大图页面之间传递
     */
    public static class ImageListBean implements Parcelable {
        private String imageNameUrl;
        private int id;
        //页码，如 1/5
        private String indicator;
        //是否是当前页
        private boolean select;

        public ImageListBean() {
        }

        /**
         * Reads fields in the exact order writeToParcel writes them: image URL, id, indicator,
         * then select as a byte. Changing one side without the other corrupts every field after
         * the change.
         */
        protected ImageListBean(Parcel in) {
            imageNameUrl = in.readString();
            id = in.readInt();
            indicator = in.readString();
            // Any non-zero byte reads as true, matching the 1 or 0 written for select.
            select = in.readByte() != 0;
        }

        /**
         * Required by Parcelable; the framework uses it to rebuild single instances and arrays
         * from a Parcel.
         */
        public static final Creator<ImageListBean> CREATOR = new Creator<ImageListBean>() {
            @Override
            public ImageListBean createFromParcel(Parcel in) {
                return new ImageListBean(in);
            }

            @Override
            public ImageListBean[] newArray(int size) {
                return new ImageListBean[size];
            }
        };

        public String getImageNameUrl() {
            return imageNameUrl;
        }

        public void setImageNameUrl(String imageNameUrl) {
            this.imageNameUrl = imageNameUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIndicator() {
            return indicator;
        }

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageNameUrl);
            dest.writeInt(id);
            dest.writeString(indicator);
            dest.writeByte((byte) (select ? 1 : 0));
        }
    }
}
