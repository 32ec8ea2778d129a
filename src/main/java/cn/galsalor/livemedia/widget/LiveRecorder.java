/*
 * Streams the device camera as H.264 frames while showing its preview in a TextureView. Once the
 * view's SurfaceTexture becomes available, openCamera picks a camera of the preferred facing,
 * falling back to the other facing, and starts the software encoder. It then opens the camera and
 * configures preview size, fps range, NV21 format and display orientation. Each preview frame is
 * thinned to about 15 fps, rotated to the display orientation, scaled to the encode size with
 * optional mirroring, and handed to SoftAvcEncoder, whose callback passes encoded frames to the
 * registered OnVideoDataListener. The preview thread and resetCropSize share the encode size and
 * the cropping flag.
 */
package cn.galsalor.livemedia.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import cn.galsalor.codec.SoftAvcEncoder;
import cn.galsalor.codec.YuvUtils;
import cn.galsalor.livemedia.CameraEntity;
import cn.galsalor.livemedia.CameraFacing;
import cn.galsalor.livemedia.CameraFactory;
import cn.galsalor.livemedia.CameraQuality;
import cn.galsalor.livemedia.CameraType;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The view is its own surface listener (registered in initCameraIds) and its own preview and error
 * callback (registered in setParameters).
 */
public class LiveRecorder extends TextureView implements TextureView.SurfaceTextureListener,
        Camera.PreviewCallback, Camera.ErrorCallback {

    private Logger logger = LoggerFactory.INSTANCE.getLogger(LiveRecorder.class);

    /**
     * Each holds the last entry of that facing found by initCameraIds and stays null if none was
     * reported; getValidCameraId falls back on the other one.
     */
    private CameraEntity backCamera;
    private CameraEntity frontCamera;
    /*
        是否正在裁剪画面分辨率
     */
    private volatile boolean cropping;

    private Camera camera;

    /*
        编码宽高，保证是4的整数倍
     */
    private volatile int encodeWidth = 320;
    /**
     * The preview thread reads encodeWidth and encodeHeight together under the object lock,
     * because resetCropSize writes them while holding that lock.
     */
    private volatile int encodeHeight = 240;
    /**
     * A value of -1 means no camera of either facing was found, and openCamera then refuses to
     * open.
     */
    private int cameraId = -1;
    private int preferredFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /*
    前置摄像头画面是否镜像调整
     */
    private volatile boolean enableMirror = false;
    /*
        摄像机画面原始解析
     */
    private CameraQuality cameraQuality = CameraQuality.DEFAULT_DEFINITION;
    /**
     * checkCameraQuality picks a fallback quality from this list by index getType() - 2.
     */
    private List<CameraQuality> supportedQualities = new ArrayList<>(Arrays.asList(CameraQuality.DEFAULT_DEFINITION,
            CameraQuality.STANDARD_DEFINITION, CameraQuality.HIGH_DEFINITION,
            CameraQuality.ULTRA_HIGH_DEFINITION));
    // 编码质量，1 对应 HD 画质
    private int encodeQuality = 0;

    public interface OnVideoDataListener {
        /*
            H264封包后帧数据
         */
        public void onVideoFrame(byte[] frame);
    }

    public LiveRecorder(Context context, int facing, int width, int height) {
        super(context);
        // Rounds down to a multiple of 4, so a requested 322x242 becomes 320x240.
        encodeWidth = alignTo4(width);
        encodeHeight = alignTo4(height);
        initCameraIds(context, facing);
    }

    public LiveRecorder(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCameraIds(context,preferredFacing);
    }

    private int alignTo4(int value) {
        // Integer division drops the remainder, for example 10 / 4 * 4 = 8.
        return (value / 4) * 4;
    }

    /*
    设置摄像头ID
*/
    private void initCameraIds(Context context, int facing) {
        List<CameraEntity> cameras = CameraFactory.getSupportCameras(context, CameraType.API1);
        // When several cameras share a facing, the later entry overwrites the earlier one, so the
        // last one listed wins.
        for (CameraEntity entity : cameras) {
            if (entity.getFacing() == CameraFacing.BACK) {
                backCamera = entity;
            } else if (entity.getFacing() == CameraFacing.FRONT) {
                frontCamera = entity;
            }
        }
        preferredFacing = facing;
        cameraId = getValidCameraId(preferredFacing);
        // Registering the listener here means the camera is opened only when
        // onSurfaceTextureAvailable fires, not in the constructor.
        setSurfaceTextureListener(this);
    }

    /*
        兼容旋转摄像头原始帧数据，无需原图转Bitmap操作
    */
    private byte[] rotatePreviewFrame(byte[] rawFrame) {
        // The frame is rotated in its camera size as set by cameraQuality; any angle other than
        // 90, 180 or 270 returns the frame unchanged.
        if (displayOrientation == 90) {
            return YuvUtils.rotateYUVDegree90(rawFrame, cameraQuality.getWidth(), cameraQuality.getHeight());
        } else if (displayOrientation == 180) {
            return YuvUtils.rotateYUV420Degree180(rawFrame, cameraQuality.getWidth(), cameraQuality.getHeight());
        } else if (displayOrientation == 270) {
            return YuvUtils.rotateYUVDegree270(rawFrame, cameraQuality.getWidth(), cameraQuality.getHeight());
        }
        return rawFrame;
    }

    /*
        适配预览方向
     */
    private int displayOrientation;

    private void setCameraDisplayOrientation(Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // This fallback is kept when the context is not an Activity, since the display rotation
        // can only be read through an Activity here.
        int rotation = 270;
        //获取当前窗口方向
        if (getContext() instanceof Activity) {
            rotation = ((Activity) getContext()).getWindowManager()
                    .getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0: {
                    rotation = 0;
                }
                break;
                case Surface.ROTATION_90: {
                    rotation = 90;
                }
                break;
                case Surface.ROTATION_180: {
                    rotation = 180;
                }
                break;
                case Surface.ROTATION_270: {
                    rotation = 270;
                }
                break;
            }
        }
        int displayOrientation;
        //前置摄像头旋转
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera example: sensor orientation 270 at rotation 0 gives angle 270, so the
            // display orientation is 360 - 270 = 90.
            int angle = info.orientation + rotation;
            if (angle >= 360) {
                angle -= 360;
            }
            displayOrientation = 360 - angle;
        } else {// 后置摄像头旋转
            // Back camera example: sensor orientation 90 at rotation 0 gives 450, which the modulo
            // below reduces to 90.
            displayOrientation = info.orientation - rotation + 360;
        }
        displayOrientation %= 360;
        this.displayOrientation = displayOrientation;
        camera.setDisplayOrientation(displayOrientation);
        logger.info("Camera Preview Orientation : " + this.displayOrientation);
    }

    private boolean cameraTakenByOther = false;

    /*
        预览帧率
     */
    private int frameRate = 15;

    private void setParameters(Camera camera) throws IOException {
        // Nothing is configured unless the view's SurfaceTexture exists, and no preview or error
        // callback is registered in that case.
        if (camera != null && isAvailable()) {
            camera.setPreviewTexture(getSurfaceTexture());
            Camera.Parameters parameters = this.camera.getParameters();
            // The quality is settled before the preview size is set, so the size passed to
            // setPreviewSize is one the camera supports, or DEFAULT_DEFINITION.
            cameraQuality = checkCameraQuality(camera, cameraQuality);
            if (cameraQuality == CameraQuality.HIGH_DEFINITION) {//源为HD时启用HD编码
                encodeQuality = 1;
            } else {
                encodeQuality = 0;
            }
            logger.info(String.format(Locale.getDefault(),"CameraQuality:%s EncodeQuality:%d",
                    cameraQuality.toString(), encodeQuality));
            //设置预览尺寸
            parameters.setPreviewSize(cameraQuality.getWidth(), cameraQuality.getHeight());
            List<int[]> fpsList = parameters.getSupportedPreviewFpsRange();
            if (fpsList != null) {
                for (int[] range : fpsList) {
                    // Fps ranges are in thousandths, so 15000 means 15 fps; the first range that
                    // tops out there is used, and otherwise the camera's current range stays.
                    if (range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] == 15000) {
                        parameters.setPreviewFpsRange(range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                                range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
                        break;
                    }
                }
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            setCameraDisplayOrientation(camera);
            int[] frameRates = new int[2];
            parameters.getPreviewFpsRange(frameRates);
            // Reads back the range held in these parameters, so a chosen range of 15000 to 15000
            // gives frameRate 15; onPreviewFrame uses it to drop frames.
            frameRate = frameRates[1] / 1000;
            camera.setParameters(parameters);
            camera.setPreviewCallback(this);
            camera.setErrorCallback(this);
        }
    }

    //检测设定摄像头支持的画面大小
    public CameraQuality checkCameraQuality(Camera camera, CameraQuality qualityType) {
        // If the size is not a supported preview size, the method steps to a lower entry and
        // retries recursively. DEFAULT_DEFINITION ends the search and is returned even when it is
        // unsupported.
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size size = camera.new Size(qualityType.getWidth(), qualityType.getHeight());
        if (parameters.getSupportedPreviewSizes().contains(size)){
            return qualityType;
        }else if (qualityType != CameraQuality.DEFAULT_DEFINITION) {
            qualityType = supportedQualities.get(qualityType.getType() - 2);
            qualityType = checkCameraQuality(camera,qualityType);
        }
        return qualityType;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public CameraQuality getCameraQuality() {
        return this.cameraQuality;
    }

    public int getValidCameraId(int preferFacing) {
        CameraEntity entity = null;
        if (preferFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            entity = frontCamera;
            if (entity == null) {
                entity = backCamera;
                if (entity == null) {
                    return -1;
                }
            }
        } else {
            entity = backCamera;
            if (entity == null) {
                entity = frontCamera;
                if (entity == null) {
                    return -1;
                }

            }
        }
        // Camera ids are stored as strings in CameraEntity, so this throws if an id is not
        // numeric.
        return Integer.parseInt(entity.getCameraId());
    }

    public boolean isOppened() {
        return null != camera;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(int error, Camera camera) {
        logger.error(String.format(Locale.getDefault(),"onError %d , 注意！ 注意! 注意！ 有人打开外置相机了", error));
        //当前Camera实例不可用
        cameraTakenByOther = true;
    }

    /*
        需要降频
        采集帧率 > 目标帧率，需要丢帧处理 每n帧丢1帧
     */
    long frameCount = 0;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            frameCount++;
            // Keeps 15 out of every frameRate frames to bring the capture rate down to 15 fps. For
            // example, a 30 fps preview keeps every second frame. At 15 fps or below, every frame
            // passes.
            if (frameRate > 15 && (frameCount * 15) / frameRate == ((frameCount - 1) * 15) / frameRate) {
                return;
            }
            if (!cropping) {
                if (null != videoDataListener) {
                    byte[] raw = rotatePreviewFrame(data);
                    // A 90 or 270 degree rotation swaps the sides, so a 640x480 source becomes
                    // 480x640 before scaling.
                    int rawWidth = (displayOrientation == 90 || displayOrientation == 270) ? cameraQuality.getHeight()
                            : cameraQuality.getWidth();
                    int rawHeight = (displayOrientation == 90 || displayOrientation == 270) ? cameraQuality.getWidth()
                            : cameraQuality.getHeight();
                    int width;
                    int height;
                    // Copying both values under the lock keeps a frame from pairing the new width
                    // with the old height while resetCropSize is running.
                    synchronized (this) {
                        width = encodeWidth;
                        height = encodeHeight;
                    }
                    raw = YuvUtils.convert(raw, rawWidth, rawHeight,
                            width, height, enableMirror);
                    // Encoded output comes back through encodedCallback, not as a return value.
                    encoder.sendRawData(raw, width, height,encodeQuality);
                }
            }
        } catch (Exception exception) {
            logger.error(exception.getLocalizedMessage());
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(this.preferredFacing);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // With the listener cleared, frames stop being encoded after a surface is recreated until
        // setOnVideoDataListener is called again.
        this.videoDataListener = null;
        // The camera no longer renders into it, so TextureView may release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (cameraTakenByOther) {
            cameraTakenByOther = false;
        }
    }

    public boolean openCamera(int preferFacing) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            logger.info("无法获取相机权限");
            return false;
        }
        this.cameraId = getValidCameraId(preferFacing);
        if (cameraId >= 0) {
            // Releasing first deletes the encoder and frees any open camera, so reopening with a
            // new facing does not hold two cameras.
            releaseCamera();
            try {
                // The encoder starts before the camera, so it exists by the time the first preview
                // frame arrives.
                encoder.initEncoder(encodedCallback);
                this.camera = Camera.open(cameraId);
                setParameters(camera);
                if (camera != null) {
                    camera.startPreview();
                    //取消自动对焦
                    if (this.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        camera.cancelAutoFocus();
                    }
                }
                return true;
            } catch (Exception exception) {
                // Any failure in opening or configuring the camera releases the camera and encoder
                // again and reports false.
                logger.error(exception.getLocalizedMessage());
                releaseCamera();
                return false;
            }
        } else {
            logger.error("没有找到摄像头");
            return false;
        }
    }

    public void releaseCamera() {
        encoder.deleteEncoder();
        if (camera != null) {
            // The callbacks are detached before stopping so that no further preview frames or
            // errors reach this view during or after release.
            camera.setErrorCallback(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /*
    拉伸预览画面，调整画面比例
 */
    public synchronized void resetCropSize(int cropWidth, int cropHeight) {
        try {
            // While cropping is set, onPreviewFrame skips frames, so none are encoded while the
            // size is being changed.
            cropping = true;
            this.encodeWidth = alignTo4(cropWidth);
            this.encodeHeight = alignTo4(cropHeight);
            int[] encodeSize = YuvUtils.computeSize(cameraQuality.getWidth(),
                    cameraQuality.getHeight(), encodeWidth, encodeHeight);
            // A requested size larger than the camera frame on either side is replaced by the size
            // YuvUtils.computeSize derives from the camera and requested sizes.
            if (encodeWidth > cameraQuality.getWidth() || encodeHeight > cameraQuality.getHeight()) {
                encodeWidth = encodeSize[0];
                encodeHeight = encodeSize[1];
            }
            cropping = false;
        } catch (Exception exception) {
            logger.error(exception.getLocalizedMessage());
            exception.printStackTrace();
        }
    }

    public void setCameraQuality(CameraQuality cameraQuality) {
        // This takes effect on the next openCamera, because setParameters reads it when choosing
        // the preview size.
        this.cameraQuality = cameraQuality;
        logger.info("cameraQuality:" + this.cameraQuality.toString());
    }

    public void setEnableMirror(boolean enableMirror) {
        this.enableMirror = enableMirror;
        logger.info("EnableMirror:" + this.enableMirror);
    }

    private OnVideoDataListener videoDataListener;

    public void setOnVideoDataListener(OnVideoDataListener listener) {
        videoDataListener = listener;
    }

    private SoftAvcEncoder encoder = new SoftAvcEncoder();

    /**
     * The listener is checked on every frame because onSurfaceTextureDestroyed sets it to null.
     */
    private SoftAvcEncoder.OnEncodedCallback encodedCallback = new SoftAvcEncoder.OnEncodedCallback() {
        @Override
        public void processEncodedData(byte[] bytes) {
            if (null != videoDataListener) {
                videoDataListener.onVideoFrame(bytes);
            }
        }
    };
}
