/*
 * Forwards recorder service connection events to the owning ScreenRecoderLayout, passing true to
 * setServiceStatus on connect and false on disconnect; the component name is ignored.
 */
package app.screenrecord.shared;

import android.content.ComponentName;

import com.galsalor.screenrecoder.IServiceConnection;

public final class ServiceConnectionImpl implements IServiceConnection {

    public final ScreenRecoderLayout owner;

    public ServiceConnectionImpl(ScreenRecoderLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name) {
        owner.setServiceStatus(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.setServiceStatus(false);
    }
}
