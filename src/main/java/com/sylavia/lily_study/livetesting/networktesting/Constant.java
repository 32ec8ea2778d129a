/*
 * Static values shared across classes; Net_Service stores its latest receive rate in Network.
 */
package com.sylavia.lily_study.livetesting.networktesting;

public class Constant {
    public static int Network;
    public static int NetworkInfo;
    public static Boolean NetworkInfoConnected = false;
    public static int Mediareord=0;
}
