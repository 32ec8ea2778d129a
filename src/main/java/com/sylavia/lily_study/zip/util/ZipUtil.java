/*
 * Static helpers that extract zip archives into app storage, either from assets or from a file
 * path. They also resolve storage directories and config and log paths, compute MD5 and SHA-1 hex
 * digests, and read, write, copy and delete files. extractResourceOnce hashes the asset and
 * compares the hash with a .md5sum marker in the output folder, and unzips again only when they
 * differ. getFilesDir and getrecordFilesDir both overwrite the shared static cacheDir on each
 * call, so it holds whichever directory was resolved last. unZip reports through an UnZipListener
 * and afterwards deletes the source zip.
 */
package com.sylavia.lily_study.zip.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sylavia.lily_study.zip.listener.UnZipListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Utilities for handling zip files.
 */
public class ZipUtil {// Size of buffer that is used for retrieving data from the zip files.
    /**
     * Chunk size for the reads in md5sum, unzip and copyInputStreamToFile, and the buffer size of
     * unzip's BufferedInputStream; unZip uses its own 1024-byte buffer.
     */
    private static int bufferSize = 4096;

    /**
     * Last storage directory resolved by getFilesDir or getrecordFilesDir.
     */
    private static File cacheDir;

    /**
     * unZip skips any entry whose name contains this prefix.
     */
    private static final String MAC_IGNORE = "__MACOSX/";

    public static final String SERIAL_NUMBER = "serial_number";

