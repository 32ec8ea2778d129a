/*
 * Holds three lookup tables that turn an enum constant's ordinal into a small branch number for
 * switch statements: one table over EventMsgType and two over ImElemType with different branch
 * orders. All three are filled once, by the static initializer when the class loads. After that
 * they are read by index, as in imElemTypeMapping[type.ordinal()].
 */
package cn.galsalor.storage.database.entity.im;

import cn.galsalor.protocol.cluster.EventMsgType;

// Ordinal-to-branch tables used by switches over ImElemType and EventMsgType.
public final class EnumSwitchMappings {

    /**
     * Branch numbers 1 to 25 for ImElemType, in the order assigned below; any constant not
     * assigned keeps the array default 0, which a switch treats as matching no case.
     */
    public static final int[] imElemTypeMapping;
    public static final int[] eventMsgTypeMapping;
    /**
     * A second ImElemType table with its own numbering, for example TEST_QUESTIONS maps to 11 here
     * but to 20 in imElemTypeMapping, so a switch must read the table its case numbers were
     * written against.
     */
    public static final int[] imElemTypeSecondMapping;

    static {

        // Sized from values() so every ordinal is a valid index and constants left out read as 0
        // instead of throwing.
        int[] arr = new int[ImElemType.values().length];
        arr[ImElemType.TEXT.ordinal()] = 1;
        arr[ImElemType.IMAGE.ordinal()] = 2;
        arr[ImElemType.TEMP_ROOM.ordinal()] = 3;
        arr[ImElemType.CARD.ordinal()] = 4;
        arr[ImElemType.VOICE.ordinal()] = 5;
        arr[ImElemType.VIDEO.ordinal()] = 6;
        arr[ImElemType.FILE.ordinal()] = 7;
        arr[ImElemType.EVENT.ordinal()] = 8;
        arr[ImElemType.EMOTION.ordinal()] = 9;
        arr[ImElemType.TASK.ordinal()] = 10;
        arr[ImElemType.FREE_MEETING.ordinal()] = 11;
        arr[ImElemType.CLASS_CARD.ordinal()] = 12;
        arr[ImElemType.BANNED.ordinal()] = 13;
        arr[ImElemType.REVOKE.ordinal()] = 14;
        arr[ImElemType.REVOKED.ordinal()] = 15;
        arr[ImElemType.SHIELD.ordinal()] = 16;
        arr[ImElemType.SHIELDED.ordinal()] = 17;
        arr[ImElemType.SHIELD_SENSITIVE.ordinal()] = 18;
        arr[ImElemType.SHIELDED_SENSITIVE.ordinal()] = 19;
        arr[ImElemType.TEST_QUESTIONS.ordinal()] = 20;
        arr[ImElemType.TEST_PAGER.ordinal()] = 21;
        arr[ImElemType.CHANGE.ordinal()] = 22;
        arr[ImElemType.NON_MEMBER.ordinal()] = 23;
        arr[ImElemType.MEETING.ordinal()] = 24;
        arr[ImElemType.UNKNOWN.ordinal()] = 25;
        imElemTypeMapping = arr;
        // Reassigning arr to a fresh array leaves the table already stored in imElemTypeMapping
        // untouched.
        arr = new int[EventMsgType.values().length];
        arr[EventMsgType.STATE_CHANGED.ordinal()] = 1;
        arr[EventMsgType.NAME_CHANGED.ordinal()] = 2;
        arr[EventMsgType.TRANSFER.ordinal()] = 3;
        arr[EventMsgType.MEMBER_INCREASE.ordinal()] = 4;
        arr[EventMsgType.MEMBER_DELETE.ordinal()] = 5;
        arr[EventMsgType.UNKNOWN.ordinal()] = 6;
        eventMsgTypeMapping = arr;
        arr = new int[ImElemType.values().length];
        arr[ImElemType.TEXT.ordinal()] = 1;
        arr[ImElemType.IMAGE.ordinal()] = 2;
        arr[ImElemType.TEMP_ROOM.ordinal()] = 3;
        arr[ImElemType.CARD.ordinal()] = 4;
        arr[ImElemType.VOICE.ordinal()] = 5;
        arr[ImElemType.VIDEO.ordinal()] = 6;
        arr[ImElemType.FILE.ordinal()] = 7;
        arr[ImElemType.EVENT.ordinal()] = 8;
        arr[ImElemType.EMOTION.ordinal()] = 9;
        arr[ImElemType.TASK.ordinal()] = 10;
        arr[ImElemType.TEST_QUESTIONS.ordinal()] = 11;
        arr[ImElemType.TEST_PAGER.ordinal()] = 12;
        arr[ImElemType.FREE_MEETING.ordinal()] = 13;
        arr[ImElemType.BANNED.ordinal()] = 14;
        arr[ImElemType.MEETING.ordinal()] = 15;
        arr[ImElemType.CLASS_CARD.ordinal()] = 16;
        arr[ImElemType.REVOKE.ordinal()] = 17;
        arr[ImElemType.REVOKED.ordinal()] = 18;
        arr[ImElemType.SHIELD.ordinal()] = 19;
        arr[ImElemType.SHIELDED.ordinal()] = 20;
        arr[ImElemType.SHIELD_SENSITIVE.ordinal()] = 21;
        arr[ImElemType.SHIELDED_SENSITIVE.ordinal()] = 22;
        arr[ImElemType.CHANGE.ordinal()] = 23;
        arr[ImElemType.UNKNOWN.ordinal()] = 24;
        arr[ImElemType.NON_MEMBER.ordinal()] = 25;
        imElemTypeSecondMapping = arr;
    }
}
