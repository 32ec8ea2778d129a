/*
 * Persists a server time and a system clock reading as two longs in a private preference file;
 * both read as 0 until saved. Both saves use commit, so they write to disk before returning.
 */
package cn.galsalor.common.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galsalor.classin.contextholder.EOContextHolder;

public class TimeSP {
    private static final String SP_NAME = "eo_service_time.ini";
    private SharedPreferences sp = null;

    private static TimeSP sInstance;
    /**
     * Creates the shared instance lazily without locking. The constructor is also public, and
     * every instance opens the same file.
     */
    public static TimeSP getInstance(){
        if (sInstance == null){
            sInstance = new TimeSP();
        }
        return sInstance;
    }

    public TimeSP(){
        sp = EOContextHolder.app().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public long getServerTime(){
        return sp.getLong("server_time", 0);
    }

    public long getSystemClock(){
        return sp.getLong("system_clock", 0);
    }

    public void saveServerTime(long serverTime){
        sp.edit().putLong("server_time", serverTime).commit();
    }
    public void saveSystemClock(long systemClock){
        sp.edit().putLong("system_clock", systemClock).commit();
    }
}
