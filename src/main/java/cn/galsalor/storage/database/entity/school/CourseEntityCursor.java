/*
 * Writes CourseEntity objects into an ObjectBox store by splitting each entity's fields across
 * several native collect calls that together make one put. The nested factory builds the cursor,
 * and CourseEntity_ hands that factory out. When the class loads, it reads each property's numeric
 * id once from the CourseEntity_ property table. put sends the string fields first, then the
 * numeric fields in two batches, and ends with a call that carries the entity's id. That last call
 * returns the id the store kept, which is written back onto the entity.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link CourseEntity}; writes entities into the store.
 */
public final class CourseEntityCursor extends Cursor<CourseEntity> {

    /**
     * Creates a cursor for a transaction and its native cursor handle; CourseEntity_ holds the
     * single instance and returns it from getCursorFactory.
     */
    static final class Factory2 implements CursorFactory<CourseEntity> {
        @Override
        public Cursor<CourseEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CourseEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shares the getter held by CourseEntity_, so getId here and the entity info read the id the
     * same way.
     */
    private static final CourseEntity_.EntityIdGetter idGetter = CourseEntity_.idGetter;

    /**
     * Property ids copied from CourseEntity_ when this class loads; put passes them so the store
     * knows which property each value fills, for example sid goes under id 2.
     */
    private final static int __ID_sid = CourseEntity_.sid.id;
    private final static int __ID_courseId = CourseEntity_.courseId.id;
    private final static int __ID_timeTag = CourseEntity_.timeTag.id;
    private final static int __ID_masterUid = CourseEntity_.masterUid.id;
    private final static int __ID_status = CourseEntity_.status.id;
    private final static int __ID_type = CourseEntity_.type.id;
    private final static int __ID_attribute = CourseEntity_.attribute.id;
    private final static int __ID_expiryTime = CourseEntity_.expiryTime.id;
    private final static int __ID_courseName = CourseEntity_.courseName.id;
    private final static int __ID_courseNamePinYin = CourseEntity_.courseNamePinYin.id;
    private final static int __ID_autoTeacherUid = CourseEntity_.autoTeacherUid.id;
    private final static int __ID_autoTeacherName = CourseEntity_.autoTeacherName.id;
    private final static int __ID_photoUrl = CourseEntity_.photoUrl.id;
    private final static int __ID_brief = CourseEntity_.brief.id;
    private final static int __ID_createTime = CourseEntity_.createTime.id;
    private final static int __ID_courseware = CourseEntity_.courseware.id;
    private final static int __ID_identityTimeTag = CourseEntity_.identityTimeTag.id;
    private final static int __ID_autoPayIdentity = CourseEntity_.autoPayIdentity.id;
    private final static int __ID_released = CourseEntity_.released.id;
    private final static int __ID_master = CourseEntity_.master.id;
    private final static int __ID_expired = CourseEntity_.expired.id;
    private final static int __ID_sync = CourseEntity_.sync.id;
    private final static int __ID_syncTime = CourseEntity_.syncTime.id;

    public CourseEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CourseEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(CourseEntity entity) {
        // A string is written only when it is non-null: a null value turns its id into 0, and a
        // slot whose id is 0 carries no value, so that property is left unset for this put.
        int __id9 = entity.getCourseName() != null ? __ID_courseName : 0;
        int __id10 = entity.getCourseNamePinYin() != null ? __ID_courseNamePinYin : 0;
        int __id13 = entity.getAutoTeacherName() != null ? __ID_autoTeacherName : 0;
        int __id14 = entity.getPhotoUrl() != null ? __ID_photoUrl : 0;
        // Flag 1 opens the put; the four string slots hold courseName, courseNamePinYin,
        // autoTeacherName and photoUrl.
        collect400000(cursor, 0, 1,
                __id9, __id9 != 0 ? entity.getCourseName() : null, __id10, __id10 != 0 ? entity.getCourseNamePinYin() : null, __id13, __id13 != 0 ? entity.getAutoTeacherName() : null, __id14, __id14 != 0 ? entity.getPhotoUrl() : null);

        int __id15 = entity.getBrief() != null ? __ID_brief : 0;
        int __id16 = entity.getCourseware() != null ? __ID_courseware : 0;
        // Middle call with flag 0 and id 0: it adds brief and courseware and leaves the last two
        // string slots and the last two number slots empty. It also writes sid, courseId, timeTag,
        // status, type and attribute.
        collect313311(cursor, 0, 0,
                __id15, __id15 != 0 ? entity.getBrief() : null, __id16, __id16 != 0 ? entity.getCourseware() : null, 0, null, 0, null,
                __ID_sid, entity.getSid(), __ID_courseId, entity.getCourseId(), __ID_timeTag, entity.getTimeTag(), __ID_status, entity.getStatus(),
                __ID_type, entity.getType(), __ID_attribute, entity.getAttribute(), 0, 0, 0, 0);

        // Carries only numeric fields, with all four string slots unused: masterUid,
        // autoTeacherUid, createTime, expiryTime, autoPayIdentity and released.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_masterUid, entity.getMasterUid(), __ID_autoTeacherUid, entity.getAutoTeacherUid(), __ID_createTime, entity.getCreateTime(), __ID_expiryTime, entity.getExpiryTime(),
                __ID_autoPayIdentity, entity.getAutoPayIdentity(), __ID_released, entity.getReleased(), 0, 0, 0, 0);

        // Flag 2 completes the put, and the entity's current id goes with it; in ObjectBox an id
        // of 0 asks the store to assign a new one. sync is sent as 1 for true and 0 for false,
        // since the slot takes a number.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                0, null, 0, null, 0, null, 0, null,
                __ID_identityTimeTag, entity.getIdentityTimeTag(), __ID_syncTime, entity.getSyncTime(), __ID_master, entity.getMaster(), __ID_expired, entity.getExpired(),
                __ID_sync, entity.getSync() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writes the returned id onto the entity, so the object now carries the id it is stored
        // under.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
