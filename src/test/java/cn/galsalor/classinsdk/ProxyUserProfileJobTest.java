package cn.galsalor.classinsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.galsalor.control.ControlFactory;
import cn.galsalor.control.UserController;
import cn.galsalor.storage.database.entity.user.UserGeneralEntity;

import com.sylavia.lily_base.live.LiveManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job: after the classroom login the proxy fetches the user's own profile from the classroom
 * server (a forced fetch, not the cache), and the user controller then holds it.
 */
public class ProxyUserProfileJobTest extends LiveRoomTestSupport {

    @Test
    public void theProxyFetchesTheOwnProfileAfterTheLogin() throws Exception {
        login(AMY_PHONE, AMY_PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the live entry joins on the backend (which issues the classroom ticket) and opens the proxy
        LiveManager.getInstance().prefetchClassRoom(host, null, true);
        launch(nextStarted());

        waitUntil("the own profile", () -> {
            UserController users = ControlFactory.INSTANCE.getMUserController();
            return users != null && users.getUserGeneralInfo(1002) != null;
        });
        UserGeneralEntity amy = ControlFactory.INSTANCE.getMUserController().getUserGeneralInfo(1002);
        assertEquals("小红", amy.getNickName());
        assertEquals(AMY_PHONE, amy.getLoginMobile());
        assertEquals("/media/image/avatar-amy.png", amy.getSmall());
        assertEquals(2, amy.getGender());
    }
}
