/*
 * Static helpers for the app's file storage: creating, writing, reading, copying and deleting
 * files, measuring and formatting sizes, and choosing storage directories. The choice of directory
 * turns on existsSdcard. When external storage is mounted, paths go under it, either the fixed
 * folder from getSdPath or the external cache. Otherwise they go under the internal cache of the
 * Context from EOContextHolder.app(). Writing, copying and deleting lean on IOUtil for stream
 * copying, quiet closing and recursive deletion. Most methods report failure through a false,
 * null, zero or empty-string result after printing or logging the exception, instead of throwing.
 */
package cn.galsalor.common.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.classin.logger.EOLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileUtil {
    private static volatile FileUtil fileUtil;
    private FileUtil() {}
    /**
     * Lazily builds the single instance with double-checked locking, and the volatile field makes
     * the fully built object visible to other threads. The instance holds no state, because every
     * other member of the class is static.
     */
    public static FileUtil getFileUtil() {
        if(fileUtil == null) {
            synchronized (FileUtil.class) {
                if(fileUtil == null) {
                    fileUtil = new FileUtil();
                }
            }
        }
        return fileUtil;
    }

    /**
     * 创建文件
     *
     * @param filePathName
     */
    public static boolean createFile(String filePathName) {
        // Returns true when the path already exists, whatever its kind, or when createNewFile
        // makes it. Parent directories are made first because createNewFile does not create them,
        // and an IOException from it gives false.
        try {
            File file = new File(filePathName);
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                return file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 清理文件
     * @param savedDays 保留时间点，修改时间早于它的文件会被删除
     * @param filePath 删除路径
     */
    public static void clear(long savedDays, String filePath) {
        // savedDays is compared directly with File.lastModified, so it is a millisecond timestamp,
        // not a count of days. Nothing is touched unless external storage is mounted, even when
        // filePath points somewhere else.
        if (!existsSdcard())
            return;
        long now = System.currentTimeMillis();
        clearFile(savedDays, now, filePath);
    }
    private static void clearFile(long saved, long now, String filePath){
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        if (!file.exists())
            return;
        // Only regular files are deleted; directories are walked but left in place even when they
        // end up empty.
        if (file.isFile()) {
            //修改时间早于保留时间点，或晚于当前时间一天以上
            if (file.lastModified() < saved || file.lastModified() > (now + 86400000L)) {
                // 86400000 ms is 24 hours, so with now at T a file stamped T+25h is deleted while
                // one stamped T+23h survives.
                file.delete();
            }
        } else {
            // listFiles returns null for an unreadable directory, which is skipped so the rest of
            // the sweep can continue.
            File[] files = file.listFiles();
            if (files != null) {
                for (File sonFile : files) {
                    clearFile(saved, now, sonFile.getAbsolutePath());
                }
            }
        }
    }
    /**
     * FormetFileSize(格式化文件大小)
     *
     * @param fileSize
     * @return
     */
    public static String FormetFileSize(long fileSize) {
        // Each unit step divides by 1024 and prints with the pattern #.00 under US symbols, so the
        // separator is always a dot and two decimals show. For example, 1536 gives 1.50KB, 512
        // gives 512.00B, 1048576 gives 1.00MB, and 0 alone gives the special string 0 B.
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(new Locale("en", "US")));
        // The thresholds are 1024 to the powers 1 to 4, and the 1L and 1024L factors keep products
        // past the int range, such as 1024^4, in long arithmetic.
        if (fileSize < 1L * 1024)
            fileSizeString = fileSize == 0 ? "0 B" : df.format((double) fileSize) + "B";
        else if (fileSize < 1L * 1024 * 1024)
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        else if (fileSize < 1L * 1024 * 1024 * 1024)
            fileSizeString = df.format((double) fileSize / (1024 * 1024)) + "MB";
        else if (fileSize < 1L * 1024 * 1024 * 1024 * 1024)
            fileSizeString = df.format((double) fileSize / (1024 * 1024 * 1024)) + "GB";
        else
            fileSizeString = df.format((double) fileSize / (1024L * 1024 * 1024 * 1024)) + "TB";
        return fileSizeString;
    }

    //将byte[]写进文件
    public static boolean writeFile(String filePathName, byte[] buffer) {
        // Writes the whole buffer with append false, so any earlier contents of the file are
        // replaced.
        return writeFile(filePathName, buffer, 0, buffer.length, false);
    }

    /**
     * Writes length bytes of buffer starting at offset, and append false truncates the file first.
     * createFile runs first so that missing parent directories exist. The result is true only
     * after both write and flush succeed. Any exception is printed and gives false, and the stream
     * is closed in every case.
     */
    public static boolean writeFile(String filePathName, byte[] buffer, int offset, int length, boolean append) {
        boolean res = false;
        FileOutputStream out = null;
        try {
            if (createFile(filePathName)) {
                out = new FileOutputStream(filePathName, append);
                out.write(buffer, offset, length);
                out.flush();
                res = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(out);
        }
        return res;
    }

    /**
     * Prefers the fixed folder from getSdPath on mounted external storage, or else the app's
     * internal cache. Returns null when the directory is missing and mkdirs cannot create it.
     */
    public static File getSDCardDir() {
        File file = null;
        if (existsSdcard())
            file = new File(getSdPath());
        else
            file = EOContextHolder.app().getCacheDir();
        if (!file.exists() && !file.mkdirs())
            return null;
        return file;
    }

    /**
     * 文件拷贝
     *
     * @param fromFilePathName 源文件路径
     * @param toFilePathName   目标文件路径
     */
    public static boolean copy(String fromFilePathName, String toFilePathName) {
        File srcFile = new File(fromFilePathName);
        if (!srcFile.exists())
            return false;
        boolean res = false;
        InputStream is = null;
        OutputStream os = null;
        File newFile = new File(toFilePathName);
        // A directory sitting at the destination is removed recursively too, since
        // FileOutputStream could not open it as a file.
        IOUtil.deleteFileOrDir(newFile);//先删除之前可能存在的文件
        File newFilePaent = newFile.getParentFile();
        boolean creatPaent = true;
        // When the parent directory cannot be created, the copy is skipped and false is returned.
        if (!newFilePaent.exists() && !newFilePaent.mkdirs())
            creatPaent = false;
        if (creatPaent)
            try {
                is = new FileInputStream(srcFile);
                os = new FileOutputStream(newFile);
                // Any failure is logged and leaves res false. This includes a source that is a
                // directory, which FileInputStream cannot open.
                IOUtil.copy(is, os);
                res = true;
            } catch (Throwable t) {
                EOLogger.e(t);
            } finally {
                IOUtil.closeQuietly(is);
                IOUtil.closeQuietly(os);
            }
        return res;
    }

    /**
     * 删除文件
     *
     * @param filePathName
     * @return
     */
    public static boolean deleteFile(String filePathName) {
        // Deletes a single file or a whole directory tree, and a path that does not exist counts
        // as success.
        File f = new File(filePathName);
        return IOUtil.deleteFileOrDir(f);
    }

    /**
     * 读取文件
     *
     * @param fileName
     * @return
     */
    public static byte[] readFile(String fileName) {
        // Returns null when the file is missing or reading fails, while an existing empty file
        // gives an empty array. The whole file is held in memory.
        byte[] res = null;
        try {
            if (isFileExist(fileName)) {
                InputStream is = new FileInputStream(fileName);
                try {
                    res = IOUtil.readBytes(is);
                } finally {
                    IOUtil.closeQuietly(is);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns a named subfolder of the cache, creating it if needed. On mounted external storage
     * it sits in the app's external cache. When getExternalCacheDir returns null, the same
     * Android/data/package/cache layout is built by hand under the storage root. Otherwise it goes
     * in the internal cache. Returns null when the folder cannot be made.
     */
    public static File getCacheDir(String name) {

        File cacheDir = null;
        if (existsSdcard()) {
            File extCacheDir = EOContextHolder.app().getExternalCacheDir();
            if (extCacheDir == null)
                cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + EOContextHolder.app().getPackageName() + "/cache/" + name);
            else
                cacheDir = new File(extCacheDir, name);
        } else
            cacheDir = new File(EOContextHolder.app().getCacheDir(), name);
        if (!cacheDir.exists() && !cacheDir.mkdirs())
            return null;
        return cacheDir;
    }

    /**
     * 获取文件
     *
     * @param fileName
     * @return
     */
    public static File getFile(String fileName) {
        // Returns a File only for a non-null name whose path already exists, and null otherwise.
        if ((null == fileName) || (null == fileName)) {
            return null;
        } else if (!isFileExist(fileName)) {
            return null;
        } else {
            return new File(fileName);
        }
    }

    public static String getSize() {
        try {
            // Any exception, including a null directory from getCacheDir, ends in the empty-string
            // result below.
            return FormetFileSize(getFileSize(getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Makes the same storage choice as getCacheDir(String) but returns the cache root itself.
     */
    public static File getCacheDir() {
        File cacheDir = null;
        if (existsSdcard()) {
            File extCacheDir = EOContextHolder.app().getExternalCacheDir();
            if (extCacheDir == null)
                cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + EOContextHolder.app().getPackageName() + "/cache");
            else
                cacheDir = extCacheDir;
        } else
            cacheDir = EOContextHolder.app().getCacheDir();
        if (!cacheDir.exists() && !cacheDir.mkdirs())
            return null;
        return cacheDir;
    }

    /**
     * True for directories as well as regular files.
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(fileName);

        return file.exists();
    }

    /**
     * Deletes the tree below filePath depth first. Children are always removed, while
     * deleteThisPath decides whether filePath itself goes too, so false empties a folder but keeps
     * it. A directory is removed only once it is empty, so one that still holds an undeletable
     * entry stays. An exception is printed and ends work on that path only.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for the MEDIA_MOUNTED state, so storage that is read-only or removed counts as
     * absent.
     */
    public static Boolean existsSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns free bytes on external storage, or 0 when it is not mounted. Block size and count
     * are held in longs before multiplying, so the product does not wrap at the int range.
     */
    public static long getDiskAvailableSize() {
        if (!existsSdcard())
            return 0;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static boolean isDiskAvailable() {
        long size = getDiskAvailableSize();
        // 10 * 1024 * 1024 is 10485760 bytes, and the free space must exceed it, not just reach
        // it.
        return size > 10 * 1024 * 1024; // > 10MB
    }

    //获得sdcard绝对路径,绝对路径
    public static String getSdPath() {
        // The trailing slash lets getFilePath append a bare file name directly.
        return Environment.getExternalStorageDirectory() + "/ClassIn/";
    }

    /**
     * 获取文件大小
     *
     * @param filesPath
     * @return
     */
    public static long getFileOrDirSize(String filesPath) {
        // Sums the lengths of regular files under the path recursively. A missing path gives 0,
        // and an unlistable directory adds nothing.
        File file = new File(filesPath);
        if (!file.exists())
            return 0;
        long size = 0l;
        if (!file.isDirectory()) {//不是目录
            size += file.length();
        } else {//是目录
            File files[] = file.listFiles();
            if (files != null)
                for (File f : files) {
                    size += getFileOrDirSize(f.getPath());
                }
        }
        return size;
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     */
    public static long getFileSize(File f) {
        // Sums file lengths recursively below f. Unlike getFileOrDirSize, f must be a listable
        // directory, since the loop uses the listFiles result directly.
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 删除文件夹下全部文件
     */
    public static void deleteFile(){
        // Removes the tree under the cache root, and the root itself once it is empty. getCacheDir
        // recreates the root on its next call.
        FileUtil.deleteFolderFile(FileUtil.getCacheDir().getAbsolutePath(), true);
    }

    /**
     * 获取文件的绝对路径
     * @param filename
     * @return
     */
    public static String getFilePath(String filename){
        // For example, getFilePath of a.log gives the external storage root, then the folder from
        // getSdPath, then a.log.
        String path = FileUtil.getSdPath();
        return path+filename;
    }
}
