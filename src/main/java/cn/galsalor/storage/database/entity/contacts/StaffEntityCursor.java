/*
 * Stores StaffEntity objects through an ObjectBox cursor built by the nested factory that
 * StaffEntity_ holds. put gathers three strings and six numeric values, tags them with property
 * IDs cached from StaffEntity_, and sends them in two native collect calls, starting and then
 * completing the put. It then writes the returned ID back into the entity. getId reads the ID
 * through StaffEntity_'s getter instance.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link StaffEntity}.
 */
@SuppressWarnings("unused")
public final class StaffEntityCursor extends Cursor<StaffEntity> {
    static final class StaffEntityCursorFactory implements CursorFactory<StaffEntity> {
        public Cursor<StaffEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StaffEntityCursor(tx, cursor, boxStore);
        }
    }
    /**
     * The same instance that StaffEntity_ returns from getIdGetter.
     */
    private static final StaffEntity_.StaffEntityIdGetter idGetter = StaffEntity_.idGetter;

    /**
     * Copied once when the class loads, so put passes plain ints without touching the Property
     * objects.
     */
    private final static int __ID_sid = StaffEntity_.sid.id;
    private final static int __ID_departmentId = StaffEntity_.departmentId.id;
    private final static int __ID_staffId = StaffEntity_.staffId.id;
    private final static int __ID_uid = StaffEntity_.uid.id;
    private final static int __ID_account = StaffEntity_.account.id;
    private final static int __ID_name = StaffEntity_.name.id;
    private final static int __ID_pinyin = StaffEntity_.pinyin.id;
    private final static int __ID_timestamp = StaffEntity_.timestamp.id;
    private final static int __ID_status = StaffEntity_.status.id;

    public StaffEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StaffEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StaffEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its database table and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(StaffEntity entity) {
        String accountColumn = entity.getAccount();
        // Each string is checked for null, and a null value is passed with property ID 0, which
        // leaves that slot empty instead of writing a value.
        int __id2 = accountColumn != null ? __ID_account : 0;
        String nameColumn = entity.getName();
        int __id1 = nameColumn != null ? __ID_name : 0;
        String pinyinColumn = entity.getPinyin();
        int __id7 = pinyinColumn != null ? __ID_pinyin : 0;

        // flag 1 starts the put, flag 2 completes it and returns the ID
        Cursor.collect313311(
                cursor, 0L, 1,
                __id2, accountColumn, __id1, nameColumn, __id7, pinyinColumn, 0, null,
                __ID_sid, entity.getSid(), __ID_departmentId, entity.getDepartmentId(),
                __ID_staffId, entity.getStaffId(), __ID_status, entity.getStatus(),
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // sid, departmentId and staffId fill the first call's long slots, so uid and timestamp go
        // in this completing call along with the entity's current ID.
        long __id = Cursor.collect004000(cursor, entity.getId(), 2,
                __ID_uid, entity.getUid(), __ID_timestamp, entity.getTimestamp(),
                0, 0L, 0, 0L);
        // Keeps the object in step with what was stored, so a later put of the same object targets
        // that ID.
        entity.setId(__id);
        return __id;
    }
}
