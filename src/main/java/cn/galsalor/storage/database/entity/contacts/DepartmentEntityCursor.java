/*
 * Stores DepartmentEntity objects through an ObjectBox cursor, which the nested factory held by
 * DepartmentEntity_ builds around a native cursor handle within a transaction. put reads the
 * entity's getters and tags each value with a property ID cached from DepartmentEntity_. It sends
 * the values in two native collect calls that must run in this order, then writes the returned ID
 * back into the entity. getId delegates to the ID getter instance taken from DepartmentEntity_.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link DepartmentEntity}.
 */
@SuppressWarnings("unused")
public final class DepartmentEntityCursor extends Cursor<DepartmentEntity> {
    static final class DepartmentEntityCursorFactory implements CursorFactory<DepartmentEntity> {
        /**
         * The store calls this with a transaction and a native handle, and each call yields a new
         * cursor bound to that transaction.
         */
        public Cursor<DepartmentEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DepartmentEntityCursor(tx, cursor, boxStore);
        }
    }
    /**
     * The same instance that DepartmentEntity_ returns from getIdGetter.
     */
    private static final DepartmentEntity_.DepartmentEntityIdGetter idGetter = DepartmentEntity_.idGetter;

    /**
     * These are copied once when the class loads, so put passes plain ints; reading them forces
     * DepartmentEntity_ to initialize first.
     */
    private final static int __ID_tid = DepartmentEntity_.tid.id;
    private final static int __ID_departmentId = DepartmentEntity_.departmentId.id;
    private final static int __ID_departmentName = DepartmentEntity_.departmentName.id;
    private final static int __ID_pinyin = DepartmentEntity_.pinyin.id;
    private final static int __ID_parentId = DepartmentEntity_.parentId.id;
    private final static int __ID_sortNum = DepartmentEntity_.sortNum.id;
    private final static int __ID_timestamp = DepartmentEntity_.timestamp.id;

    public DepartmentEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DepartmentEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DepartmentEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its database table and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(DepartmentEntity entity) {
        String departmentNameColumn = entity.getDepartmentName();
        // A null name is passed with property ID 0, so its slot carries no value; pinyin below
        // follows the same rule.
        int __id2 = departmentNameColumn != null ? __ID_departmentName : 0;
        String pinyinColumn = entity.getPinyin();
        int __id3 = pinyinColumn != null ? __ID_pinyin : 0;

        // flag 1 starts the put, flag 2 completes it and returns the ID
        Cursor.collect313311(
                cursor, 0L, 1,
                __id2, departmentNameColumn, __id3, pinyinColumn, 0, null, 0, null,
                __ID_tid, entity.getTid(), __ID_departmentId, entity.getDepartmentId(),
                __ID_parentId, entity.getParentId(), __ID_sortNum, entity.getSortNum(),
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // tid, departmentId and parentId already fill the first call's long slots, so timestamp
        // travels in this completing call together with the entity's current ID.
        long __id = Cursor.collect004000(cursor, entity.getId(), 2,
                __ID_timestamp, entity.getTimestamp(),
                0, 0L, 0, 0L, 0, 0L);
        // Writes the stored ID back, so a later put of the same object targets that ID.
        entity.setId(__id);
        return __id;
    }
}
