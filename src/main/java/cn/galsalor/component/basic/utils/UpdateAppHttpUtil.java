/*
 * Serves as the download backend for the update library. download expands a relative file name
 * into a URL under the static host's download path. It passes runDownload a wrapper callback that
 * reposts each event onto the UI thread. runDownload streams the response body into path/fileName
 * on OkHttp's background thread and reports start, progress, completion or error through that
 * callback.
 */
package cn.galsalor.component.basic.utils;

import android.util.Log;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.http.interceptor.HeaderInterceptor;

import com.bilibili.boxing.utils.BoxingExecutor;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // For url "app.apk" this requests the static host followed by "download/app.apk".
        String downloadUrl = EOContextHolder.getStaticHost() + "download/" + url;
        Log.i("UpdateAppHttpUtil", "url : " + downloadUrl);
        //下载文件，回调切换到主线程
        runDownload(downloadUrl, path, fileName, new FileCallback() {

            // These helpers run inside the posted lambdas, so the caller's callback is invoked on
            // the UI thread.
            private void postProgress(final FileCallback callback, final float progress, final long total) {
                callback.onProgress(progress,total);
            }

            private void postResponse(final FileCallback callback, final File file) {
                callback.onResponse(file);
            }
            private void postError(final FileCallback callback, final String fileNotfound) {
                callback.onError(fileNotfound);
            }

            @Override
            public void onBefore() {
                // runDownload calls this synchronously before the request is queued; the event is
                // then reposted to the UI thread.
                BoxingExecutor.getInstance().runUI(callback::onBefore);
            }

            @Override
            public void onError(String error) {
                BoxingExecutor.getInstance().runUI(() -> postError(callback, error));
            }

            @Override
            public void onProgress(float progress, long total) {
                BoxingExecutor.getInstance().runUI(() -> postProgress(callback, progress, total));
            }

            @Override
            public void onResponse(File file) {
                BoxingExecutor.getInstance().runUI(() -> postResponse(callback,file));
            }
        });
    }

    public void runDownload(String url, final String path, final String fileName, final FileCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        // A fresh client is built for each download, with its own timeouts and the header
        // interceptor, and it follows both HTTP and HTTPS redirects.
        final Call call = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build().newCall(request);
        //异步请求
        callback.onBefore();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("UpdateAppHttpUtil", "onFailure:" + e.getMessage());
                // Network failures such as timeouts reach onError with the exception message.
                callback.onError(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call,
                                   Response response) {
                //拿到字节流
                int code = response.code();
                // Only status 200 is written to disk; any other code is reported as an error and
                // the response is closed.
                if (code == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    File file = new File(path);
                    // The directory chain is created if missing; an existing file with the same
                    // name is overwritten by FileOutputStream.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(file, fileName);
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server sends no length, and then no
                        // progress events are sent below.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        Log.d("===total=====", "" + total);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Progress is a fraction from 0 to 1: 512 KB read of a 2048 KB
                                // body reports 0.25, together with the total byte count.
                                float progress = sum * 1.0f / total;
                                Log.d("===progress=====", "" + progress);
                                callback.onProgress(progress, total);
                            }
                        }
                        fos.flush();
                        // onResponse fires only after the whole body has been written and flushed.
                        callback.onResponse(file);
                    } catch (Exception e) {
                        // Any failure while reading or writing, including a missing body, becomes
                        // onError with the exception text.
                        callback.onError(e.toString());
                    } finally {
                        // The two streams are closed separately, so a failure closing one does not
                        // skip the other.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    //请求失败
                    Log.e("UpdateAppHttpUtil", " error code : " + response.code());
                    callback.onError("http error code : " + response.code());
                    response.close();
                }
            }
        });
    }
}
