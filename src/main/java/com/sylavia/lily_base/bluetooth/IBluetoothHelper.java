/*
 * Covers a Bluetooth headset from start to finish: call init first, set the listeners, then scan,
 * pair and connect, and end with destroy. Scan, bond and connection events arrive through the
 * listeners; the boolean methods only say whether a request was started.
 */
package com.sylavia.lily_base.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sylavia.lily_base.bluetooth.interfaces.IBTBoudListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTConnectListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTScanListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTStateListener;

/**
 * Description:蓝牙（耳机）的扫描、配对、连接
 */
public interface IBluetoothHelper {

    /**
     * 注册广播，获取蓝牙适配器
     */
    void init(Context context);

    void setBTStateListener(IBTStateListener listener);

    void setBTScanListener(IBTScanListener listener);

    void setBTBoudListener(IBTBoudListener listener);

    void setBTConnectListener(IBTConnectListener listener);

    /**
     * 获取已连接的音频设备，结果通过 IBTConnectListener.onConnectedDevice 返回
     */
    void getConnectedDevices();

    /**
     * Returns whether a scan started; found devices come through IBTScanListener.
     */
    boolean startDiscovery();

    /**
     * Also returns false when no scan is running.
     */
    boolean stopDiscovery();

    /**
     * 设置可被发现的时长（秒）
     */
    void setDiscoverableTimeout(int timeout);

    /**
     * 连接设备：未配对时先配对，配对后连接音频
     */
    boolean connect(BluetoothDevice device);

    /**
     * Checks the device's current A2DP connection state, not whether it is paired.
     */
    boolean isConnected(BluetoothDevice device);

    /**
     * 注销广播，释放资源
     */
    void destroy();
}
