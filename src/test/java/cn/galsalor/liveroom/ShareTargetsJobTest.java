package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.galsalor.control.ClusterController;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.control.GetRemoteClusterMembersCallback;
import cn.galsalor.control.UserController;
import cn.galsalor.protocol.cluster.ClusterMembersReplyBody;
import cn.galsalor.protocol.cluster.ClusterOperationResult;
import cn.galsalor.protocol.cluster.MemberOperationRequest;
import cn.galsalor.storage.database.entity.cluster.ClusterEntity;
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity;
import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity;
import cn.galsalor.storage.database.entity.user.UserGeneralEntity;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomIm;
import stubs.classroom.ClassroomServer;

/**
 * Job: what sharing the class lists is loaded by the controllers from the classroom server after
 * the login: the user's groups (name, members, the user's own settings), the friend requests
 * (contacts), the members' profiles, and a single chat created with a member for the share.
 * Then the rules they rest on: answering and deleting friend requests, and the error replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTargetsJobTest {

    private static final long TOM = 1001, AMY = 1002;
    private static final long PARENTS_GROUP = 50001, COURSE_GROUP = 66002;

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    private static ClusterController signIn() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server);
            waitFor("the controllers", () -> ControlFactory.INSTANCE.getMClusterController() != null
                    && ControlFactory.INSTANCE.getMUserController() != null);
        }
        return ControlFactory.INSTANCE.getMClusterController();
    }

    private static ClusterEntity group(ClusterController clusters, long id) {
        for (ClusterEntity c : clusters.getClusters()) {
            if (c.getClusterId() == id) {
                return c;
            }
        }
        return null;
    }

    private static List<FriendRequestEntity> friendRequests(ClusterController clusters) {
        AtomicReference<Collection<FriendRequestEntity>> got = new AtomicReference<>();
        clusters.loadAllFriendRequests(list -> {
            got.set(list);
            return Unit.INSTANCE;
        });
        waitFor("the friend requests", () -> got.get() != null);
        return new ArrayList<>(got.get());
    }

    private static FriendRequestEntity request(List<FriendRequestEntity> list, long uid, int type) {
        for (FriendRequestEntity r : list) {
            if (r.getSourceUid() == uid && r.getType() == type) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theShareListsComeFromTheServerAfterTheLogin() {
        ClusterController clusters = signIn();
        UserController users = ControlFactory.INSTANCE.getMUserController();

        // the groups with their info and the user's config (both synced in batches)
        waitFor("the groups", () -> group(clusters, PARENTS_GROUP) != null && !group(clusters, PARENTS_GROUP).getSync()
                && !group(clusters, PARENTS_GROUP).getSyncConfig() && group(clusters, COURSE_GROUP) != null
                && !group(clusters, COURSE_GROUP).getSync());
        ClusterEntity parents = group(clusters, PARENTS_GROUP);
        assertEquals("英语启蒙家长群", parents.getName());
        assertEquals(2, parents.getClusterType());
        assertEquals(TOM, parents.getOwnerUid());
        assertEquals("每周六上午十点直播课", parents.getNotice());
        assertTrue(parents.isValid());
        assertEquals("家长指导会", group(clusters, COURSE_GROUP).getName());

        // the members with their group cards, and their profiles
        List<ClusterMemberEntity> members = clusters.listMembers(PARENTS_GROUP, (short) 2);
        assertEquals(2, members.size());
        assertEquals("小明家长", clusters.findMember(PARENTS_GROUP, (short) 2, TOM).getNickName());
        assertEquals(1, clusters.findMember(PARENTS_GROUP, (short) 2, TOM).getIdentity());
        waitFor("Tom's profile", () -> users.getUserGeneralInfo(TOM) != null);
        assertEquals("小明", users.getUserGeneralInfo(TOM).getNickName());
        assertEquals("13800000001", users.getUserGeneralInfo(TOM).getLoginMobile());

        // contacts: Tom's friend request to Amy
        FriendRequestEntity fromTom = request(friendRequests(clusters), TOM, ClusterController.REQUEST_TO_ME);
        assertNotNull(fromTom);
        assertEquals("我是小明的家长, 加个好友吧", fromTom.getLastRequestMsg());

        // a single chat with Tom for the share: created on the server, then listed with Tom as the friend
        AtomicReference<ClusterOperationResult> created = new AtomicReference<>();
        clusters.createSingleChat(TOM, result -> {
            created.set(result);
            return Unit.INSTANCE;
        });
        waitFor("the single chat", () -> created.get() != null);
        assertEquals(0, created.get().getResultCode());
        long chatId = created.get().getClusterId();
        waitFor("the single chat's friend", () -> clusters.getFriendMember(chatId, (short) 1) != null
                && clusters.getClusterInfo(chatId, (short) 1) != null && !clusters.getClusterInfo(chatId, (short) 1).getSync());
        assertEquals(TOM, clusters.getFriendMember(chatId, (short) 1).getMemberUid());
        assertTrue(clusters.getClusterInfo(chatId, (short) 1).isValid());
    }

    /** A members reply that comes in parts (status above 1) is delivered once, with the stored members. */
    @Test
    public void aMembersReplyInPartsIsDeliveredOnce() {
        ClusterController clusters = signIn();
        ByteBuffer wire = ByteBuffer.allocate(27).putInt(0).putLong(PARENTS_GROUP).putShort((short) 2).put((byte) 0)
                .putShort((short) 2).putShort((short) 1).putInt(0).putInt(0);
        wire.flip();
        ClusterMembersReplyBody part = new ClusterMembersReplyBody();
        part.decode(wire);
        List<List<ClusterMemberEntity>> delivered = new ArrayList<>();
        GetRemoteClusterMembersCallback fetch = new GetRemoteClusterMembersCallback();
        fetch.setController(clusters);
        fetch.setRequest(new MemberOperationRequest(PARENTS_GROUP, (short) 2, (byte) 0, new long[0]));
        fetch.setTimeoutJob(JobKt.Job(null));
        fetch.setCallback(list -> {
            delivered.add(list);
            return Unit.INSTANCE;
        });
        fetch.setGroupId(PARENTS_GROUP);
        fetch.setMemberType((short) 2);
        fetch.invoke((command, source, body, handler) -> {
            handler.invoke(part);
            handler.invoke(part);
        });
        waitFor("the members", () -> !delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, delivered.size());
    }

    /**
     * Answering a request marks it on the server and makes the two friends (a single chat); a
     * request of one's own is listed as sent and can be deleted.
     */
    @Test
    public void answeringAndDeletingFriendRequests() {
        ClusterController clusters = signIn();
        waitFor("Tom's request", () -> clusters.contactRequests().stream().anyMatch(r -> r.getSourceUid() == TOM));

        clusters.ackContact(TOM, (byte) 1, "好的");
        waitFor("the accepted request", () -> {
            FriendRequestEntity r = request(friendRequests(clusters), TOM, ClusterController.REQUEST_TO_ME);
            return r != null && r.getStatus() == 1;
        });

        clusters.addContact(TOM, "再加一次");
        waitFor("the sent request", () -> request(friendRequests(clusters), TOM, ClusterController.REQUEST_BY_ME) != null);
        AtomicReference<Object> deleted = new AtomicReference<>();
        clusters.delFriendRequests(ClusterController.REQUEST_BY_ME, new long[]{TOM}, reply -> {
            deleted.set(reply == null ? "timeout" : reply);
            return Unit.INSTANCE;
        });
        waitFor("the delete reply", () -> deleted.get() != null);
        assertNull(request(friendRequests(clusters), TOM, ClusterController.REQUEST_BY_ME));
    }

    /**
     * The server's error replies: a single chat with an unknown user, removing a contact that is
     * not a friend, the profile of an unknown user; none of them stores anything.
     */
    @Test
    public void errorRepliesStoreNothing() throws Exception {
        ClusterController clusters = signIn();
        UserController users = ControlFactory.INSTANCE.getMUserController();

        AtomicReference<ClusterOperationResult> created = new AtomicReference<>();
        clusters.createSingleChat(4242, result -> {
            created.set(result);
            return Unit.INSTANCE;
        });
        waitFor("the single chat reply", () -> created.get() != null);
        assertEquals(ClassroomIm.CODE_USER_NOT_EXIST, created.get().getResultCode());

        AtomicReference<Object> removed = new AtomicReference<>();
        clusters.delContact(4242, reply -> {
            removed.set(reply == null ? "timeout" : reply);
            return Unit.INSTANCE;
        });
        waitFor("the remove reply", () -> removed.get() != null);
        assertEquals(ClassroomIm.CODE_NOT_FRIEND,
                ((cn.galsalor.protocol.cluster.ClusterResultResponse) removed.get()).getResultCode());

        UserGeneralEntity profile = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> users.userInfo(4242, true, continuation));
        assertNull(profile);
        assertNull(users.getUserGeneralInfo(4242));
    }
}
