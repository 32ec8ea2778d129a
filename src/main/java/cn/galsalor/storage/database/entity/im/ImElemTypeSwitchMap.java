/*
 * Builds three lookup arrays once, when the class loads, that turn an enum constant's ordinal into
 * a small case number: two over ImElemType and one over MsgType. Each array is sized to its enum's
 * full constant count, so any ordinal is in range. A constant that is not assigned keeps Java's
 * default 0, which matches none of the numbered cases. Each table numbers its cases independently,
 * so the same constant can get different numbers in different tables.
 */
package cn.galsalor.storage.database.entity.im;

import cn.galsalor.protocol.cluster.MsgType;

/**
 * Ordinal-to-case tables used by {@code when} branches over {@link ImElemType} and {@link MsgType}.
 */
public final class ImElemTypeSwitchMap {
    /**
     * Cases 1 to 17 follow the order of the assignments below, not the enum's ordinals. TEXT reads
     * 1 even if it is not the first ImElemType constant, and any ImElemType not listed reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ImElemType.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Worked example: for IMAGE, $EnumSwitchMapping$0[IMAGE.ordinal()] yields 2 whatever
        // IMAGE's ordinal is, so reordering the enum's constants leaves every case number
        // unchanged.
        $EnumSwitchMapping$0[ImElemType.TEXT.ordinal()] = 1;
        $EnumSwitchMapping$0[ImElemType.IMAGE.ordinal()] = 2;
        $EnumSwitchMapping$0[ImElemType.TEMP_ROOM.ordinal()] = 3;
        $EnumSwitchMapping$0[ImElemType.CARD.ordinal()] = 4;
        $EnumSwitchMapping$0[ImElemType.VOICE.ordinal()] = 5;
        $EnumSwitchMapping$0[ImElemType.VIDEO.ordinal()] = 6;
        $EnumSwitchMapping$0[ImElemType.FILE.ordinal()] = 7;
        $EnumSwitchMapping$0[ImElemType.EVENT.ordinal()] = 8;
        $EnumSwitchMapping$0[ImElemType.EMOTION.ordinal()] = 9;
        $EnumSwitchMapping$0[ImElemType.REVOKE.ordinal()] = 10;
        $EnumSwitchMapping$0[ImElemType.CHANGE.ordinal()] = 11;
        $EnumSwitchMapping$0[ImElemType.TASK.ordinal()] = 12;
        $EnumSwitchMapping$0[ImElemType.FREE_MEETING.ordinal()] = 13;
        $EnumSwitchMapping$0[ImElemType.CLASS_CARD.ordinal()] = 14;
        $EnumSwitchMapping$0[ImElemType.BANNED.ordinal()] = 15;
        $EnumSwitchMapping$0[ImElemType.TEST_QUESTIONS.ordinal()] = 16;
        $EnumSwitchMapping$0[ImElemType.TEST_PAGER.ordinal()] = 17;
        // Sized by MsgType, not ImElemType, so the two enums may differ in length. This table
        // numbers 23 message types, including REVOKED, the SHIELD variants and MEETING, which
        // neither element table names.
        $EnumSwitchMapping$1 = new int[MsgType.values().length];
        $EnumSwitchMapping$1[MsgType.TEXT.ordinal()] = 1;
        $EnumSwitchMapping$1[MsgType.IMAGE.ordinal()] = 2;
        $EnumSwitchMapping$1[MsgType.EMOTION.ordinal()] = 3;
        $EnumSwitchMapping$1[MsgType.TEMP_ROOM.ordinal()] = 4;
        $EnumSwitchMapping$1[MsgType.CARD.ordinal()] = 5;
        $EnumSwitchMapping$1[MsgType.VOICE.ordinal()] = 6;
        $EnumSwitchMapping$1[MsgType.VIDEO.ordinal()] = 7;
        $EnumSwitchMapping$1[MsgType.FILE.ordinal()] = 8;
        $EnumSwitchMapping$1[MsgType.EVENT.ordinal()] = 9;
        $EnumSwitchMapping$1[MsgType.TASK.ordinal()] = 10;
        $EnumSwitchMapping$1[MsgType.TEST_QUESTIONS.ordinal()] = 11;
        $EnumSwitchMapping$1[MsgType.TEST_PAGER.ordinal()] = 12;
        $EnumSwitchMapping$1[MsgType.FREE_MEETING.ordinal()] = 13;
        $EnumSwitchMapping$1[MsgType.BANNED.ordinal()] = 14;
        $EnumSwitchMapping$1[MsgType.REVOKE.ordinal()] = 15;
        $EnumSwitchMapping$1[MsgType.REVOKED.ordinal()] = 16;
        $EnumSwitchMapping$1[MsgType.CHANGE.ordinal()] = 17;
        $EnumSwitchMapping$1[MsgType.SHIELDED.ordinal()] = 18;
        $EnumSwitchMapping$1[MsgType.SHIELD.ordinal()] = 19;
        $EnumSwitchMapping$1[MsgType.SHIELD_SENSITIVE.ordinal()] = 20;
        $EnumSwitchMapping$1[MsgType.SHIELDED_SENSITIVE.ordinal()] = 21;
        $EnumSwitchMapping$1[MsgType.MEETING.ordinal()] = 22;
        $EnumSwitchMapping$1[MsgType.CLASS_CARD.ordinal()] = 23;
        // Covers 12 of the element types from the first table and renumbers them: EMOTION is 8
        // here but 9 above. EVENT, REVOKE, CHANGE, FREE_MEETING and BANNED are left at 0, so
        // looking them up here lands in no numbered case.
        $EnumSwitchMapping$2 = new int[ImElemType.values().length];
        $EnumSwitchMapping$2[ImElemType.TEXT.ordinal()] = 1;
        $EnumSwitchMapping$2[ImElemType.IMAGE.ordinal()] = 2;
        $EnumSwitchMapping$2[ImElemType.TEMP_ROOM.ordinal()] = 3;
        $EnumSwitchMapping$2[ImElemType.CARD.ordinal()] = 4;
        $EnumSwitchMapping$2[ImElemType.VOICE.ordinal()] = 5;
        $EnumSwitchMapping$2[ImElemType.VIDEO.ordinal()] = 6;
        $EnumSwitchMapping$2[ImElemType.FILE.ordinal()] = 7;
        $EnumSwitchMapping$2[ImElemType.EMOTION.ordinal()] = 8;
        $EnumSwitchMapping$2[ImElemType.TASK.ordinal()] = 9;
        $EnumSwitchMapping$2[ImElemType.CLASS_CARD.ordinal()] = 10;
        $EnumSwitchMapping$2[ImElemType.TEST_QUESTIONS.ordinal()] = 11;
        $EnumSwitchMapping$2[ImElemType.TEST_PAGER.ordinal()] = 12;
    }
}
