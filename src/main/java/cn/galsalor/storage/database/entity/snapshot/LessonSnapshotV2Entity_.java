/*
 * Describes the LessonSnapshotV2Entity schema to ObjectBox. It declares thirteen Property objects,
 * twelve long or int fields plus the id, together with the entity's name, entity id, cursor
 * factory and id getter, which the EntityInfo methods return. LessonSnapshotV2EntityCursor reads
 * each Property's id to address columns during put. __INSTANCE is declared before the properties
 * because each Property receives it as its owner during static initialization; declared after
 * them, the owners would be null.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * LessonSnapshotV2Entity数据库Property静态类
 */
public final class LessonSnapshotV2Entity_ implements EntityInfo<LessonSnapshotV2Entity> {
    /** 数据库名称 */
    public static final String __DB_NAME = "LessonSnapshotV2Entity";

    /** 实体名 */
    public static final String __ENTITY_NAME = "LessonSnapshotV2Entity";

    /** 数据库中实体id */
    public static final int __ENTITY_ID = 17;

    /** 实体类class */
    public static final Class<LessonSnapshotV2Entity> __ENTITY_CLASS = LessonSnapshotV2Entity.class;

    /** 实体类Cursor工厂 */
    public static final CursorFactory<LessonSnapshotV2Entity> __CURSOR_FACTORY = new LessonSnapshotV2EntityCursor.LessonSnapshotV2EntityCursorFactory();

    /**
     * Also used by LessonSnapshotV2EntityCursor.getId and returned by getIdGetter.
     */
    static final LessonSnapshotV2EntityIdGetter idGetter = new LessonSnapshotV2EntityIdGetter();

    /** 实体类Property实例 */
    public static final LessonSnapshotV2Entity_ __INSTANCE = new LessonSnapshotV2Entity_();

    /** 与{@link LessonSnapshotV2Entity#sid}对应的Property */
    public static final Property<LessonSnapshotV2Entity> sid = new Property<>(__INSTANCE, 0, 1, long.class, "sid");

    /** 与{@link LessonSnapshotV2Entity#courseId}对应的Property */
    public static final Property<LessonSnapshotV2Entity> courseId = new Property<>(__INSTANCE, 1, 2, long.class, "courseId");

    /** 与{@link LessonSnapshotV2Entity#cid}对应的Property */
    public static final Property<LessonSnapshotV2Entity> cid = new Property<>(__INSTANCE, 2, 3, long.class, "cid");

    /** 与{@link LessonSnapshotV2Entity#flags}对应的Property */
    public static final Property<LessonSnapshotV2Entity> flags = new Property<>(__INSTANCE, 3, 4, int.class, "flags");

    /** 与{@link LessonSnapshotV2Entity#infoTimeTag}对应的Property */
    public static final Property<LessonSnapshotV2Entity> infoTimeTag = new Property<>(__INSTANCE, 4, 5, long.class, "infoTimeTag");

    /** 与{@link LessonSnapshotV2Entity#type}对应的Property */
    public static final Property<LessonSnapshotV2Entity> type = new Property<>(__INSTANCE, 5, 6, int.class, "type");

    /** 与{@link LessonSnapshotV2Entity#status}对应的Property */
    public static final Property<LessonSnapshotV2Entity> status = new Property<>(__INSTANCE, 6, 7, int.class, "status");

    /** 与{@link LessonSnapshotV2Entity#prelectStatus}对应的Property */
    public static final Property<LessonSnapshotV2Entity> prelectStatus = new Property<>(__INSTANCE, 7, 8, int.class, "prelectStatus");

    /** 与{@link LessonSnapshotV2Entity#startTime}对应的Property */
    public static final Property<LessonSnapshotV2Entity> startTime = new Property<>(__INSTANCE, 8, 9, int.class, "startTime");

    /** 与{@link LessonSnapshotV2Entity#vodTimeTag}对应的Property */
    public static final Property<LessonSnapshotV2Entity> vodTimeTag = new Property<>(__INSTANCE, 9, 10, long.class, "vodTimeTag");

    /** 与{@link LessonSnapshotV2Entity#identityTimeTag}对应的Property */
    public static final Property<LessonSnapshotV2Entity> identityTimeTag = new Property<>(__INSTANCE, 10, 11, long.class, "identityTimeTag");

    /** 与{@link LessonSnapshotV2Entity#identity}对应的Property */
    public static final Property<LessonSnapshotV2Entity> identity = new Property<>(__INSTANCE, 11, 12, int.class, "identity");

    /** 与{@link LessonSnapshotV2Entity#id}对应的Property */
    public static final Property<LessonSnapshotV2Entity> id = new Property<>(__INSTANCE, 12, 13, long.class, "id", true, "id");

    /**
     * Entries follow ordinal order 0 to 12, with property ids 1 to 13, so an entry's array index
     * equals its ordinal. Only id is flagged as the id property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LessonSnapshotV2Entity>[] __ALL_PROPERTIES = new Property[]{
            sid,
            courseId,
            cid,
            flags,
            infoTimeTag,
            type,
            status,
            prelectStatus,
            startTime,
            vodTimeTag,
            identityTimeTag,
            identity,
            id
    };

    /**
     * The same object as the last array entry; getIdProperty returns it.
     */
    public static final Property<LessonSnapshotV2Entity> __ID_PROPERTY = id;

    /**
     * Returns the static array itself, in ordinal order.
     */
    @Override
    public Property<LessonSnapshotV2Entity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LessonSnapshotV2Entity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Supplies the factory that creates a LessonSnapshotV2EntityCursor for a transaction.
     */
    @Override
    public CursorFactory<LessonSnapshotV2Entity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<LessonSnapshotV2Entity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns a literal equal to __DB_NAME rather than the field, so a rename has to change both.
     */
    @Override
    public String getDbName() {
        return "LessonSnapshotV2Entity";
    }

    /**
     * Reports __ENTITY_ID (17), distinct from the cluster and course entity ids in this package.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<LessonSnapshotV2Entity> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the id straight from the entity's getId, for both the cursor's getId and getIdGetter.
     */
    static final class LessonSnapshotV2EntityIdGetter implements IdGetter<LessonSnapshotV2Entity> {
        @Override
        public long getId(LessonSnapshotV2Entity entity) {
            return entity.getId();
        }
    }
}
