package cn.galsalor.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.control.UserController;
import cn.galsalor.storage.database.ObjectBox;
import cn.galsalor.storage.database.dao.ClusterDao;
import cn.galsalor.storage.database.dao.SnapshotDao;
import cn.galsalor.utils.AccountUtils;

import java.io.File;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local store (ObjectBox, whose native library exists for Linux x86_64 only) is opened at the
 * start only when a classroom login is remembered. Without one the classroom path runs on a closed
 * store: the data access objects answer empty and nothing touches the native library.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreAtStartTest {

    @Test
    public void startWithoutLoginLeavesTheStoreClosedAndLookupsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        ControlFactory.init(app, new MedusaConfig("3.0.8.0", new String[]{"127.0.0.1"}, new short[]{10037},
                "http://127.0.0.1:18080/", "CPaas/3.0.8.0", DeployType.DEV, false, true,
                (byte) 0x1A, (byte) 0x03, (byte) 0x0E));

        assertTrue(ControlFactory.INSTANCE.isInit());
        assertFalse(AccountUtils.hasLogged());
        // no store directory was created and no box is handed out
        assertFalse(new File(app.getFilesDir(), "objectbox").exists());
        assertNull(ObjectBox.Companion.getClusterBox().get());
        assertNull(ObjectBox.Companion.getClassBoxLocal().get());

        // the proxy's user lookup and the other lookups answer from the closed store
        assertNull(new UserController().getUserGeneralInfo(1001L));
        assertTrue(new ClusterDao(e -> Unit.INSTANCE).getClusters().isEmpty());
        assertNull(new ClusterDao(e -> Unit.INSTANCE).getCluster(1L, (short) 1));
        assertTrue(new SnapshotDao().getAllCourseSnapshots().isEmpty());
    }
}
