package cn.galsalor.liveroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.LaunchMode;
import cn.galsalor.storage.database.entity.school.ClassEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When a class lets its members in (ClassRoomLaunch's isEnterClassRoom, which the proxy and the
 * room launch both ask) in the app's SDK mode: while the server says the lesson has not begun
 * (prelect result 1), lecturers and assistants (identities 3, 4) from 20 minutes before the start,
 * everyone else from 10; while it is in class (2) until start + length; otherwise never.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryWindowRulesTest {

    private static final byte PARENT = 1;
    private static final byte LECTURER = 3;

    private static ClassEntity lesson(long startsInSeconds, int prelectResult, int lengthSeconds) {
        return new ClassEntity(0, 88001, 66001, 77001, 0, -1, -1, 0, 0,
                System.currentTimeMillis() / 1000 + startsInSeconds, 1, lengthSeconds, prelectResult,
                0, "", "", "", "", "", null, 0, -1, -1, false, 0);
    }

    @Before
    public void sdkMode() {
        // the app runs the classroom as an SDK (manifest meta-data MEDUSA_MODE, read by
        // ControlFactory.init; the setter is internal to the module)
        ControlFactory.INSTANCE.setLaunchMode$lily(LaunchMode.MODE_SDK);
    }

    @Test
    public void sdkEntryOpensTenMinutesAheadForParentsTwentyForLecturersAndClosesAtTheEnd() {
        assertFalse(ClassRoomLaunchKt.isEnterClassRoom(lesson(11 * 60, 1, 3600), PARENT));
        assertTrue(ClassRoomLaunchKt.isEnterClassRoom(lesson(9 * 60, 1, 3600), PARENT));
        assertTrue(ClassRoomLaunchKt.isEnterClassRoom(lesson(19 * 60, 1, 3600), LECTURER));
        assertFalse(ClassRoomLaunchKt.isEnterClassRoom(lesson(21 * 60, 1, 3600), LECTURER));
        // in class: open until start + length
        assertTrue(ClassRoomLaunchKt.isEnterClassRoom(lesson(-50 * 60, 2, 3600), PARENT));
        assertFalse(ClassRoomLaunchKt.isEnterClassRoom(lesson(-61 * 60, 2, 3600), PARENT));
        // ended (3) or unknown results never let anyone in
        assertFalse(ClassRoomLaunchKt.isEnterClassRoom(lesson(-120 * 60, 3, 3600), LECTURER));
    }
}
