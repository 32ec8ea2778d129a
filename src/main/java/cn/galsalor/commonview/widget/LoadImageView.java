/*
 * Inflates a layout holding a picture, a loading indicator, a failure icon and a failure message,
 * and switches among them by upload status through setViewValue. Callers reach the picture through
 * getIv_image and drive the view with the STATUS_ constants; STATUS_PEDDING and unknown values
 * change nothing.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galsalor.commonview.R;

/***
 * 上传图片等待页面
 */
public class LoadImageView extends LinearLayout {

    /**
     * 队列等待中*/
    public static final int STATUS_PEDDING=1;
    /**
     * 正在上传
     * */
    public static final int STATUS_UPLOADING=2;
    /**
     * 上传结束页面消失*/
    public static final int STATUS_END_ANIM=3;
    /**
     *上传失败*/
    public static final int STATUS_UPLOAD_FAIL=4;

    /**
     * 展示上传图片的控件*/
    ImageView iv_image;
    /**
     * 上传失败的标识*/
    ImageView iv_upload_fail;
    /**
     * 加载图的标识*/
    ImageView iv_loading;
    /**
     * 上传失败的提示*/
    TextView tv_fail_info;


    /**
     * Kept between calls so STATUS_END_ANIM can clear the indicator started by STATUS_UPLOADING.
     */
    Animation image_animation;

    /**
     * Kept for loading the animation resource later.
     */
    Context context;

    public LoadImageView(Context context) {
        super(context);
        initView(context);
    }

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LoadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ImageView getIv_image() {
        return iv_image;
    }

    public void initView(Context context){
        this.context = context;
        // Inflated with this as root, so the layout's views become children of this LinearLayout.
        View view= LayoutInflater.from(context).inflate(R.layout.load_image_view,this);
        iv_image=(ImageView) view.findViewById(R.id.iv_image);
        iv_upload_fail=(ImageView)view.findViewById(R.id.iv_upload_fail);
        iv_loading=(ImageView) view.findViewById(R.id.iv_loading);
        tv_fail_info=(TextView)view.findViewById(R.id.tv_fail_info);
    }


    /***设置布局的显示*/
    public void setViewValue(int status){
        switch(status){
            case STATUS_PEDDING:

                break;
            case STATUS_UPLOADING:
                // A fresh animation is loaded on every UPLOADING call; the linear interpolator
                // keeps its speed constant from start to end.
                image_animation = AnimationUtils.loadAnimation(context, R.anim.rotation_image);
                LinearInterpolator lin = new LinearInterpolator();
                image_animation.setInterpolator(lin);
                if (image_animation != null) {
                    //开始动画
                   iv_loading.startAnimation(image_animation);
                }
                break;
            case STATUS_UPLOAD_FAIL:
                // Hides the picture and the loading indicator, then shows the failure text from
                // resources.
                iv_image.setVisibility(GONE);
                iv_loading.setVisibility(GONE);
                tv_fail_info.setVisibility(VISIBLE);
                tv_fail_info.setText(getResources().getString(R.string.update_fail_info));
                break;
            case STATUS_END_ANIM:
                // Null only if UPLOADING was never set, in which case nothing is cleared.
                if (image_animation != null) {
                    //取消动画
                    iv_loading.clearAnimation();
                }
                break;
        }
    }

}
