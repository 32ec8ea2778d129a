package cn.galsalor.classinsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sylavia.lily_base.live.LiveManager;
import com.sylavia.lily_home.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The classroom server admits an account only with the ticket the backend issued for it when the
 * app joined the live class: the SDK's entry for an account that never joined is refused at the
 * login step; after the live entry's join the same entry gets past the login (to the lesson's own
 * message: it has not begun).
 */
public class LoginTicketRulesTest extends LiveRoomTestSupport {

    @Test
    public void anAccountWithoutTheIssuedTicketIsRefused() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        ClassInSdkManager.OnEnterRoomStateListener listener = new ClassInSdkManager.OnEnterRoomStateListener() {
            @Override
            public void onEnterSuccess() {
            }

            @Override
            public void onEnterFailed(String error) {
                failures.add(error);
            }

            @Override
            public void onExitRoom(int reason, String msg) {
            }
        };
        ClassInSdkManager.openClassRoom(host, TOM_PHONE, 88001, 66001, 77001, "", listener);
        launch(nextStarted());
        waitUntil("the login failure", () -> failures.size() == 1);
        assertEquals(app().getString(R.string.password_error), failures.get(0));
        destroyFinished();

        // the live entry joins on the backend, which issues Tom's ticket
        login(TOM_PHONE, TOM_PASSWORD);
        LiveManager.getInstance().prefetchClassRoom(host, null, true);
        launch(nextStarted());
        waitForToast(app().getString(R.string.eeo_sdk_lesson_no_start));
    }
}
