/*
 * Persists ClassVodEntity objects through an ObjectBox cursor in two steps. A first collect call
 * writes the upload and download strings, the sid, courseId and cid longs, and the activity and
 * sync ints. A completing call then writes timeTag and returns the stored id, which put copies
 * back into the entity.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ClassVodEntity}.
 */
public final class ClassVodEntityCursor extends Cursor<ClassVodEntity> {
    private static final ClassVodEntity_.ClassVodEntityIdGetter idGetter = ClassVodEntity_.__ID_GETTER;
    private final static int sidColumnId = ClassVodEntity_.sid.id;
    private final static int courseIdColumnId = ClassVodEntity_.courseId.id;
    private final static int cidColumnId = ClassVodEntity_.cid.id;
    private final static int timeTagColumnId = ClassVodEntity_.timeTag.id;
    private final static int activityColumnId = ClassVodEntity_.activity.id;
    private final static int uploadColumnId = ClassVodEntity_.upload.id;
    private final static int downloadColumnId = ClassVodEntity_.download.id;
    private final static int syncColumnId = ClassVodEntity_.sync.id;

    public ClassVodEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClassVodEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClassVodEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ClassVodEntity entity) {
        // A null upload or download gets column id 0, so that pair is skipped and the column left
        // unwritten.
        String upload = entity.getUpload();
        int __id = upload != null ? uploadColumnId : 0;
        String download = entity.getDownload();
        int __id2 = download != null ? downloadColumnId : 0;

        // sync is a boolean carried in an int slot as 1 or 0; the remaining int, float and double
        // pairs are zeroed so they are skipped.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id, upload, __id2, download, 0, null, 0, null,
                sidColumnId, entity.getSid(),
                courseIdColumnId, entity.getCourseId(),
                cidColumnId, entity.getCid(),
                activityColumnId, entity.getActivity(),
                syncColumnId, entity.getSync() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // Only the first of four long pairs is used. The key is the entity's current id, and if
        // that is 0 ObjectBox assigns a new one.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                timeTagColumnId, entity.getTimeTag(),
                0, 0, 0, 0, 0, 0);

        entity.setId(id);
        return id;
    }

    static final class ClassVodEntityCursorFactory implements CursorFactory<ClassVodEntity> {
        @Override
        public Cursor<ClassVodEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ClassVodEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
