/*
 * Holds one Room database per process. getInstance opens it on first use, under double-checked
 * locking, and destroyDatabase closes it; the next getInstance then opens a fresh database.
 */
package com.sylavia.lily_base.db.helper;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.dao.SaveProgressDao;

/**
 * 应用的本地数据库
 */
@Database(entities = {SaveProgress.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "lily.db";

    // volatile makes threads that skip the lock see a fully built database.
    private static volatile AppDatabase instance;

    public abstract SaveProgressDao saveProgressDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    //调用方都在主线程同步读写
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭数据库
     */
    public static void destroyDatabase() {
        synchronized (AppDatabase.class) {
            if (instance != null) {
                // Closed and cleared under the class lock, so the next getInstance builds a new
                // database instead of reusing the closed one.
                instance.close();
                instance = null;
            }
        }
    }
}
