package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Stand-in for AndroidAutoSize (me.jessyan:autosize is not served; JitPack only): the screen-size
 * adapter, small. checkAndInit reads the design size from the manifest meta-data
 * design_width_in_dp / design_height_in_dp and then, for every activity as it is created and started,
 * sets the display density so that the design width (or height, or the activity's own CustomAdapt
 * size) fills the screen. Activities on the cancel list keep the system density.
 */
public final class AutoSize {

    public static final String KEY_DESIGN_WIDTH = "design_width_in_dp";
    public static final String KEY_DESIGN_HEIGHT = "design_height_in_dp";

    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getApplication() == application) {
            return;
        }
        int[] design = readDesignSize(application);
        // The screen size is read once here and kept, and nothing in this stub rereads it when the
        // device rotates or the configuration changes, unlike AndroidAutoSize, which registers
        // component callbacks that reread the screen size on each configuration change.
        int[] screen = ScreenUtils.getScreenSize(application);
        config.init(application, design[0], design[1], screen[0], screen[1]);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoConvertDensityOfGlobal(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                autoConvertDensityOfGlobal(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static int[] readDesignSize(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(KEY_DESIGN_WIDTH)
                    && info.metaData.containsKey(KEY_DESIGN_HEIGHT)) {
                return new int[]{info.metaData.getInt(KEY_DESIGN_WIDTH), info.metaData.getInt(KEY_DESIGN_HEIGHT)};
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        throw new IllegalArgumentException("you must set " + KEY_DESIGN_WIDTH + " and " + KEY_DESIGN_HEIGHT
                + " in your AndroidManifest file");
    }

    /**
     * Adapts one activity with the global settings, or cancels adaptation when its class is on the
     * cancel list.
     */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getExternalAdaptManager().isCancelAdapt(activity.getClass())) {
            cancelAdapt(activity);
            return;
        }
        if (config.getOnAdaptListener() != null) {
            config.getOnAdaptListener().onAdaptBefore(activity, activity);
        }
        boolean baseOnWidth = true;
        float sizeInDp = 0;
        if (activity instanceof CustomAdapt) {
            baseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
        }
        if (sizeInDp <= 0) {
            sizeInDp = baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        }
        int screenSize = baseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        float density = screenSize / sizeInDp;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float fontScale = config.isExcludeFontScale() || system.density == 0 ? 1f : system.scaledDensity / system.density;
        setDensity(activity, density, density * fontScale, (int) (density * DisplayMetrics.DENSITY_DEFAULT));
        if (config.getOnAdaptListener() != null) {
            config.getOnAdaptListener().onAdaptAfter(activity, activity);
        }
    }

    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        setDensity(activity, system.density, system.scaledDensity, system.densityDpi);
    }

    private static void setDensity(Activity activity, float density, float scaledDensity, int densityDpi) {
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, scaledDensity, densityDpi);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity, int densityDpi) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
