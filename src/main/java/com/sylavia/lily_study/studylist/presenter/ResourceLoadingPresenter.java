/*
 * Downloads a resource zip, checks its MD5 against a key from the server, and extracts it.
 * downFile must run first because it records the download path and the extraction directory, and
 * loadCompleted, unZipResource and unZip all read those two fields. getResourceSignature and
 * elementInfo fetch the zip URL and the element info the view needs before it starts that flow. A
 * checksum mismatch is reported with code 1 and other failures with code 0, so the view can tell
 * them apart.
 */
package com.sylavia.lily_study.studylist.presenter;

import android.text.TextUtils;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.Md5Util;
import com.sylavia.lily_base.utils.TimeUtil;
import com.sylavia.lily_study.studylist.bean.ResourceInfoBean;
import com.sylavia.lily_study.studylist.constract.ResourceLoadingContract;
import com.sylavia.lily_study.studylist.download.DownloadUtils;
import com.sylavia.lily_study.studylist.download.FileDownLoadObserver;
import com.sylavia.lily_study.zip.listener.UnZipListener;
import com.sylavia.lily_study.zip.util.ZipUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;

import javax.inject.Inject;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONObject;

/**
 * des:资源加载
 */

public class ResourceLoadingPresenter extends RxPresenter<ResourceLoadingContract.Ui> implements ResourceLoadingContract.Presenter {
    /**
     * Tag used for the log lines in loadCompleted.
     */
    private final static String TAG = ResourceLoadingPresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;
    /**
     * Local path of the downloaded zip. It is set in downFile, hashed in loadCompleted and deleted
     * after an extraction that used a password.
     */
    private String sourcePath;
    /**
     * Directory the zip is extracted into. It is set in downFile and read by both extraction
     * paths.
     */
    private String targetPath;

    @Inject
    public ResourceLoadingPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Both paths are stored before the download starts, so later steps use the same file. Every
     * download callback checks mView for null, which the Retrofit callbacks in this class do not.
     */
    @Override
    public void downFile(String target, String source, String url) {
        sourcePath = source;
        targetPath = target;
        new DownloadUtils().download(url, sourcePath, new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                if (mView != null)
                    mView.downSuccess();
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                // Code 0 marks a plain failure; loadCompleted uses code 1 for a checksum mismatch.
                if (mView != null)
                    mView.error("资源下载失败！", 0);
            }

            @Override
            public void onProgress(int progress, long total, long current) {
                if (mView != null)
                    mView.downProgress(progress, total, current);
            }
        });
    }

    /**
     * Only the "zipUrl" field of the JSON reply is passed on. optString returns an empty string
     * rather than throwing when the field is absent.
     */
    @Override
    public void getResourceSignature(String packageId) {
        mView.showLoading();
        mRetrofitHelper.getResourcePackageUrl(packageId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject data) {
                        mView.hidLoading();
                        mView.getResourceSignatureSuccess(data.optString("zipUrl"));

                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    @Override
    public void elementInfo(long courseId, long classId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(courseId, classId, elementId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ResourceInfoBean>(ResourceInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        // A failure only hides the indicator, so the view receives no error for
                        // this request.
                        mView.hidLoading();
                    }

                    @Override
                    public void result(ResourceInfoBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);
                    }
                }, true));
    }


    /**
     * 解压文件
     *
     * @param unZipResourcePath 文件路径
     * @param targetPath        目标路径
     * @param password          压缩密码
     *                          <p>
     *                          1.检测压缩文件是否存在，是否合法
     *                          2.判断解压目录是否存在，若不存在，则新建目录
     *                          3.判断压缩文件是否加密，若加密，设置密码
     *                          4.解压文件，并删除zip文件
     */
    private void unZipResource(String unZipResourcePath, String targetPath, String password) throws ZipException {
        ZipFile mZipFile = new ZipFile(unZipResourcePath);
        // Entry names are decoded as UTF-8, so non-ASCII file names inside the archive extract
        // under their correct names.
        mZipFile.setFileNameCharset("UTF-8");
        // An invalid archive throws here, before any directory is created. loadCompleted catches
        // the exception and reports "解压失败" with code 0.
        if (!mZipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }
        File dir = new File(targetPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The password is applied only to an encrypted archive. loadCompleted has already checked
        // that it is non-empty.
        if (mZipFile.isEncrypted())
            mZipFile.setPassword(password.toCharArray());
        mZipFile.extractAll(targetPath);
        // Deletes the file at the sourcePath field rather than the unZipResourcePath parameter.
        // The two are the same when loadCompleted is the caller.
        ZipUtil.delDir(new File(sourcePath));
    }

    /**
     * 下载完成
     *
     * @param md5Key   md5加密值
     * @param zipToken zip解压密码
     */
    public void loadCompleted(String md5Key, String zipToken) {
        // Hashes the downloaded file. If downFile has not run, sourcePath is null and the File
        // constructor throws NullPointerException.
        String sourceZipMd5 = Md5Util.md5(new File(sourcePath));
        LogUtil.e(TAG, "zipMd5:" + sourceZipMd5);
        LogUtil.e(TAG, "md5Key:" + md5Key);
        // There are three outcomes. When both hashes are non-empty and equal, extraction runs.
        // When both are non-empty and differ, for example a key of "abc" and a computed "abd", the
        // result is code 1. When either hash is empty, the result is code 0.
        if (!TextUtils.isEmpty(md5Key) && !TextUtils.isEmpty(sourceZipMd5) && md5Key.equals(sourceZipMd5)) {
            // A non-empty zipToken selects the password path, which runs synchronously here.
            // Without a token, extraction goes through unZip and its listener.
            if (!TextUtils.isEmpty(zipToken)) {
                try {
                    unZipResource(sourcePath, targetPath, zipToken);
                    mView.zipSuccess();
                } catch (ZipException e) {
                    LogUtil.i(TAG, "ZipException:" + e);
                    e.printStackTrace();
                    String s = TimeUtil.getTime() + "ZipException:" + e;
                    mView.error("解压失败", 0);
                }
            } else {
                unZip();
            }
        } else if (!TextUtils.isEmpty(md5Key) && !TextUtils.isEmpty(sourceZipMd5) && !md5Key.equals(sourceZipMd5)) {
            mView.error("资源丢失", 1);
        } else {
            mView.error("无法解压,请联系客服老师", 0);
        }
    }

    /**
     * Extracts sourcePath into targetPath with no password, then reports success or failure.
     */
    public void unZip() {
        // ZipUtil.unZip takes the target directory before the source zip, the reverse of
        // unZipResource's parameter order.
        ZipUtil.unZip(targetPath, sourcePath, new UnZipListener() {
            @Override
            public void onFail(Throwable e) {
                mView.error("解压失败", 0);
            }

            @Override
            public void onSuccess() {
                mView.zipSuccess();
            }
        });
    }
}
