/*
 * Reads and writes save_progress rows through Room.
 */
package com.sylavia.lily_base.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sylavia.lily_base.db.bean.SaveProgress;

import java.util.List;

/**
 * 进度表的操作
 */
@Dao
public interface SaveProgressDao {

    @Query("SELECT * FROM save_progress WHERE path = :path")
    List<SaveProgress> getByPath(String path);

    @Insert
    long insert(SaveProgress saveProgress);

    /**
     * Matches rows by primary key id and returns how many changed; an object whose id was never
     * saved changes nothing.
     */
    @Update
    int update(List<SaveProgress> saveProgresses);
}
