/*
 * Builds four lookup tables that turn an enum constant's ordinal into a numbered case: tool-menu
 * drawing types, class room events, frame-loss events and client types. Each table is sized from
 * its enum's values() and filled once in the static initializer. A slot that is never written
 * stays 0, and since case numbers start at 1, a 0 matches no case.
 */
package app.classroom.callbacks;

import cn.galsalor.liveroom.event.ClassRoomEvent;
import cn.galsalor.liveroom.event.LossFrameEvent;
import cn.galsalor.liveroom.windows.ClassRoomToolMenuWindow;
import cn.galsalor.protocol.basic.ClientType;

// Switch tables mapping enum ordinals to case indexes
public final class EnumSwitchMaps
{
    public static final int[] $EnumSwitchMapping$0 = new int[ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static
    {
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType waveLine = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.PEN_WAVE_LINE;
        // These slots are written at fixed positions rather than through ordinal(), so each number
        // is tied to a position, not to a constant; for example, slot 4 gets 7 and slot 5 gets 5.
        // Reordering the enum's constants changes which constant each slot stands for. The enum
        // also needs at least 7 constants, or writing slot 6 throws during class loading.
        $EnumSwitchMapping$0[0] = 1;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType straightLine = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.PEN_STRAIGHT_LINE;
        $EnumSwitchMapping$0[1] = 2;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType oval = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.PEN_OVAL;
        $EnumSwitchMapping$0[2] = 3;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType rect = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.PEN_RECT;
        $EnumSwitchMapping$0[3] = 4;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType select = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.SELECT;
        $EnumSwitchMapping$0[5] = 5;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType click = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.CLICK;
        $EnumSwitchMapping$0[6] = 6;
        ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType text = ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.TEXT;
        $EnumSwitchMapping$0[4] = 7;
        // Only ordinals 0 and 1 are mapped, to cases 1 and 2; any other event reads 0.
        $EnumSwitchMapping$1 = new int[ClassRoomEvent.values().length];
        ClassRoomEvent snapshotOpen = ClassRoomEvent.SNAPSHOT_MONITOR_OPEN;
        $EnumSwitchMapping$1[0] = 1;
        ClassRoomEvent snapshotClose = ClassRoomEvent.SNAPSHOT_MONITOR_CLOSE;
        $EnumSwitchMapping$1[1] = 2;
        $EnumSwitchMapping$2 = new int[LossFrameEvent.Event.values().length];
        LossFrameEvent.Event lossAudio = LossFrameEvent.Event.LOSS_AUDIO_FRAME;
        // Positions are filled out of order: slot 1 gets case 1, slot 0 case 2, slot 3 case 3 and
        // slot 2 case 4, so all four of the first four ordinals are covered.
        $EnumSwitchMapping$2[1] = 1;
        LossFrameEvent.Event lossVideo = LossFrameEvent.Event.LOSS_VIDEO_FRAME;
        $EnumSwitchMapping$2[0] = 2;
        LossFrameEvent.Event lossShareAudio = LossFrameEvent.Event.LOSS_SHARE_AUDIO_FRAME;
        $EnumSwitchMapping$2[3] = 3;
        LossFrameEvent.Event lossShareVideo = LossFrameEvent.Event.LOSS_SHARE_VIDEO_FRAME;
        $EnumSwitchMapping$2[2] = 4;
        $EnumSwitchMapping$3 = new int[ClientType.values().length];
        // Unlike the tables above, these slots come from ordinal(), so they stay correct if the
        // constants are reordered, and every listed client gets a case from 1 to 9.
        $EnumSwitchMapping$3[ClientType.PC_CLIENT.ordinal()] = 1;
        $EnumSwitchMapping$3[ClientType.IOS_PAD.ordinal()] = 2;
        $EnumSwitchMapping$3[ClientType.IOS_MOBILE.ordinal()] = 3;
        $EnumSwitchMapping$3[ClientType.ANDROID_TV.ordinal()] = 4;
        $EnumSwitchMapping$3[ClientType.ANDROID_PAD.ordinal()] = 5;
        $EnumSwitchMapping$3[ClientType.ANDROID_MOBILE.ordinal()] = 6;
        $EnumSwitchMapping$3[ClientType.WEB_CLIENT.ordinal()] = 7;
        $EnumSwitchMapping$3[ClientType.WEB_PAGE.ordinal()] = 8;
        $EnumSwitchMapping$3[ClientType.UNKNOWN.ordinal()] = 9;
    }
}
