/*
 * Builds the network cache folder path under the app cache directory when the class initialises;
 * BaseApp.getInstance() must already return the app by then.
 */
package com.sylavia.lily_base.comment;

import com.sylavia.lily_base.base.BaseApp;

import java.io.File;

public class FileConstant {

    /**
     * okhttp缓存文件夹
     */
    public static final String OKHTTP_CACHE = BaseApp.getInstance().getCacheDir().getAbsolutePath()
            + File.separator
            + "StudentPad_data/" +
            "StudentPad_NetCache"
            ;

}
