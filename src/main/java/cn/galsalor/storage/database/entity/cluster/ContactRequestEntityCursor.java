/*
 * Writes ContactRequestEntity objects into the store through ObjectBox's native collect calls. The
 * factory builds one cursor per transaction handle. put tags each value with a property id copied
 * from ContactRequestEntity_ at class load, sends the values in two batches, and then stores the
 * returned key back on the entity.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ContactRequestEntityCursor extends Cursor<ContactRequestEntity> {

    static final class ContactRequestCursorFactory implements CursorFactory<ContactRequestEntity> {
        @Override
        public Cursor<ContactRequestEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ContactRequestEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * These ids are copied once from ContactRequestEntity_; for example, reqMsgId is 6 and readId
     * is 11.
     */
    private static final ContactRequestEntity_.ContactRequestIdGetter idGetter = ContactRequestEntity_.idGetter;
    private static final int sourceUidId = ContactRequestEntity_.sourceUid.id;
    private static final int timeTagId = ContactRequestEntity_.timeTag.id;
    private static final int typeId = ContactRequestEntity_.type.id;
    private static final int statusId = ContactRequestEntity_.status.id;
    private static final int reqMsgId = ContactRequestEntity_.reqMsg.id;
    private static final int reqTimestampId = ContactRequestEntity_.reqTimestamp.id;
    private static final int reqCountId = ContactRequestEntity_.reqCount.id;
    private static final int rspMsgId = ContactRequestEntity_.rspMsg.id;
    private static final int rspTimestampId = ContactRequestEntity_.rspTimestamp.id;
    private static final int readId = ContactRequestEntity_.read.id;

    public ContactRequestEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContactRequestEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ContactRequestEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ContactRequestEntity entity) {
        String reqMsg = entity.getReqMsg();
        // A property id of 0 leaves a slot unused, so a null reqMsg or rspMsg is skipped rather
        // than written.
        int __id2 = reqMsg != null ? reqMsgId : 0;
        String rspMsg = entity.getRspMsg();
        int __id8 = rspMsg != null ? rspMsgId : 0;
        // The first batch (flag 1) carries the two strings, then sourceUid, timeTag and type in
        // the long slots, and status, reqTimestamp and reqCount in the int slots. The byte-array,
        // float and double slots stay empty.
        collect313311(this.cursor, 0, 1, __id2, reqMsg, __id8, rspMsg, 0, null, 0, null, sourceUidId, entity.getSourceUid(), timeTagId, entity.getTimeTag(), typeId, entity.getType(), statusId, entity.getStatus(), reqTimestampId, entity.getReqTimestamp(), reqCountId, entity.getReqCount(), 0, 0, 0, 0);

        // The second batch (flag 2) completes the write with the entity's current id, widening
        // rspTimestamp and read to long. It returns the key actually used, which the store assigns
        // when the id is 0.
        long id = collect004000(this.cursor, entity.getId(), 2,
                rspTimestampId, entity.getRspTimestamp(), readId, entity.getRead(), 0, 0, 0, 0);
        // The id is written back so that a later put of this object updates the same row.
        entity.setId(id);
        return id;
    }
}
