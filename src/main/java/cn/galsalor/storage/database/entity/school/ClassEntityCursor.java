/*
 * Persists ClassEntity objects through an ObjectBox cursor. put spreads the entity's 24 non-id
 * fields over one string batch and three mixed batches, converts the user-settings list to a
 * string on the way, and writes the resulting id back into the entity. Column ids are read once
 * from the ClassEntity_ property metadata into static fields, and id lookups go through that
 * class's shared id getter. The nested factory builds a cursor for a given transaction and native
 * cursor handle.
 */
package cn.galsalor.storage.database.entity.school;

import cn.galsalor.protocol.school.ClassUserSetting;
import cn.galsalor.storage.database.convert.ClassUserSettingTypeConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * ObjectBox cursor for {@link ClassEntity}.
 */
public final class ClassEntityCursor extends Cursor<ClassEntity> {
    /**
     * The cursor and ClassEntity_ share this one stateless getter, so both read an entity's id the
     * same way.
     */
    private static final ClassEntity_.ClassEntityIdGetter idGetter = ClassEntity_.__ID_GETTER;
    /**
     * Each column id is the third argument of the matching Property in ClassEntity_, not its
     * ordinal; for example sid is built with ordinal 1 and id 2, so sidColumnId is 2.
     */
    private final static int sidColumnId = ClassEntity_.sid.id;
    private final static int courseIdColumnId = ClassEntity_.courseId.id;
    private final static int cidColumnId = ClassEntity_.cid.id;
    private final static int timeTagColumnId = ClassEntity_.timeTag.id;
    private final static int statusColumnId = ClassEntity_.status.id;
    private final static int typeColumnId = ClassEntity_.type.id;
    private final static int classIndexColumnId = ClassEntity_.classIndex.id;
    private final static int classAttrColumnId = ClassEntity_.classAttr.id;
    private final static int startTimeColumnId = ClassEntity_.startTime.id;
    private final static int studyTypeColumnId = ClassEntity_.studyType.id;
    private final static int prelectTimeLengthColumnId = ClassEntity_.prelectTimeLength.id;
    private final static int prelectResultColumnId = ClassEntity_.prelectResult.id;
    private final static int teacherUidColumnId = ClassEntity_.teacherUid.id;
    private final static int teacherNameColumnId = ClassEntity_.teacherName.id;
    private final static int classNameColumnId = ClassEntity_.className.id;
    private final static int photoUrlColumnId = ClassEntity_.photoUrl.id;
    private final static int noticeColumnId = ClassEntity_.notice.id;
    private final static int briefColumnId = ClassEntity_.brief.id;
    private final static int userSettingsColumnId = ClassEntity_.userSettings.id;
    private final static int identityTimeTagColumnId = ClassEntity_.identityTimeTag.id;
    private final static int identityColumnId = ClassEntity_.identity.id;
    private final static int releasedColumnId = ClassEntity_.released.id;
    private final static int syncColumnId = ClassEntity_.sync.id;
    private final static int syncTimeColumnId = ClassEntity_.syncTime.id;

    /**
     * Each cursor holds its own converter; put uses it only when the user-settings list is
     * non-null.
     */
    private final ClassUserSettingTypeConvert userSettingConverter = new ClassUserSettingTypeConvert();

    @Override
    public final long getId(ClassEntity entity) {
        return idGetter.getId(entity);
    }

    public ClassEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClassEntity_.__INSTANCE, boxStore);
    }

    // Writes the entity in several collect calls; only the last one completes the put and yields the id.
    @Override
    public final long put(ClassEntity entity) {
        // A null string gets column id 0 instead of its real id, which makes collect skip that
        // pair, so the column is left unwritten rather than written as null.
        int __id33;
        int __id34;
        int __id35;
        int __id36;
        String teacherName = entity.getTeacherName();
        __id33 = teacherName != null ? teacherNameColumnId : 0;
        String className = entity.getClassName();
        __id34 = className != null ? classNameColumnId : 0;
        String photoUrl = entity.getPhotoUrl();
        __id35 = photoUrl != null ? photoUrlColumnId : 0;
        String notice = entity.getNotice();
        __id36 = notice != null ? noticeColumnId : 0;
        // The key only counts on the completing call, so this first call passes 0 and the entity
        // id is supplied at the end.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id33, teacherName, __id34, className,
                __id35, photoUrl, __id36, notice);

        String brief = entity.getBrief();
        int __id37 = brief != null ? briefColumnId : 0;
        List<ClassUserSetting> userSettings = entity.getUserSettings();
        int __id10 = userSettings != null ? userSettingsColumnId : 0;
        // A null list is never handed to the converter and ends up unwritten, like the null
        // strings.
        String userSettingsConverted = __id10 != 0 ? userSettingConverter.convertToDatabaseValue(userSettings) : null;

        // In each collect313311 call the first three numeric pairs take long columns and the next
        // three take int columns, so a field may only move between slots of its own type; here
        // sid, courseId and cid fill the long slots and status, type and classIndex fill the int
        // slots.
        collect313311(cursor, 0, 0, __id37, brief, __id10, userSettingsConverted, 0, null, 0, null, sidColumnId, entity.getSid(), courseIdColumnId, entity.getCourseId(), cidColumnId, entity.getCid(), statusColumnId, entity.getStatus(), typeColumnId, entity.getType(), classIndexColumnId, entity.getClassIndex(), 0, 0, 0, 0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, timeTagColumnId, entity.getTimeTag(), classAttrColumnId, entity.getClassAttr(), startTimeColumnId, entity.getStartTime(), studyTypeColumnId, entity.getStudyType(), prelectTimeLengthColumnId, entity.getPrelectTimeLength(), prelectResultColumnId, entity.getPrelectResult(), 0, 0, 0, 0);
        // The current entity id goes in as the key, where ObjectBox treats 0 as a new object and
        // assigns an id. The boolean sync travels in an int slot as 1 or 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                teacherUidColumnId, entity.getTeacherUid(),
                identityTimeTagColumnId, entity.getIdentityTimeTag(),
                syncTimeColumnId, entity.getSyncTime(),
                identityColumnId, entity.getIdentity(),
                releasedColumnId, entity.getReleased(),
                syncColumnId, entity.getSync() ? 1 : 0,
                0, 0, 0, 0);
        // Writing the id back makes a later put of the same object update this row instead of
        // inserting another.
        entity.setId(id);
        return id;
    }

    static final class ClassEntityCursorFactory implements CursorFactory<ClassEntity> {
        @Override
        public Cursor<ClassEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ClassEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
