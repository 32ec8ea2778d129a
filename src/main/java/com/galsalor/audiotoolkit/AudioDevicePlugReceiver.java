/*
 * Re-routes audio output whenever a relevant plug or Bluetooth broadcast arrives. onReceive
 * accepts only three kinds of event: a Bluetooth connection reaching connected or disconnected,
 * the Bluetooth adapter turning off, or a wired headset plug. It then calls SwitchDevice, which
 * reads the current output devices and picks one route, with Bluetooth first, then wired or USB
 * headset, then speaker. Both public methods set the shared audioManager field before any switch
 * helper reads it.
 */
package com.galsalor.audiotoolkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import cn.galsalor.classin.logger.EOLogger;

class AudioDevicePlugReceiver extends BroadcastReceiver {

    /**
     * Assigned from the context at the start of both onReceive and SwitchDevice; the private
     * switch methods read it.
     */
    private AudioManager audioManager;

    private void switchToBluetooth() {
        // Every switch helper sets communication mode first and then sets SCO and speakerphone
        // explicitly, so the end state does not depend on the previous route.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
        EOLogger.i("AudioDevicePlugReceiver", "Change to bluetooth");
    }

    private void switchToHeadset() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Stops any SCO link that an earlier switchToBluetooth started, so audio stays on the
        // wired or USB device.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        EOLogger.i("AudioDevicePlugReceiver", "Change to headset");
    }


    private void switchToSpeaker() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // The only helper that turns speakerphone on. It is reached when the scan found no
        // Bluetooth or headset output.
        audioManager.setSpeakerphoneOn(true);
        EOLogger.i("AudioDevicePlugReceiver", "Change to speaker");
    }

    public void SwitchDevice(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only output devices are listed, so microphones and other input-only devices never affect
        // the chosen route.
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        boolean bluetoothPlugged = false;
        boolean headSetPlugged = false;
        for (AudioDeviceInfo device : devices) {
            EOLogger.i("AudioDevicePlugReceiver", " device type is %d", device.getType());
            // Either an A2DP or an SCO output counts as Bluetooth.
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                bluetoothPlugged = true;
            } else if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                    || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                headSetPlugged = true;
            }

        }
        // Bluetooth takes priority. A list holding both TYPE_WIRED_HEADSET and TYPE_BLUETOOTH_A2DP
        // ends in switchToBluetooth. An empty list, or one with neither kind, falls through to the
        // speaker.
        if (bluetoothPlugged) {
            switchToBluetooth();
        } else if (headSetPlugged) {
            switchToHeadset();
        } else {
            switchToSpeaker();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra yields -1, which matches neither state and returns without
            // re-routing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
            // Intermediate states such as connecting or disconnecting are ignored. Only a finished
            // change triggers a re-route.
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                EOLogger.i("AudioDevicePlugReceiver", " bluetooth is plugined or unpulgined");
            } else {
                return;
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            int bluetoothStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // Only the adapter turning off or already off is acted on. Turning on and on both
            // return early.
            if (bluetoothStatus == BluetoothAdapter.STATE_OFF || bluetoothStatus == BluetoothAdapter.STATE_TURNING_OFF) {
                EOLogger.i("AudioDevicePlugReceiver", " bluetooth is connected or unconnected");
            } else {
                return;
            }
        } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            int headState = intent.getIntExtra("state", 0);
            EOLogger.i("AudioDevicePlugReceiver", " headset is pulugin or unpulugin");
        } else {
            return;
        }

        // Reached only for accepted events. The route comes from the live device list, not from
        // the broadcast extras.
        SwitchDevice(context);
    }
}
