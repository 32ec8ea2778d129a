/*
 * Downloads a resource by URL through Retrofit and writes the response body to a local file
 * through a FileDownLoadObserver. Each instance builds its own OkHttpClient and Retrofit against
 * ConstantsHttp.RESOURCE_BASE_URL. The listener constructor also installs a
 * ResourceDownloadInterceptor built from that listener. download drives the flow: it fetches on
 * the io scheduler, saves on the computation scheduler, then reports the outcome on the Android
 * main thread.
 */
package com.sylavia.lily_study.studylist.download;

import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.network.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadUtils {

    private static final String TAG = "DownloadUtils";
    /**
     * Set only by the listener constructor; writeFile reports its failures to it.
     */
    private ResourceDownloadListener listener;
    private Retrofit retrofit;


    /**
     * Connect timeout in seconds, shared by both constructors; read and write timeouts keep the
     * OkHttp defaults.
     */
    private static final int DEFAULT_TIMEOUT = 15;

    public DownloadUtils(ResourceDownloadListener listener) {
        this.listener = listener;
        ResourceDownloadInterceptor interceptor = new ResourceDownloadInterceptor(listener);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = buildRetrofit(client);
    }

    public DownloadUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = buildRetrofit(client);
    }

    /**
     * Both constructors share this so the base URL, RxJava2 call adapter and Gson converter stay
     * identical and only the client differs.
     */
    private static Retrofit buildRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(ConstantsHttp.RESOURCE_BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * The last observeOn before map decides where saveFile runs, so the file writing and every
     * onProgress call happen on the computation scheduler, not the main thread. Only success,
     * failure and completion reach the main thread. destFileDir is used as the full path of the
     * output file. An IOException thrown by saveFile ends the stream through onDownLoadFail.
     */
    public void download(String url, String destFileDir, FileDownLoadObserver<File> observer) {
        retrofit.create(HttpService.class).download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(responseBody -> observer.saveFile(responseBody, destFileDir))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> observer.onDownLoadSuccess(file),
                        e -> observer.onDownLoadFail(e),
                        () -> observer.onComplete());
    }

    /**
     * Copies the stream into destFileDir in 1024-byte chunks after removing any existing file, and
     * closes both streams once the copy ends. A failure to open, read or write is turned into a
     * fixed message for the listener instead of being thrown.
     */
    private void writeFile(InputStream is, String destFileDir) {
        File desFile = new File(destFileDir);

        if (desFile.exists())
            desFile.delete();

        try {
            FileOutputStream fos = new FileOutputStream(desFile);
            byte[] b = new byte[1024];
            int len;

            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }

            is.close();
            fos.close();

        } catch (FileNotFoundException e) {
            listener.onFail("FileNotFoundException");
        } catch (IOException e) {
            listener.onFail("IOException");
        }
    }
}
