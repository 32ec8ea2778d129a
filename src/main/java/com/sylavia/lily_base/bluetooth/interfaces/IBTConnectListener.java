package com.sylavia.lily_base.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Description:蓝牙连接状态监听器
 */
public interface IBTConnectListener {
    //     连接中
    void onConnecting(BluetoothDevice device);
    //     断开中
    void onDisConnecting(BluetoothDevice device);
    //     断开
    void onDisConnect(BluetoothDevice device);
    //     已连接
    void onConnected(BluetoothDevice device);

    //        获取到当前已经连接的设备
    void onConnectedDevice(List<BluetoothDevice> device);

}
