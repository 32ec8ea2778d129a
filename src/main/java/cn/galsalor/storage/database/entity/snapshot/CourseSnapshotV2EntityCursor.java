/*
 * Writes CourseSnapshotV2Entity objects into an ObjectBox store. The factory makes one cursor per
 * transaction, and put sends the eight scalar columns in two collect calls, keyed by property ids
 * copied from CourseSnapshotV2Entity_. It then stores the returned id back into the entity.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CourseSnapshotV2Entity数据库Cursor
 */
public final class CourseSnapshotV2EntityCursor extends Cursor<CourseSnapshotV2Entity> {
    static final class CourseSnapshotV2EntityCursorFactory implements CursorFactory<CourseSnapshotV2Entity> {
        @Override
        public Cursor<CourseSnapshotV2Entity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CourseSnapshotV2EntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same IdGetter instance as CourseSnapshotV2Entity_.idGetter; getId delegates to it.
     */
    private static final CourseSnapshotV2Entity_.CourseSnapshotV2EntityIdGetter idGetter = CourseSnapshotV2Entity_.idGetter;

    private static final int sidColumn = CourseSnapshotV2Entity_.sid.id;
    private static final int courseIdColumn = CourseSnapshotV2Entity_.courseId.id;
    private static final int flagsColumn = CourseSnapshotV2Entity_.flags.id;
    private static final int infoTimeTagColumn = CourseSnapshotV2Entity_.infoTimeTag.id;
    private static final int typeColumn = CourseSnapshotV2Entity_.type.id;
    private static final int statusColumn = CourseSnapshotV2Entity_.status.id;
    private static final int identityTimeTagColumn = CourseSnapshotV2Entity_.identityTimeTag.id;
    private static final int autoPayIdentityColumn = CourseSnapshotV2Entity_.autoPayIdentity.id;

    public CourseSnapshotV2EntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CourseSnapshotV2Entity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CourseSnapshotV2Entity entity) {
        return idGetter.getId(entity);
    }

    /**
     * 插入或更新操作
     * @param entity 实体对象
     * @return 写入之后的id，同时设置到实体中
     */
    @Override
    public final long put(CourseSnapshotV2Entity entity) {


        // The opening call (PUT_FLAG_FIRST, key 0) carries the four long columns: sid, courseId,
        // infoTimeTag and identityTimeTag.
        collect004000(this.cursor, 0, PUT_FLAG_FIRST, sidColumn, entity.getSid(), courseIdColumn, entity.getCourseId(), infoTimeTagColumn, entity.getInfoTimeTag(), identityTimeTagColumn, entity.getIdentityTimeTag());
        // The completing call carries the int columns flags, type, status and autoPayIdentity
        // through the long slots. It passes the entity id as key, so an id of 0 inserts and gets a
        // new id, while a nonzero id writes that object.
        long __insertedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, flagsColumn, entity.getFlags(), typeColumn, entity.getType(), statusColumn, entity.getStatus(), autoPayIdentityColumn, entity.getAutoPayIdentity());


        // Setting the id lets the next put of this object update its row rather than insert again.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
