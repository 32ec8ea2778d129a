/*
 * Single-method callback receiving the Bluetooth device whose bond state changed.
 */
package com.sylavia.lily_base.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Description:客户端和设备的绑定监听
 */
public interface IBTBoudListener {
    void onBondStateChange(BluetoothDevice device);
}
