/*
 * Persists ClassMemberEntity objects through an ObjectBox cursor in two collect calls. The first
 * carries the three optional strings, the school, course and class ids, and the identity and
 * released values. A completing call then carries memberUid and timeTag and returns the stored id,
 * which put writes back into the entity. Column ids come from the ClassMemberEntity_ properties.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ClassMemberEntity}.
 */
public final class ClassMemberEntityCursor extends Cursor<ClassMemberEntity> {
    private static final ClassMemberEntity_.ClassMemberEntityIdGetter idGetter = ClassMemberEntity_.__ID_GETTER;
    private final static int schoolIdColumnId = ClassMemberEntity_.schoolId.id;
    private final static int courseIdColumnId = ClassMemberEntity_.courseId.id;
    private final static int classIdColumnId = ClassMemberEntity_.classId.id;
    private final static int memberUidColumnId = ClassMemberEntity_.memberUid.id;
    private final static int timeTagColumnId = ClassMemberEntity_.timeTag.id;
    private final static int identityColumnId = ClassMemberEntity_.identity.id;
    private final static int releasedColumnId = ClassMemberEntity_.released.id;
    private final static int nameColumnId = ClassMemberEntity_.name.id;
    private final static int nickNameColumnId = ClassMemberEntity_.nickName.id;
    private final static int avatarColumnId = ClassMemberEntity_.avatar.id;

    public ClassMemberEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClassMemberEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClassMemberEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(ClassMemberEntity entity) {
        // A null string gets column id 0, so collect skips that pair and leaves the column
        // unwritten.
        String name = entity.getName();
        int __id = name != null ? nameColumnId : 0;
        String nickName = entity.getNickName();
        int __id2 = nickName != null ? nickNameColumnId : 0;
        String avatar = entity.getAvatar();
        int __id3 = avatar != null ? avatarColumnId : 0;

        // identity and released are byte properties passed through int slots; Java widens each
        // byte, so a negative byte arrives as the same negative int.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __id, name, __id2, nickName, __id3, avatar, 0, null,
                schoolIdColumnId, entity.getSchoolId(),
                courseIdColumnId, entity.getCourseId(),
                classIdColumnId, entity.getClassId(),
                identityColumnId, entity.getIdentity(),
                releasedColumnId, entity.getReleased(),
                0, 0, 0, 0, 0, 0);

        // collect004000 takes four long pairs and only two are used here; the zeroed pairs are
        // skipped. The entity's own id is the key, and 0 makes ObjectBox assign a new one.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                memberUidColumnId, entity.getMemberUid(),
                timeTagColumnId, entity.getTimeTag(),
                0, 0, 0, 0
        );

        // Storing the returned id makes a repeated put of this object update the same row.
        entity.setId(id);
        return id;
    }

    static final class ClassMemberEntityCursorFactory implements CursorFactory<ClassMemberEntity> {
        @Override
        public Cursor<ClassMemberEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ClassMemberEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
