/*
 * Describes the CourseSnapshotV2Entity schema to ObjectBox. It declares nine Property objects,
 * eight long or int fields plus the id, together with the entity's name, entity id, cursor factory
 * and id getter, which the EntityInfo methods return. CourseSnapshotV2EntityCursor reads each
 * Property's id to address its columns. __INSTANCE is declared before the properties because each
 * Property takes it as its owner during static initialization; declared later, they would receive
 * null.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * CourseSnapshotV2Entity数据库Property静态类
 */
public final class CourseSnapshotV2Entity_ implements EntityInfo<CourseSnapshotV2Entity> {
    /** 数据库名称 */
    public static final String __DB_NAME = "CourseSnapshotV2Entity";

    /** 实体名 */
    public static final String __ENTITY_NAME = "CourseSnapshotV2Entity";

    /** 数据库中实体id */
    public static final int __ENTITY_ID = 16;

    /** 实体类class */
    public static final Class<CourseSnapshotV2Entity> __ENTITY_CLASS = CourseSnapshotV2Entity.class;

    /** 实体类Cursor工厂 */
    public static final CursorFactory<CourseSnapshotV2Entity> __CURSOR_FACTORY = new CourseSnapshotV2EntityCursor.CourseSnapshotV2EntityCursorFactory();

    /**
     * Also used by CourseSnapshotV2EntityCursor.getId.
     */
    static final CourseSnapshotV2EntityIdGetter idGetter = new CourseSnapshotV2EntityIdGetter();

    /** 实体类Property实例 */
    public static final CourseSnapshotV2Entity_ __INSTANCE = new CourseSnapshotV2Entity_();

    /** 与{@link CourseSnapshotV2Entity#sid}对应的Property */
    public static final Property<CourseSnapshotV2Entity> sid = new Property<>(__INSTANCE, 0, 1, long.class, "sid");

    /** 与{@link CourseSnapshotV2Entity#courseId}对应的Property */
    public static final Property<CourseSnapshotV2Entity> courseId = new Property<>(__INSTANCE, 1, 2, long.class, "courseId");

    /** 与{@link CourseSnapshotV2Entity#flags}对应的Property */
    public static final Property<CourseSnapshotV2Entity> flags = new Property<>(__INSTANCE, 2, 3, int.class, "flags");

    /** 与{@link CourseSnapshotV2Entity#infoTimeTag}对应的Property */
    public static final Property<CourseSnapshotV2Entity> infoTimeTag = new Property<>(__INSTANCE, 3, 4, long.class, "infoTimeTag");

    /** 与{@link CourseSnapshotV2Entity#type}对应的Property */
    public static final Property<CourseSnapshotV2Entity> type = new Property<>(__INSTANCE, 4, 5, int.class, "type");

    /** 与{@link CourseSnapshotV2Entity#status}对应的Property */
    public static final Property<CourseSnapshotV2Entity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");

    /** 与{@link CourseSnapshotV2Entity#identityTimeTag}对应的Property */
    public static final Property<CourseSnapshotV2Entity> identityTimeTag = new Property<>(__INSTANCE, 6, 7, long.class, "identityTimeTag");

    /** 与{@link CourseSnapshotV2Entity#autoPayIdentity}对应的Property */
    public static final Property<CourseSnapshotV2Entity> autoPayIdentity = new Property<>(__INSTANCE, 7, 8, int.class, "autoPayIdentity");

    /** 与{@link CourseSnapshotV2Entity#id}对应的Property */
    public static final Property<CourseSnapshotV2Entity> id = new Property<>(__INSTANCE, 8, 9, long.class, "id", true, "id");

    /**
     * Entries follow ordinal order 0 to 8, with property ids 1 to 9, so an entry's array index
     * equals its ordinal. Only id is marked as the id property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CourseSnapshotV2Entity>[] __ALL_PROPERTIES = new Property[]{
            sid,
            courseId,
            flags,
            infoTimeTag,
            type,
            status,
            identityTimeTag,
            autoPayIdentity,
            id
    };

    /**
     * The same object as the last array entry; getIdProperty returns it.
     */
    public static final Property<CourseSnapshotV2Entity> __ID_PROPERTY = id;

    @Override
    public Property<CourseSnapshotV2Entity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CourseSnapshotV2Entity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Supplies the factory that creates a CourseSnapshotV2EntityCursor for a transaction.
     */
    @Override
    public CursorFactory<CourseSnapshotV2Entity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CourseSnapshotV2Entity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns a literal equal to __DB_NAME rather than the field, so a rename must change both.
     */
    @Override
    public String getDbName() {
        return "CourseSnapshotV2Entity";
    }

    /**
     * Reports __ENTITY_ID (16), which differs from the cluster and lesson entity ids in this
     * package.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<CourseSnapshotV2Entity> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the id straight from the entity's getId, for both the cursor's getId and getIdGetter.
     */
    static final class CourseSnapshotV2EntityIdGetter implements IdGetter<CourseSnapshotV2Entity> {
        @Override
        public long getId(CourseSnapshotV2Entity entity) {
            return entity.getId();
        }
    }
}
