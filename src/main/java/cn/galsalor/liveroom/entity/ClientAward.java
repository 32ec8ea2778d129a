/*
 * Maps a JSON object with an updateTime integer and an images array to Java fields through Gson,
 * using the @SerializedName keys. objectFromData parses a string into a new instance and
 * dataFromObject writes one back, each creating its own Gson. Each Image carries a remote src, a
 * localSrc and an attributes object.
 */
package cn.galsalor.liveroom.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClientAward implements Serializable{
    @SerializedName("updateTime")
    public int updateTime;
    @SerializedName("images")
    public List<Image> images;

    /**
     * Gson throws JsonSyntaxException when the string is not well-formed JSON.
     */
    public static ClientAward objectFromData(String str) {

        return new Gson().fromJson(str, ClientAward.class);
    }

    public List<Image> getImages() {
        return images;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public static class Image implements Serializable{
        @SerializedName("attrs")
        public ImageAttributes attrs;

        public ImageAttributes getAttrs() {
            return null;
        }

        @SerializedName("src")
        public String src;
        /**
         * Has no fields, so Gson fills nothing into it from the attrs object.
         */
        public static class ImageAttributes     {
        }
        @SerializedName("localSrc")
        public String localSrc;
        public String getLocalSrc() {
            return localSrc;
        }

        public String getSrc() {
            return src;
        }

        public void setAttrs(ImageAttributes attrs) {
            this.attrs = attrs;
        }

        public void setLocalSrc(String localSrc) {
            this.localSrc = localSrc;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public static String dataFromObject(ClientAward object) {

        return new Gson().toJson(object);
    }
}
