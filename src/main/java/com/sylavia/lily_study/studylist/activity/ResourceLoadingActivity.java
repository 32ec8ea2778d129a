/*
 * Downloads and unpacks the resource zip for one study element, then lets the user start it. On
 * start it asks the presenter for a download signature when repackageOssKey is present, and for
 * element info to set the title. The signed URL clears the cached element folder and starts the
 * download. Progress arrives in downProgress and is posted to a main-looper Handler, downSuccess
 * starts unzipping, and zipSuccess stores md5Key and unlocks the start button. isZipFinish gates
 * that button, which hands all launch values to Skip2Element and closes the screen.
 */
package com.sylavia.lily_study.studylist.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavia.lily_base.annotation.OnNetworkTypeChangedTo;
import com.sylavia.lily_base.base.BaseActivity;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.networkwatcher.NetworkStateWatcher;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.studylist.bean.ResourceInfoBean;
import com.sylavia.lily_study.studylist.component.DaggerActivityComponent;
import com.sylavia.lily_study.studylist.constract.ResourceLoadingContract;
import com.sylavia.lily_study.studylist.presenter.ResourceLoadingPresenter;
import com.sylavia.lily_study.zip.util.ZipUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * 下载对应题型
 * 资源路径
 */
@Route(path = "/study/ResourceLoadingActivity")
public class ResourceLoadingActivity extends BaseActivity<ResourceLoadingPresenter> implements View.OnClickListener, ResourceLoadingContract.Ui {
    private static final String TAG = ResourceLoadingActivity.class.getSimpleName();
    private ProgressBar lineBottomProView;
    private TextView downloadState;
    /**
     * These fields are package-visible so the ARouter injector in the same package can write them
     * from intent extras.
     */
    @Autowired
    String md5Key;
    @Autowired
    String zipCode;

