/*
 * Wraps the default Bluetooth adapter to scan for, pair with and connect to A2DP audio devices.
 * init registers one receiver for adapter, discovery, bond and A2DP state broadcasts, and it
 * requests the A2DP profile proxy, which arrives later. The receiver turns broadcasts into calls
 * on whichever of the four listeners is set. The proxy serves connected-device queries, connect
 * and isConnected. Methods that need the adapter or the proxy return early or give false when
 * either is missing. destroy unregisters the receiver and releases the proxy.
 */
package com.sylavia.lily_base.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sylavia.lily_base.bluetooth.interfaces.IBTBoudListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTConnectListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTScanListener;
import com.sylavia.lily_base.bluetooth.interfaces.IBTStateListener;
import com.sylavia.lily_base.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:蓝牙耳机的帮助类，通过A2DP连接音频设备
 */
@SuppressLint("MissingPermission")
public class BluetoothHelper implements IBluetoothHelper {

    private static final String TAG = "BluetoothHelper";

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothA2dp mBluetoothA2dp;
    private IBTStateListener mBTStateListener;
    private IBTScanListener mBTScanListener;
    private IBTBoudListener mBTBoudListener;
    private IBTConnectListener mBTConnectListener;
    //扫描中发现的设备
    private final List<BluetoothDevice> mFoundDevices = new ArrayList<>();
    //A2DP代理就绪前请求的已连接设备
    private boolean mPendingConnectedQuery;
    /**
     * Lets destroy unregister only after a registration and only once, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private boolean mRegistered;

    @Override
    public void init(Context context) {
        // Uses the application context so the receiver and the proxy hold no activity.
        mContext = context.getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, neither the receiver nor the proxy is set up, and every later adapter
        // call returns early.
        if (mBluetoothAdapter == null) {
            LogUtil.d(TAG, "设备不支持蓝牙");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
        mRegistered = true;
        // The proxy comes back asynchronously through mProfileListener; until then mBluetoothA2dp
        // is null.
        mBluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.A2DP);
    }

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2dp = (BluetoothA2dp) proxy;
                // Replays a getConnectedDevices call made before the proxy was ready. Only one
                // pending query is kept, however many calls were made.
                if (mPendingConnectedQuery) {
                    mPendingConnectedQuery = false;
                    getConnectedDevices();
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                // After the proxy is lost, connect returns false for bonded devices and
                // getConnectedDevices defers again.
                mBluetoothA2dp = null;
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            // The device extra is read for every action; adapter-level broadcasts carry none, so
            // it is null for them.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    if (mBTStateListener != null) {
                        // Passes the raw state int, or BluetoothAdapter.ERROR when the extra is
                        // missing.
                        mBTStateListener.onStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    // The list is reset at each scan start, so onScanStop reports only what that
                    // scan found.
                    mFoundDevices.clear();
                    if (mBTScanListener != null) mBTScanListener.onScanStart();
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    // The listener gets a copy, so it cannot change the internal list, and the
                    // next clear does not empty what it holds.
                    if (mBTScanListener != null) mBTScanListener.onScanStop(new ArrayList<>(mFoundDevices));
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    // Duplicates are dropped by equals, so a device reported twice in one scan
                    // triggers onFindDevice once.
                    if (device != null && !mFoundDevices.contains(device)) {
                        mFoundDevices.add(device);
                        if (mBTScanListener != null) mBTScanListener.onFindDevice(device);
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if (device != null && mBTBoudListener != null) mBTBoudListener.onBondStateChange(device);
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    if (device == null || mBTConnectListener == null) break;
                    // A missing state extra reads as disconnected and ends in onDisConnect;
                    // unknown state values are ignored.
                    switch (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
                        case BluetoothProfile.STATE_CONNECTING:
                            mBTConnectListener.onConnecting(device);
                            break;
                        case BluetoothProfile.STATE_CONNECTED:
                            mBTConnectListener.onConnected(device);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTING:
                            mBTConnectListener.onDisConnecting(device);
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            mBTConnectListener.onDisConnect(device);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void setBTStateListener(IBTStateListener listener) {
        mBTStateListener = listener;
    }

    @Override
    public void setBTScanListener(IBTScanListener listener) {
        mBTScanListener = listener;
    }

    @Override
    public void setBTBoudListener(IBTBoudListener listener) {
        mBTBoudListener = listener;
    }

    @Override
    public void setBTConnectListener(IBTConnectListener listener) {
        mBTConnectListener = listener;
    }

    @Override
    public void getConnectedDevices() {
        if (mBluetoothAdapter == null) return;
        if (mBluetoothA2dp == null) {
            //代理连上后再查询
            mPendingConnectedQuery = true;
            return;
        }
        if (mBTConnectListener != null) {
            // When the proxy is ready the answer comes back at once; otherwise it comes later from
            // onServiceConnected.
            mBTConnectListener.onConnectedDevice(mBluetoothA2dp.getConnectedDevices());
        }
    }

    @Override
    public boolean startDiscovery() {
        // Returns false when Bluetooth is off or missing.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) return false;
        // A running scan is cancelled and restarted, and the restart clears mFoundDevices through
        // DISCOVERY_STARTED.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        return mBluetoothAdapter.startDiscovery();
    }

    @Override
    public boolean stopDiscovery() {
        // Returns false both when no scan is running and when cancelling fails.
        return mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering() && mBluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void setDiscoverableTimeout(int timeout) {
        if (mBluetoothAdapter == null) return;
        //系统隐藏的接口
        try {
            // Looked up by reflection, and any failure is only logged; the caller gets no result.
            Method method = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            method.invoke(mBluetoothAdapter, timeout);
        } catch (Exception e) {
            LogUtil.d(TAG, "setDiscoverableTimeout: " + e);
        }
    }

    @Override
    public boolean connect(BluetoothDevice device) {
        if (mBluetoothAdapter == null || device == null) return false;
        // A scan still running while pairing or connecting slows the link, so it is stopped first.
        stopDiscovery();
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            //配对成功后由 onBondStateChange 再连接
            return device.createBond();
        }
        // A bonded device still cannot connect before the proxy arrives, so this returns false.
        if (mBluetoothA2dp == null) return false;
        //A2DP的connect是系统隐藏的接口
        try {
            Method method = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            // true means the request was accepted; the actual outcome arrives later through
            // ACTION_CONNECTION_STATE_CHANGED and the connect listener.
            return (boolean) method.invoke(mBluetoothA2dp, device);
        } catch (Exception e) {
            LogUtil.d(TAG, "connect: " + e);
            return false;
        }
    }

    @Override
    public boolean isConnected(BluetoothDevice device) {
        return mBluetoothA2dp != null && device != null
                && mBluetoothA2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public void destroy() {
        if (mRegistered && mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        if (mBluetoothAdapter != null && mBluetoothA2dp != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
        }
        // Cleared even when there is no adapter. Listeners stay set, so a later init keeps
        // delivering to them.
        mBluetoothA2dp = null;
        mFoundDevices.clear();
    }
}
