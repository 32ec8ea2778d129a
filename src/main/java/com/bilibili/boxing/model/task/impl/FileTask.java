/*
 * Lists the non-hidden entries of one directory and turns each into a FileMedia with its path,
 * size, child count and selection state. It sorts them with Compare.INSTANCE.fileCompare and hands
 * the sorted list to the callback through BoxingExecutor's runUI. The count it posts is the number
 * of entries listed.
 */
package com.bilibili.boxing.model.task.impl;

import android.content.ContentResolver;

import cn.galsalor.common.util.FileTypes;

import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.entity.impl.FileMedia;
import com.bilibili.boxing.model.task.IMediaTask;
import com.bilibili.boxing.utils.BoxingExecutor;
import com.bilibili.boxing.utils.Compare;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileTask implements IMediaTask<FileMedia> {

    /**
     * This filter is used both for the main listing and for counting a directory's children, so
     * hidden entries are neither shown nor counted.
     */
    private static class BoxingFileNameFilter implements FileFilter {
        public boolean accept(File path) {
            return path.isHidden() ? false : true;
        }
    }

    /**
     * If path cannot be listed, for example because it is not a directory, listFiles returns null,
     * and an empty list with count 0 is still posted.
     */
    public void load(ContentResolver resolver, int page, String path, List<String> selectedPaths, final IMediaTaskCallback<FileMedia> callback) {
        File curFile = new File(path);
        int fileCount;
        List<FileMedia> tempFile = new ArrayList();
        File[] listFiles = curFile.listFiles(new BoxingFileNameFilter());
        if (listFiles != null && listFiles.length > 0) {
            boolean isContain;
            for (File f : listFiles) {
                FileMedia mediaBean = new FileMedia();
                mediaBean.setPath(f.getAbsolutePath());
                mediaBean.setLastModified(f.lastModified());
                File[] dirListFiles;
                // For a folder holding a.txt, b.jpg and .nomedia, fileCount is 2. Files and
                // directories that cannot be listed get 0.
                if (f.isDirectory()) {
                    dirListFiles = f.listFiles(new BoxingFileNameFilter());
                    if (dirListFiles != null) {
                        fileCount = dirListFiles.length;
                    } else {
                        fileCount = 0;
                    }
                } else {
                    fileCount = 0;
                }
                mediaBean.setFileCount(fileCount);
                mediaBean.setIsFile(f.isFile());
                mediaBean.setName(f.getName());
                mediaBean.setParent(f.getParent());
                // The id is the absolute path, which is what the entries of selectedPaths are
                // compared against below.
                mediaBean.setId(f.getAbsolutePath());
                mediaBean.setmSize(String.valueOf(f.length()));
                if (f.isFile()) {
                    mediaBean.setMimeType(FileTypes.getFileType(f.getName()));
                }
                if (f.isFile() && selectedPaths != null && selectedPaths.size() > 0) {
                    // fileCount is reused as the loop index, and the selection number is index +
                    // 1, so a path at position 0 gets 1. If a path appears twice, the later
                    // match's number is the one left set.
                    for (fileCount = 0; fileCount < selectedPaths.size(); fileCount++) {
                        isContain = selectedPaths.get(fileCount).equals(mediaBean.getId());
                        if (isContain) {
                            mediaBean.setSelected(true, fileCount + 1);
                        }
                    }
                }
                tempFile.add(mediaBean);
            }
        }
        // The callback receives the sorted list together with the size of the unsorted tempFile.
        List<FileMedia> fileBeanLis = Compare.INSTANCE.fileCompare(tempFile);
        final List<FileMedia> finalFileBeanList = fileBeanLis;
        final List<FileMedia> finalFiles = tempFile;
        BoxingExecutor.getInstance().runUI(new Runnable() {
            public void run() {
                callback.postMedia(finalFileBeanList, finalFiles.size());
            }
        });
    }

}
