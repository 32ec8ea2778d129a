/*
 * Static entry point over AppDatabase: each call gets the shared database, opening it if needed,
 * and forwards to the DAO, so init only opens it early.
 */
package com.sylavia.lily_base.db.helper;

import android.content.Context;

import com.sylavia.lily_base.db.bean.SaveProgress;

import java.util.List;

/**
 * 数据库操作入口
 */
public class DBHelper {

    /**
     * 打开数据库
     */
    public static void init(Context context) {
        AppDatabase.getInstance(context);
    }

    /**
     * 根据path查询保存的进度
     */
    public static List<SaveProgress> getPathByProgress(Context context, String path) {
        // Returns every row whose path matches exactly, or an empty list, and runs on the calling
        // thread.
        return AppDatabase.getInstance(context).saveProgressDao().getByPath(path);
    }

    /**
     * 新增一条进度
     */
    public static void insertSaveProgress(Context context, SaveProgress saveProgress) {
        // The new row id the DAO returns is thrown away here.
        AppDatabase.getInstance(context).saveProgressDao().insert(saveProgress);
    }

    /**
     * 更新进度
     */
    public static void updateSave(Context context, List<SaveProgress> saveProgresses) {
        // The changed-row count is thrown away, so a missing row changes nothing and reports
        // nothing.
        AppDatabase.getInstance(context).saveProgressDao().update(saveProgresses);
    }
}
