/*
 * Room entity with one row per saved progress, found by the indexed path column. The index is not
 * unique, so several rows can share a path.
 */
package com.sylavia.lily_base.db.bean;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 本地保存的进度（音频播放位置、可重播次数等），按 path 区分
 */
@Entity(tableName = "save_progress", indices = {@Index("path")})
public class SaveProgress {

    // A new object has id 0, which Room treats as unset and replaces with a generated key on
    // insert.
    @PrimaryKey(autoGenerate = true)
    private long id;

    //进度对应的key
    private String path;

    //保存的进度
    private int progress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
