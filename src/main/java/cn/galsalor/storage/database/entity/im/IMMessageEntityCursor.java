/*
 * Writes IMMessageEntity objects into an ObjectBox store. List, enum and object fields go through
 * converter instances that turn them into strings before they reach the native collect calls,
 * while primitives are written directly. put spreads the twelve non-id columns across three calls.
 * The last call carries the id and returns the one the store used, which put then sets on the
 * entity.
 */
package cn.galsalor.storage.database.entity.im;

import cn.galsalor.storage.database.convert.ImElemTypeConvert;
import cn.galsalor.storage.database.convert.LongConvert;
import cn.galsalor.storage.database.convert.MessageElemTypeConvert;
import cn.galsalor.storage.database.convert.MessageStateConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor that writes {@link IMMessageEntity} properties to the store, converting
 * non-primitive fields to strings first.
 */
public final class IMMessageEntityCursor extends Cursor<IMMessageEntity> {

    static final class MessageCursorFactory implements CursorFactory<IMMessageEntity> {

        @Override
        public Cursor<IMMessageEntity> createCursor(Transaction tx, long cursorHandle,
                                                    BoxStore boxStore) {
            return new IMMessageEntityCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Converters belong to each cursor instance, not the class, and put invokes them only for
     * non-null fields.
     */
    private final LongConvert longConverter = new LongConvert();
    private final ImElemTypeConvert elemTypeConverter = new ImElemTypeConvert();
    private final MessageElemTypeConvert elemConverter = new MessageElemTypeConvert();
    private final MessageStateConvert stateConverter = new MessageStateConvert();

    private static final IMMessageEntity_.MessageIdGetter idGetter = IMMessageEntity_.__ID_GETTER;

    // Field IDs:
    private static final int msgIdColumn = IMMessageEntity_.msgId.id;
    private static final int clusterIdColumn = IMMessageEntity_.clusterId.id;
    private static final int clusterTypeColumn = IMMessageEntity_.clusterType.id;
    private static final int senderUidColumn = IMMessageEntity_.senderUid.id;
    private static final int senderNameColumn = IMMessageEntity_.senderName.id;
    private static final int atTargetsColumn = IMMessageEntity_.atTargets.id;
    private static final int elemTypeColumn = IMMessageEntity_.elemType.id;
    private static final int elemColumn = IMMessageEntity_.elem.id;
    private static final int timestampColumn = IMMessageEntity_.timestamp.id;
    private static final int stateColumn = IMMessageEntity_.state.id;
    private static final int isReadColumn = IMMessageEntity_.isRead.id;
    private static final int isDeletedColumn = IMMessageEntity_.isDeleted.id;

    public IMMessageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IMMessageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(IMMessageEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(IMMessageEntity entity) {
        String senderName = entity.getSenderName();
        // Null fields get column 0 and are skipped; the guards in the collect calls also keep null
        // values away from the converters, which run only when the column id is non-zero.
        int __id4 = senderName != null ? senderNameColumn : 0;
        List<Long> atTargets = entity.getAtTargets();
        int __id5 = atTargets != null ? atTargetsColumn : 0;
        ImElemType elemType = entity.getElemType();
        int __id6 = elemType != null ? elemTypeColumn : 0;
        MessageElem elem = entity.getElem();
        int __id7 = elem != null ? elemColumn : 0;

        // Flag 1 opens the put with four string slots: the sender name as is, then the at-target
        // list, element type and element, each converted to its stored string form.
        collect400000(cursor, 0, 1,
                __id4, senderName, __id5, __id5 != 0 ? longConverter.convertToDatabaseValue(atTargets) : null,
                __id6, __id6 != 0 ? elemTypeConverter.convertToDatabaseValue(elemType) : null,
                __id7, __id7 != 0 ? elemConverter.convertToDatabaseValue(elem): null);

        MessageState state = entity.getState();
        int __id11 = state != null ? stateColumn : 0;

        // Middle call, flag 0: the converted state fills the first string slot, msgId, clusterId
        // and senderUid the long slots, and clusterType, isRead and isDeleted the int slots, with
        // booleans written as 1 for true and 0 for false.
        collect313311(cursor, 0, 0,
                __id11, __id11 != 0 ? stateConverter.convertToDatabaseValue(state) : null,
                0, null, 0, null,
                0, null,
                msgIdColumn, entity.getMsgId(),
                clusterIdColumn, entity.getClusterId(),
                senderUidColumn, entity.getSenderUid(),
                clusterTypeColumn, entity.getClusterType(),
                isReadColumn, entity.isRead() ? 1 : 0, isDeletedColumn, entity.isDeleted() ? 1 : 0, 0, 0, 0, 0);

        // Flag 2 completes the put with only the timestamp as payload; the entity id, 0 for a new
        // message, decides insert or update, and the returned id is the one the store used.
        long __id = collect004000(cursor, entity.getId(), 2,
                timestampColumn, entity.getTimestamp(), 0, 0, 0, 0,
                0, 0);
        // Copied back so the caller's object carries the store's id after the put.
        entity.setId(__id);
        return __id;
    }
}
