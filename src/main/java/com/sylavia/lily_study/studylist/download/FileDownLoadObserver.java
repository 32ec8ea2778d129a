/*
 * Receives the outcome of a file download and also does the file writing: saveFile streams an
 * OkHttp response body to disk and reports percentage progress as it goes. Subclasses implement
 * the success, failure and progress callbacks. onComplete is optional and does nothing by default.
 */
package com.sylavia.lily_study.studylist.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileDownLoadObserver<T> {

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long downLoadsize, long total);

    public void onComplete() { }

    /**
     * Progress is reported only when the content length is known and positive; with 8000 bytes in
     * total and 4096 read, 409600 / 8000 gives 51 by integer division. Read or write errors
     * propagate to the caller, while errors closing the streams are only printed.
     */
    public File saveFile(ResponseBody body, String destFileDir) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = body.byteStream();
            long total = body.contentLength();
            long sum = 0;
            File file = new File(destFileDir);

            if (file.exists())
                file.delete();

            fos = new FileOutputStream(file);

            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                if (total > 0) {
                    int progress = (int) (sum * 100 / total);
                    onProgress(progress, sum, total);
                }
            }

            fos.flush();
            return file;

        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
