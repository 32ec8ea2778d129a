/*
 * Holds the base address of each remote service the client calls, as public static fields that are
 * not final and can therefore be reassigned while the app runs.
 */
package com.sylavia.lily_base.network;

public class ConstantsHttp {

    public static String BASE_URL = "https://study.app.example/";
    public static String BASE_URL_VIDEO = "https://imgup.app.example/";
    public static String OMS_BASE_URL = "https://oms.app.example/";
    public static String RESOURCE_BASE_URL ="https://tmp-zip.storage.example/";
    public static String GAME_URL = "https://game.app.example";
    public static String RESOURCE_PACKAGE_BASE_URL = "https://cms.app.example/";

}
