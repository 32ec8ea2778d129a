/*
 * Writes IMConversationEntity objects into an ObjectBox store. The nested factory builds one
 * cursor per transaction and handle, and each column id is read once from the
 * IMConversationEntity_ property metadata. put pushes the sixteen non-id values through three
 * native collect calls. Only the last call carries the entity id and returns the id the store
 * used, which put copies back into the entity.
 */
package cn.galsalor.storage.database.entity.im;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes {@link IMConversationEntity} properties to the store.
 */
public final class IMConversationEntityCursor extends Cursor<IMConversationEntity> {

    /**
     * Handed out by IMConversationEntity_.getCursorFactory so the store can open a cursor of this
     * type inside a transaction.
     */
    static final class ConversationCursorFactory implements CursorFactory<IMConversationEntity> {

        @Override
        public Cursor<IMConversationEntity> createCursor(Transaction tx, long cursorHandle,
                                                         BoxStore boxStore) {
            return new IMConversationEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final IMConversationEntity_.ConversationIdGetter idGetter = IMConversationEntity_.__ID_GETTER;

    // Field IDs:
    private static final int clusterIdColumn = IMConversationEntity_.clusterId.id;
    /**
     * Like clusterIdColumn above, each constant is the property id, the third Property constructor
     * argument: clusterType resolves to 3, and put writes values under these ids.
     */
    private static final int clusterTypeColumn = IMConversationEntity_.clusterType.id;
    private static final int conversationTypeColumn = IMConversationEntity_.conversationType.id;
    private static final int clusterStatusColumn = IMConversationEntity_.clusterStatus.id;
    private static final int sidColumn = IMConversationEntity_.sid.id;
    private static final int titleColumn = IMConversationEntity_.title.id;
    private static final int avatarColumn = IMConversationEntity_.avatar.id;
    private static final int ownerStatusColumn = IMConversationEntity_.ownerStatus.id;
    private static final int ownerSettingsColumn = IMConversationEntity_.ownerSettings.id;
    private static final int lastMsgIdColumn = IMConversationEntity_.lastMsgId.id;
    private static final int lastDisplayableMsgIdColumn = IMConversationEntity_.lastDisplayableMsgId.id;
    private static final int displayableMsgNumColumn = IMConversationEntity_.displayableMsgNum.id;
    private static final int atMsgFlagColumn = IMConversationEntity_.atMsgFlag.id;
    private static final int timestampColumn = IMConversationEntity_.timestamp.id;
    private static final int msgFlagsColumn = IMConversationEntity_.msgFlags.id;
    private static final int readCursorMsgIdColumn = IMConversationEntity_.readCursorMsgId.id;

    public IMConversationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IMConversationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(IMConversationEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(IMConversationEntity entity) {
        String title = entity.getTitle();
        // A null string gets column id 0, which the collect call skips, so nothing is written for
        // that field instead of null being passed as data.
        int __id1 = title != null ? titleColumn : 0;
        String avatar = entity.getAvatar();
        int __id2 = avatar != null ? avatarColumn : 0;

        // Flag 1 opens the put. Title and avatar fill the string slots, clusterId, sid and
        // lastMsgId the long slots, and conversationType, clusterStatus and ownerStatus the int
        // slots, while the unused string, byte-array, float and double slots pass column 0.
        collect313311(cursor, 0, 1,
        __id1, title, __id2, avatar,
        0, null, 0, null,
        clusterIdColumn, entity.getClusterId(), sidColumn, entity.getSid(),
                lastMsgIdColumn, entity.getLastMsgId(), conversationTypeColumn, entity.getConversationType(),
                clusterStatusColumn, entity.getClusterStatus(),
                ownerStatusColumn, entity.getOwnerStatus(),
        0, 0, 0, 0);

        // Middle call, flag 0, with four long slots; ownerSettings is an int and widens to long
        // here.
        collect004000(cursor, 0, 0,
                lastDisplayableMsgIdColumn, entity.getLastDisplayableMsgId(),
                atMsgFlagColumn, entity.getAtMsgFlag(),
                readCursorMsgIdColumn, entity.getReadCursorMsgId(),
                ownerSettingsColumn, entity.getOwnerSettings());
        // Flag 2 completes the put. The entity's current id, where 0 asks for a new one, decides
        // insert or update, and the call returns the id actually used; the int and short values
        // widen into long slots.
        long __id = collect004000(cursor, entity.getId(), 2,
                displayableMsgNumColumn, entity.getDisplayableMsgNum(), timestampColumn, entity.getTimestamp(),
                msgFlagsColumn, entity.getMsgFlags(), clusterTypeColumn, entity.getClusterType());
        // Storing the id on the entity means a later put of the same object updates that row
        // instead of inserting a new one.
        entity.setId(__id);
        return __id;
    }
}
