/*
 * Shows a stage-change toast to the local user when a room-settings notification covers them. When
 * run as a callback, it takes the live room controller from the companion helper and looks up the
 * local member by `host.selfUid`. It then scans the notification's member settings for that uid.
 * For a student, a CANCEL operation shows the off-stage toast and a SETTING operation shows the
 * on-stage toast, unless the hosting activity has finished.
 */
package app.blackboard.overlay;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.liveroom.ClassRoomActivity;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.protocol.liveroom.MemberLiteSetting;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RosterToastCallback implements Function1<RoomBasicCompat, Unit> {
    /**
     * Supplies `selfUid` and `context`; `context` must be a `ClassRoomActivity` for the finished
     * check below.
     */
    public final VideoController host;
    public final UpdateRoomDefaultSettingsNotify notify;
    public RosterToastCallback(VideoController host, UpdateRoomDefaultSettingsNotify notify) {
        this.host = host;
        this.notify = notify;
    }

    @Override
    public Unit invoke(RoomBasicCompat compat) {
        // The `RoomBasicCompat` argument is ignored; the controller is always taken from the
        // companion helper.
        return invoke();
    }

    public Unit invoke() {
        RoomBasicCompat.Companion.withLiveRoomController(it ->
                handleSettingsNotify(notify, it));
        return Unit.INSTANCE;
    }

    private Unit handleSettingsNotify(UpdateRoomDefaultSettingsNotify notify, LiveRoomController api) {
        if (notify != null) {
            // Looked up once before the loop; if the member is null, no setting can match, so no
            // toast is shown.
            RoomMemberEntity selfMember = api.getRoomMember(host.selfUid);
            for (MemberLiteSetting setting : notify.getMemberSettings()) {
                // 自己上下台
                if (setting.getUid() == host.selfUid && selfMember != null && selfMember.getIdentity() == RoomIdentity.STUDENT.getValue()) {
                    if (notify.getOperation() == OperationType.CANCEL) {
                        // Skips the toast once the activity reports finished, since a finishing
                        // screen has no use for it.
                        if (!((ClassRoomActivity) host.context).isFinished()) {
                            ToastUtils.normal(host.context, host.context.getString(R.string.class_room_roster_toast_down), 0, host.context.getDrawable(R.drawable.room_roster_off_stage),
                                    true);
                        }
                    } else if (notify.getOperation() == OperationType.SETTING) {
                        if (!((ClassRoomActivity) host.context).isFinished()) {
                            ToastUtils.normal(host.context, host.context.getString(R.string.class_room_roster_toast_up), 0, host.context.getDrawable(R.drawable.room_roster_on_stage),
                                    true);
                        }
                    }
                    // Only the first setting for the local student is handled; any later entry
                    // with the same uid is ignored.
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
