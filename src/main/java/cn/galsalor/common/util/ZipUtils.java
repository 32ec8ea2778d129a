/*
 * Writes ZIP archives to a stream supplied by the caller, either from one file or directory tree
 * or from a flat list of files. The path-based toZip delegates to the recursive compress, which
 * names each entry by its path under the source root or by its bare name. Both entry points close
 * the ZipOutputStream, which also closes the caller's stream, and wrap any failure in a
 * RuntimeException.
 */
package cn.galsalor.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Size of the copy buffer in bytes, 2 KB.
     */
    private static final int BUFFER_SIZE = 2 * 1024;

    /**
     * 压缩成ZIP 方法
     *
     * @param srcPath            要压缩的资源名称
     * @param keepDirStructure 是否保留原来的目录结构,true:保留目录结构;
     *                           false:所有文件跑到压缩包根目录下(注意：不保留目录结构可能会出现同名文件,会压缩失败)
     */
    public static void toZip(String srcPath, OutputStream outputStream, boolean keepDirStructure) {
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(outputStream);
            File sourceFile = new File(srcPath);
            // The root entry name is the source's own name, so /data/docs produces entries under
            // docs/. A path that does not exist is neither a file nor a listable directory. It
            // yields only a docs/ entry when keepDirStructure is true and an empty archive
            // otherwise.
            compress(sourceFile, zos, sourceFile.getName(), keepDirStructure);
            long end = System.currentTimeMillis();
            System.out.println("压缩完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    throw new RuntimeException("zip error from ZipUtils", e);
                }
            }
        }
    }

    /**
     * 压缩成ZIP 方法
     *
     * @param files        要压缩的文件列表
     * @param outputStream 压缩完成的zip
     */
    public static void toZip(List<File> files, OutputStream outputStream) {
        long start = System.currentTimeMillis();
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(outputStream);
            // Entries are named by file name only. Two files with the same name make putNextEntry
            // throw a ZipException, which is rethrown as a RuntimeException after the earlier
            // entries were already written.
            for (File file : files) {
                byte[] buf = new byte[BUFFER_SIZE];
                zos.putNextEntry(new ZipEntry(file.getName()));
                int len;
                // The input stream is closed in the finally block even when a write to the archive
                // fails partway.
                FileInputStream in = new FileInputStream(file);
                try {
                    while ((len = in.read(buf)) != -1) {
                        zos.write(buf, 0, len);
                    }
                    zos.closeEntry();
                } finally {
                    in.close();
                }
            }
            long end = System.currentTimeMillis();
            System.out.println("压缩完成，耗时：" + (end - start) + " ms");
        } catch (Exception e) {
            throw new RuntimeException("zip error from ZipUtils", e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    throw new RuntimeException("zip error from ZipUtils", e);
                }
            }
        }
    }

    /**
     * Recursively adds sourceFile under the given entry name. With keepDirStructure the name grows
     * by one segment per level, e.g. docs/sub/a.txt. Without it, every file is stored under its
     * bare name, e.g. a.txt, and directories add no entries of their own.
     */
    private static void compress(
            File sourceFile, ZipOutputStream zos, String name, boolean keepDirStructure) throws IOException {
        byte[] buf = new byte[BUFFER_SIZE];
        if (sourceFile.isFile()) {
            // 压缩单个文件
            zos.putNextEntry(new ZipEntry(name));
            int len;
            FileInputStream in = new FileInputStream(sourceFile);
            try {
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            } finally {
                in.close();
            }
        } else {
            File[] listFiles = sourceFile.listFiles();
            // listFiles returns null when the directory cannot be read, and that case is treated
            // like an empty directory.
            if (listFiles == null || listFiles.length == 0) {
                // 需要保留原来的文件结构时,需要对空文件夹进行处理
                if (keepDirStructure) {
                    // 空文件夹的处理
                    zos.putNextEntry(new ZipEntry(name + "/"));
                    // 没有文件，不需要文件的copy
                    zos.closeEntry();
                }
            } else {
                for (File file : listFiles) {
                    // 判断是否需要保留原来的文件结构
                    if (keepDirStructure) {
                        // 注意：file.getName()前面需要带上父文件夹的名字加一斜杠,
                        // 不然最后压缩包中就不能保留原来的文件结构,即：所有文件都跑到压缩包根目录下了
                        compress(file, zos, name + "/" + file.getName(), keepDirStructure);
                    } else {
                        compress(file, zos, file.getName(), keepDirStructure);
                    }
                }
            }
        }
    }
}
