/*
 * Names the Glide image cache directory and its byte limit.
 */
package cn.galsalor.component.basic.glide;

public class GlideCatchConfig {
    public static final String GLIDE_CATCH_DIR = "image_catch";
    //Glide缓存图片,默认150m
    public static final int GLIDE_CATCH_SIZE = 150 * 1000000;
}