    @Autowired
    String repackageOssKey;
    @Autowired
    long studentRecordId;
    @Autowired
    long elementCourseInfoId;
    @Autowired
    int elementType;
    private Handler handler;
    private Button startAnswer;
    private String targetPath;
    private String sourcePath;
    private ImageView backImg;
    private TextView resourceState;
    private TextView titleTxt;
    /**
     * Set only by zipSuccess; until then the start button refuses with a toast.
     */
    private boolean isZipFinish;

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder().appComponent(BaseApp.getAppComponent()).activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_element_resource_loading;
    }

    @Override
    protected void initEventAndData() {
        // Both paths are fixed names under the cache dir, so every element download reuses the
        // same folder and zip location.
        targetPath = SystemUtil.getCacheDir(this, "element/");
        sourcePath = SystemUtil.getCacheDir(this, "evaluation.zip");

        lineBottomProView = (ProgressBar) findViewById(R.id.resource_loading_progress);
        downloadState = (TextView) findViewById(R.id.resource_loading_download_schedule);
        resourceState = (TextView) findViewById(R.id.resource_loading_state);
        backImg = (ImageView) findViewById(R.id.resource_loading_back);
        titleTxt = (TextView) findViewById(R.id.resource_loading_title);
        startAnswer = (Button) findViewById(R.id.resource_loading_start_answer);
        startAnswer.setOnClickListener(this);
        backImg.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        lineBottomProView.setMax(100);//最大进度条
        lineBottomProView.setKeepScreenOn(true);//不锁屏

        // The signature request starts the download chain; with an empty key it is skipped.
        if (!TextUtils.isEmpty(repackageOssKey)) {
            mPresenter.getResourceSignature(repackageOssKey);
        }
        mPresenter.elementInfo(InfoManager.getUserId(), elementCourseInfoId, studentRecordId);//根据题型获取信息

        // Messages run on the main looper, so downProgress can be called from any thread and the
        // views still update on the UI thread; only what == 1 is acted on.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        downloadState.setText((String) msg.obj);
                        lineBottomProView.setProgress(msg.arg1);
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so network callbacks such as
        // onMobileNetworkConnected arrive only while the screen is visible.
        NetworkStateWatcher.getDefault().registerObserver(this);
    }

    /**
     * NetworkStateWatcher calls this through the annotation when the network type changes to 5. It
     * only shows a warning and does not pause the download.
     */
    @OnNetworkTypeChangedTo(type = 5)
    void onMobileNetworkConnected() {
        ToastUtil.shortShow("正在使用非WiFi网络，下载将消耗流量");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag set in initEventAndData.
        lineBottomProView.setKeepScreenOn(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateWatcher.getDefault().unRegisterObserver(this);
    }

    @Override
    public void zipSuccess() {
        startAnswer.setBackgroundResource(R.drawable.btn_orange);
        startAnswer.setTextColor(getResources().getColor(R.color.white_color));
        resourceState.setText("已解压");
        // The stored md5 key marks the unpacked resource; getResourceSignatureSuccess clears it
        // when it deletes an existing folder for a new download.
        InfoManager.setResourceMd5Key(md5Key);
        isZipFinish = true;
    }

    @Override
    public void error(String msg, int flag) {

        // Other flags only toast msg and leave the start button locked.
        if (flag == 1) {
            mPresenter.getResourceSignature(repackageOssKey);//重新获取签名重新下载解压
        } else {
            ToastUtil.shortShow(msg);
        }
    }

    @Override
    public void downSuccess() {
        // Unzipping needs both md5Key and zipCode. If either is empty, nothing further happens and
        // the button stays locked.
        if (!TextUtils.isEmpty(md5Key) && !TextUtils.isEmpty(zipCode)) {
            resourceState.setText("解压中...");
            mPresenter.loadCompleted(md5Key, zipCode);
        }
    }

    @Override
    public void downProgress(int rate, long downloadSize, long totalSize) {
        // The percent text comes from sizes rounded to MB, while the bar uses rate. For example,
        // 1572864 of 3145728 bytes gives 1.5 / 3.0 = 0.5, shown as "50%". A total below about 5 KB
        // rounds to 0.00, and 0.0/0.0 is NaN, which the int cast turns into "0%".
        double pro = getFormatSizes(downloadSize) / getFormatSizes(totalSize);
        String downloadProgress = (int) (pro * 100) + "%";
        Message message = handler.obtainMessage();
        message.what = 1;
        message.arg1 = rate;
        message.obj = downloadProgress;
        handler.sendMessage(message);

    }

    //mb 保留两位四舍五入
    public static double getFormatSizes(double size) {
        // Two divisions by 1024 turn bytes into MB, so 1572864 becomes 1.5. Passing through
        // Double.toString keeps the printed digits, so HALF_UP to two places turns 2.345 into
        // 2.35.
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        String result = Double.toString(megaByte);
        BigDecimal bigIntResult = new BigDecimal(result);
        double finalResult = bigIntResult.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return finalResult;
    }


    @Override
    public void networkFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void getResourceSignatureSuccess(String url) {
        LogUtil.i(TAG, "getResourceSignatureSuccess:" + url);
        //下载资源
        if (!TextUtils.isEmpty(url)) {
            resourceState.setText("下载中...");
            // targetPaths resolves to the same folder as targetPath. An existing folder is wiped
            // and the stored md5 key cleared, so the old key does not describe a folder being
            // replaced.
            String targetPaths = SystemUtil.getCacheDir(this, "element/");
            File sourceFile = new File(targetPaths);
            if (sourceFile.exists()) {
                ZipUtil.deleteAllFiles(sourceFile);
                sourceFile.delete();
                InfoManager.setResourceMd5Key("");
            }
            mPresenter.downFile(targetPath, sourcePath, url);
        }

    }

    @Override
    public void getInfoSuccess(ResourceInfoBean bean) {
        // An empty name leaves the title with its layout text.
        if (!TextUtils.isEmpty(bean.getDescriptiveName())) {
            titleTxt.setText(bean.getDescriptiveName());//题型名称
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (AntiShakeUtil.check(id)) {
            return;
        }
        if (id == R.id.resource_loading_back) {
            finish();
        } else if (id == R.id.resource_loading_start_answer) {
            // Until zipSuccess has run, taps only show a wait message. Once it has, every launch
            // value, including both keys, is passed on so the next screen opens the same element
            // and resource.
            if (isZipFinish) {
                Skip2Element skip2Element = new Skip2Element(this);
                NextEJoinParamsBean bean = new NextEJoinParamsBean();
                bean.setElementType(elementType);
                bean.setElementCourseInfoId(elementCourseInfoId);
                bean.setStudentRecordId(studentRecordId);
                bean.setRepackageOssKey(repackageOssKey);
                bean.setMd5Key(md5Key);
                bean.setZipCode(zipCode);
                skip2Element.skip2NextElement(bean);
                finish();
            } else {
                ToastUtil.shortShow("资源未下载完成，请耐心等待！");
            }
        }
    }

}
