/*
 * Writes LessonSnapshotV2Entity objects into an ObjectBox store. The factory makes one cursor per
 * transaction. put sends twelve scalar columns in two collect calls, keyed by property ids copied
 * from LessonSnapshotV2Entity_, and stores the returned id back into the entity.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * LessonSnapshotV2Entity数据库Cursor
 */
public final class LessonSnapshotV2EntityCursor extends Cursor<LessonSnapshotV2Entity> {
    static final class LessonSnapshotV2EntityCursorFactory implements CursorFactory<LessonSnapshotV2Entity> {
        @Override
        public Cursor<LessonSnapshotV2Entity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LessonSnapshotV2EntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same IdGetter instance as LessonSnapshotV2Entity_.idGetter; getId delegates to it.
     */
    private static final LessonSnapshotV2Entity_.LessonSnapshotV2EntityIdGetter idGetter = LessonSnapshotV2Entity_.idGetter;

    private static final int sidColumn = LessonSnapshotV2Entity_.sid.id;
    private static final int courseIdColumn = LessonSnapshotV2Entity_.courseId.id;
    private static final int cidColumn = LessonSnapshotV2Entity_.cid.id;
    private static final int flagsColumn = LessonSnapshotV2Entity_.flags.id;
    private static final int infoTimeTagColumn = LessonSnapshotV2Entity_.infoTimeTag.id;
    private static final int typeColumn = LessonSnapshotV2Entity_.type.id;
    private static final int statusColumn = LessonSnapshotV2Entity_.status.id;
    private static final int prelectStatusColumn = LessonSnapshotV2Entity_.prelectStatus.id;
    private static final int startTimeColumn = LessonSnapshotV2Entity_.startTime.id;
    private static final int vodTimeTagColumn = LessonSnapshotV2Entity_.vodTimeTag.id;
    private static final int identityTimeTagColumn = LessonSnapshotV2Entity_.identityTimeTag.id;
    private static final int identityColumn = LessonSnapshotV2Entity_.identity.id;

    public LessonSnapshotV2EntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LessonSnapshotV2Entity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LessonSnapshotV2Entity entity) {
        return idGetter.getId(entity);
    }

    /**
     * 插入或更新操作
     * @param entity 实体对象
     * @return 写入之后的id，同时设置到实体中
     */
    @Override
    public final long put(LessonSnapshotV2Entity entity) {


        // The opening call (PUT_FLAG_FIRST, key 0) uses the wide variant only for its long and int
        // slots. It fills the longs sid, courseId and cid and the ints flags, type and status,
        // leaving every string, byte-array, float and double slot at id 0.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, 0, null, 0, null, 0, null, 0, null, sidColumn, entity.getSid(), courseIdColumn, entity.getCourseId(), cidColumn, entity.getCid(), flagsColumn, entity.getFlags(), typeColumn, entity.getType(), statusColumn, entity.getStatus(), 0, 0, 0, 0);
        // The completing call passes the entity id as key, so an id of 0 inserts and gets a new
        // id. It adds the longs infoTimeTag, vodTimeTag and identityTimeTag and the ints
        // prelectStatus, startTime and identity.
        long __insertedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, infoTimeTagColumn, entity.getInfoTimeTag(), vodTimeTagColumn, entity.getVodTimeTag(), identityTimeTagColumn, entity.getIdentityTimeTag(), prelectStatusColumn, entity.getPrelectStatus(), startTimeColumn, entity.getStartTime(), identityColumn, entity.getIdentity(), 0, 0, 0, 0);


        // Setting the id lets a later put of the same object update its row instead of inserting
        // again.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
