package com.sylavia.lily_base.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Description:扫描相关的监听接口
 */
public interface IBTScanListener {

    //        开始扫描
    void onScanStart();

    //        结束扫描
    void onScanStop(List<BluetoothDevice> devices);

    //        扫描中发现新的device
    void onFindDevice(BluetoothDevice device);

}
