/*
 * Single-method callback that passes a new Bluetooth state as a plain int.
 */
package com.sylavia.lily_base.bluetooth.interfaces;

public interface IBTStateListener {
    void onStateChange(int state);
}
