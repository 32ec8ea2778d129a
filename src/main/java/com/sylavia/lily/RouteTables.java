package com.sylavia.lily;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.utils.Consts;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Registers ARouter's generated route tables where ARouter 1.5.2 allows it. ARouter.init finds the
 * tables (com.alibaba.android.arouter.routes.ARouter$$Root/Providers/Interceptors$$...) by scanning
 * the APK's dex files; a class path has none. When ARouter is not in debug mode and the app's
 * version is the one it last saw, LogisticsCenter.init reads the table class names from its own
 * SharedPreferences cache instead. This fills that cache from the class path, before ARouter.init.
 * On a device the class path holds no such directory or jar and nothing is written: ARouter scans
 * the dex as usual.
 */
public final class RouteTables {

    private static final String ROUTES_PATH = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');

    private RouteTables() {
    }

    public static void register(Context context) {
        Set<String> tables = find(RouteTables.class.getClassLoader());
        if (tables.isEmpty()) {
            return;
        }
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, tables)
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
    }

    /**
     * Class names of every class in the routes package, from class directories and jars.
     */
    static Set<String> find(ClassLoader loader) {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(ROUTES_PATH);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClass(names, file.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(ROUTES_PATH + "/") && entry.indexOf('/', ROUTES_PATH.length() + 1) < 0) {
                            addClass(names, entry.substring(ROUTES_PATH.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            return names;
        }
        return names;
    }

    private static void addClass(Set<String> names, String fileName) {
        if (fileName.endsWith(".class")) {
            names.add(Consts.ROUTE_ROOT_PAKCAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