    /**
     * @param assetFileName the file name of the zip file
     * @return the path of the output directory
     */
    public static File extractResourceOnce(Context context, String assetFileName) {
        try {
            // Strips the last extension: "res.zip" gives "res" and "a.b.zip" gives "a.b"; a name
            // with no dot is unchanged.
            String outFolderName = assetFileName.replaceAll("\\.[^.]*$", "");
            File outFile = getFilesDir(context);
            File outDir = new File(outFile, outFolderName);
            InputStream in = context.getAssets().open(assetFileName);
            // md5sum reads the stream to its end and closes it, so the asset is opened again
            // before unzipping.
            String md5sum = md5sum(in);
            File md5File = new File(outDir, ".md5sum");
            // A folder whose marker matches the hash is reused as is. Otherwise the whole folder
            // is removed, so files from an older archive cannot linger.
            if (outDir.isDirectory()) {
                if (md5File.isFile()
                        && readFileAsString(md5File).equals(md5sum)) {
                    return outDir;
                } else {
                    removeDirectory(outDir);
                }
            }
            in = context.getAssets().open(assetFileName);
            unzip(in, outDir);
            // The marker is written only after unzip returns. If unzip throws, there is no marker,
            // and the next call clears the folder and extracts again.
            writeFileAsString(md5File, md5sum);
            return outDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static File extractProvisionOnce(Context context, String assetFileName) {
        try {
            File outFile = getFilesDir(context);
            File provisionFile = new File(outFile, assetFileName);
            // Unlike extractResourceOnce, this copies on every call with no checksum check and
            // overwrites any existing file.
            copyInputStreamToFile(context.getAssets().open(assetFileName), provisionFile);
            return provisionFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the app's files directory on external storage when it is mounted,
     * otherwise the internal files directory.
     */
    public static File getFilesDir(Context context) {
        // Resetting to null makes the check below always pass, so the directory is worked out
        // again on each call.
        cacheDir = null;
        if (cacheDir == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + context.getApplicationInfo().packageName + "/files");
                // The result of mkdirs is ignored; if creation fails, the exists check below falls
                // back to internal storage.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = context.getFilesDir();
            }
        }
        return cacheDir;
    }

    /**
     * Returns the external cache directory when storage is mounted,
     * otherwise the internal cache directory.
     */
    public static File getrecordFilesDir(Context context) {
        cacheDir = null;
        if (cacheDir == null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // getExternalCacheDir can return null, hence the null check before mkdirs.
                cacheDir = context.getExternalCacheDir();
                if (cacheDir != null && !cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = context.getCacheDir();
            }
        }
        return cacheDir;
    }

    public static File getConfigFile(Context context, String key) {
        if (key == null) {
            return null;
        }
        // Only builds the path files/configuration/<key>/config.xml; nothing is created on disk.
        return new File(getFilesDir(context).getAbsolutePath() + "/configuration/" + key + "/config.xml");
    }

    public static File getLogFileDir(Context context) {
        return new File(getFilesDir(context).getAbsolutePath() + "/log/");
    }

    public static File getLogFile(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Gives log/yyyyMMdd/yyyyMMdd.log under the files directory, for the current day;
        // directories are not created.
        return new File(getFilesDir(context).getAbsolutePath() + "/log/" + format.format(new Date()) + "/" +
                format.format(new Date()) + ".log");
    }


    /**
     * Return the md5sum of an inputstream
     */
    public static String md5sum(InputStream inputStream) {
        byte[] buff = new byte[bufferSize];
        int readLen = 0;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads until read returns 0 or less. Then it closes the stream, which the caller
            // therefore must not reuse.
            while ((readLen = inputStream.read(buff, 0, bufferSize)) > 0) {
                digest.update(buff, 0, readLen);
            }
            inputStream.close();
            return bytes2hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an I/O error while reading, returns null instead of throwing.
            return null;
        }
    }

    /**
     * Convert bytes array to hex string
     */
    public static String bytes2hex(byte[] by) {
        StringBuffer sb = new StringBuffer(by.length * 2);
        for (int i = 0; i < by.length; i++) {
            // Masking gives 0..255 instead of a sign-extended negative value; values below 16 get
            // a leading zero, so byte -1 becomes "ff" and 10 becomes "0a".
            int v = by[i] & 0xFF;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    /**
     * Reads the contents of a File as a String
     *
     * @param file file to read from
     * @return contents of a file
     * @throws IOException
     */
    public static String readFileAsString(File file) throws IOException {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line = null;
        // readLine drops line terminators, so lines are joined with no separator; a single-line
        // file such as the .md5sum marker comes back exactly as written.
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }

        br.close();
        return sb.toString();
    }

    /**
     * Saves the string to a file
     *
     * @param file   file to write to
     * @param string string to save
     * @throws IOException
     */
    public static void writeFileAsString(File file, String string) throws IOException {
        // Replaces any existing content and uses the platform default charset.
        FileWriter fw = new FileWriter(file);
        fw.write(string);
        fw.close();
    }

    /**
     * Saves the bytes to a file
     *
     * @param file  file to write to
     * @param bytes bytes to save
     * @throws IOException
     */
    public static void writeFileAsBytes(File file, byte[] bytes) throws IOException {
        RandomAccessFile rf = new RandomAccessFile(file, "rw");
        rf.write(bytes, 0, bytes.length);
        // Truncation removes bytes left over from a longer earlier file: a 10-byte file written
        // with 4 bytes ends up 4 bytes long.
        rf.setLength(bytes.length);
        rf.close();
    }

    /**
     * Remove directory
     *
     * @param dir File object that represents the directory
     */
    public static void removeDirectory(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    removeDirectory(files[i]);
                }
                // Subdirectories are emptied first because a directory can only be deleted once it
                // is empty.
                files[i].delete();
            }

            dir.delete();
        }
    }

    /**
     * Unzip a zip file to an output directory.
     *
     * @param in      The zip file inputstream
     * @param outDir0 The output directory
     * @throws IOException
     */
    public static void unzip(InputStream in, File outDir0) throws IOException {
        ZipInputStream zipin = new ZipInputStream(new BufferedInputStream(
                in, bufferSize));
        for (ZipEntry ze; (ze = zipin.getNextEntry()) != null; ) {
            if (ze.isDirectory()) {
                // Directory entries become directories. File entries also create their parent
                // folders, because an archive need not list a directory before its files.
                new File(outDir0, ze.getName()).mkdirs();
            } else {
                File outFile = new File(outDir0, ze.getName());
                File dir = outFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                byte[] buff = new byte[bufferSize];
                int readLen = 0;
                FileOutputStream out = new FileOutputStream(outFile);
                try {
                    // On a ZipInputStream, read returns -1 at the end of the current entry, so
                    // this loop copies just one entry.
                    while ((readLen = zipin.read(buff, 0, bufferSize)) > 0) {
                        out.write(buff, 0, readLen);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            }
        }
        zipin.close();
        // The zip stream and the caller's stream are both closed, but only when extraction
        // succeeds; an exception leaves them open.
        in.close();
    }

    public static void delDir(File f) {
        // Accepts null, missing paths and plain files. Each child is deleted before its parent.
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                for (File file : f.listFiles()) {
                    delDir(file);
                }
            }
            f.delete();
        }
    }

    /**
     * Both streams are closed even when a read or write fails, and the exception still reaches the
     * caller.
     */
    public static void copyInputStreamToFile(InputStream in, File outPath) throws Exception {
        byte[] buff = new byte[bufferSize];
        int readLen = 0;
        try {
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                while ((readLen = in.read(buff, 0, bufferSize)) > 0) {
                    out.write(buff, 0, readLen);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }


    /**
     * Return the SHA-1 hex digest of a string
     */
    public static String sha1(String src) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on other defaults.
            digest.update(src.getBytes());
            return bytes2hex(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the mp3 file in the given directory, adding the ".mp3" extension if missing
     */
    public static File mp3File(String directory, String fileName) {
        // Returns null when either argument is null or the directory does not exist; whether the
        // mp3 itself exists is not checked.
        if (directory == null || fileName == null) {
            return null;
        }
        if (!new File(directory).isDirectory()) {
            return null;
        }
        String name = fileName.toLowerCase();
        // The extension check ignores case: "Song.MP3" is kept as is and "song" becomes
        // "song.mp3".
        if (!name.endsWith(".mp3")) {
            fileName = fileName + ".mp3";
        }
        return new File(directory, fileName);
    }

    /**
     * unZip
     *
     * @param unzipPath unzip path
     * @param zipPath   zip path
     * @param listener  callback for the unzip result
     */
    public static void unZip(String unzipPath, String zipPath, UnZipListener listener) {
        // An empty target path or a missing zip returns silently, without calling the listener.
        if (TextUtils.isEmpty(unzipPath)) {
            return;
        }
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) return;
        ZipInputStream zin = null;
        ZipFile zipFile1 = null;
        boolean failed = false;
        try {
            // ZipFile supplies each entry's data, while the ZipInputStream is only used to walk
            // entry names in archive order.
            zipFile1 = new ZipFile(zipFile);
            zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;
            // Entries must resolve inside this directory; a name like "../x" throws. The trailing
            // separator stops a sibling such as /data/out2 from passing as inside /data/out.
            String canonicalDir = new File(unzipPath).getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                // Skips the macOS metadata folder that archives built on that system often
                // contain.
                if (name != null && name.contains(MAC_IGNORE)) continue;
                File file = new File(unzipPath + File.separator + name);
                if (!(file.getCanonicalPath() + File.separator).startsWith(canonicalDir)) {
                    throw new IOException("Entry is outside of the target directory: " + name);
                }
                if (entry.isDirectory()) {
                    new File(unzipPath + File.separator + name).mkdirs();
                } else {
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    byte[] buffer = new byte[1024];
                    int len;
                    OutputStream os = new FileOutputStream(file);
                    try {
                        InputStream is = zipFile1.getInputStream(entry);
                        try {
                            while ((len = is.read(buffer)) != -1) {
                                os.write(buffer, 0, len);
                            }
                        } finally {
                            is.close();
                        }
                    } finally {
                        os.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            listener.onFail(e);
        } finally {
            // Both streams are closed before onSuccess. If closing throws, onSuccess is skipped
            // and onFail is called; after an earlier failure, this can make onFail run twice.
            try {
                try {
                    if (zipFile1 != null) {
                        zipFile1.close();
                    }
                } finally {
                    if (zin != null) {
                        zin.close();
                    }
                }
                if (!failed) {
                    listener.onSuccess();
                }
            } catch (IOException e) {
                listener.onFail(e);
                e.printStackTrace();
            }
        }
        // The zip is only removed when no unchecked exception escaped above
        delDir(zipFile);
    }

    /**
     * Judge file is Exists
     *
     * @param FileNameAbsolutePath absolute path of the file
     * @return true if file exists. Or false
     */
    public static boolean fileIsExists(String FileNameAbsolutePath) {
        // True only when the path exists; a null path makes the File constructor throw, which
        // yields false.
        try {
            File file = new File(FileNameAbsolutePath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Deletes everything inside the directory
     */
    public static void deleteAllFiles(File dir) {
        // Empties the directory but keeps it. listFiles returns null for a plain file, so the
        // recursive call on a file does nothing, and the file is then deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteAllFiles(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (file.exists()) {

                        deleteAllFiles(file);
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }


}
