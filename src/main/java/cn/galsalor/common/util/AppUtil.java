/*
 * Static helpers that read device and app facts through the application context from
 * EOContextHolder: the screen size class, the installed package's version code and name, the CPU
 * hardware line and ABI, and memory figures. getReportCpuInfo builds its report with formatSize,
 * which turns a byte count into a two-decimal string with a unit. The other methods stand alone
 * and keep no state.
 */
package cn.galsalor.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import cn.galsalor.classin.contextholder.EOContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class AppUtil {

    
    /**
     * Masks out the screen-size bits of screenLayout, so the large and xlarge size classes both
     * pass the >= test and smaller classes fail it.
     */
    public static boolean isTablet(){
        return (EOContextHolder.app().getResources().getConfiguration().screenLayout 
                & Configuration.SCREENLAYOUT_SIZE_MASK) 
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    /**
     * Any exception from the package manager lookup is printed, and 0 is returned in its place.
     */
    public static int getAppVersionCode(){
        int version = 0;
        try{
            PackageInfo pInfo = EOContextHolder.app().getPackageManager().getPackageInfo(
                    EOContextHolder.app().getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e){
            e.printStackTrace();
        }
        return version;
    }
    
    
    /**
     * app version
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = EOContextHolder
                    .app()
                    .getPackageManager()
                    .getPackageInfo(EOContextHolder.app().getPackageName(),
                            0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package falls back to this fixed name. Any other exception type is
            // not caught here.
            versionName = "1.0.0";
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Scans /proc/cpuinfo for the first line containing "Hardware" and keeps the text after its
     * first colon, with the leading space included. If no such line exists, the loop ends with
     * line null, so the result is just a space followed by the ABI. An IOException is swallowed
     * the same way.
     */
    public static String cpuInfo() {
        String line = "";
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            while ((line = br.readLine()) != null) {
                if (line.contains("Hardware")) {
                    line = line.split(":")[1];
                    break;
                }
            }
            br.close();
        } catch (IOException ex) {

        }
        return (line == null ? "" : line) + " " + Build.CPU_ABI;
    }
    
    public static int getClientType(){
        return 4;
    }
    
    public static final int ClientType(){
        // Shifts the client type into the top byte of the int. For example, a type of 4 gives 4 <<
        // 24 = 67108864.
        return EOContextHolder.getClientType() << 24;
    }
    
    /**
     * Builds three parts joined by ";\n": the device model, then system total-available-threshold
     * memory (left out when the service is null), then the VM heap as max-total-free.
     */
    public static String getReportCpuInfo(){
        ActivityManager am = (ActivityManager)EOContextHolder.app().getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder builder = new StringBuilder();
        builder.append(android.os.Build.MODEL);//手机型号
        
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            String totalV = formatSize(info.totalMem);
            String currV = formatSize(info.availMem);
            String softLimit = formatSize(info.threshold);
            builder.append(";\n").append(totalV).append("-").append(currV).append("-")
                    .append(softLimit);
        }
        
        //动态内存大小
        String maxV = formatSize(Runtime.getRuntime().maxMemory());
        String totalV = formatSize(Runtime.getRuntime().totalMemory());
        String freeV = formatSize(Runtime.getRuntime().freeMemory());
        builder.append(";\n")
                .append(maxV).append("-").append(totalV).append("-").append(freeV);
        
        return builder.toString();
    }
    
    
    
    /**
     * Divides by 1024 at most three times, so sizes of a terabyte or more stay in GB, e.g.
     * "2048.00GB". Values under 1024, negatives included, get no suffix. For example, 1536 becomes
     * 1.5 and then "1.50KB", and 3221225472 becomes "3.00GB".
     */
    public static String formatSize(long size) {
        String suffix = null;
        double v = size;
        if (v >= 1024) {
            suffix = "KB";
            v = v / 1024.0;
            if (v >= 1024) {
                suffix = "MB";
                v = v / 1024.0;
            }
            if (v >= 1024) {
                suffix = "GB";
                v = v / 1024.0;
            }
        }
        // Always prints two decimals, with the decimal separator taken from the default locale.
        DecimalFormat df = new DecimalFormat("#0.00"); // 设置保留位数
        StringBuilder resultBuffer = new StringBuilder(df.format(v));
        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
    
}
