/*
 * Describes DepartmentEntity to ObjectBox: its entity name and ID, its eight properties with
 * ordinals, types and property IDs, the ID property, and the cursor factory and ID getter that
 * DepartmentEntityCursor uses. Static fields initialize in declaration order, and the Property
 * constants depend on __INSTANCE already being set. Every interface method simply returns one of
 * these shared constants.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties for {@link DepartmentEntity}.
 */
public final class DepartmentEntity_ implements EntityInfo<DepartmentEntity> {

    public static final String __DB_NAME = "DepartmentEntity";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "DepartmentEntity";

    public static final Class<DepartmentEntity> __ENTITY_CLASS = DepartmentEntity.class;

    public static final CursorFactory<DepartmentEntity> __CURSOR_FACTORY = new DepartmentEntityCursor.DepartmentEntityCursorFactory();

    static final DepartmentEntityIdGetter idGetter = new DepartmentEntityIdGetter();

    /**
     * This must stay above the Property fields. Static initializers run in textual order, and each
     * Property receives __INSTANCE, which would still be null if it were declared later.
     */
    public final static DepartmentEntity_ __INSTANCE = new DepartmentEntity_();

    /**
     * The two numbers are the property's position in __ALL_PROPERTIES and the property ID that the
     * cursor reads through .id. Only this property passes true, marking it as the ID property,
     * with "id" as its database name.
     */
    public static final Property<DepartmentEntity> id = new Property<DepartmentEntity>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<DepartmentEntity> tid = new Property<DepartmentEntity>(__INSTANCE, 1, 2, long.class, "tid");

    public static final Property<DepartmentEntity> departmentId = new Property<DepartmentEntity>(__INSTANCE, 2, 3, long.class, "departmentId");

    public static final Property<DepartmentEntity> departmentName = new Property<DepartmentEntity>(__INSTANCE, 3, 4, String.class, "departmentName");

    public static final Property<DepartmentEntity> pinyin = new Property<DepartmentEntity>(__INSTANCE, 4, 5, String.class, "pinyin");

    public static final Property<DepartmentEntity> parentId = new Property<DepartmentEntity>(__INSTANCE, 5, 6, long.class, "parentId");

    /**
     * sortNum is the only int-typed property here; all other non-string properties are long.
     */
    public static final Property<DepartmentEntity> sortNum = new Property<DepartmentEntity>(__INSTANCE, 6, 7, int.class, "sortNum");

    public static final Property<DepartmentEntity> timestamp = new Property<DepartmentEntity>(__INSTANCE, 7, 8, long.class, "timestamp");

    /**
     * The order must match each Property's ordinal, from 0 for id up to 7 for timestamp.
     * getAllProperties returns this array itself, so callers share it.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DepartmentEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        tid,
        departmentId,
        departmentName,
        pinyin,
        parentId,
        sortNum,
        timestamp
    };

    public static final Property<DepartmentEntity> __ID_PROPERTY = id;

    @Override
    public Property<DepartmentEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DepartmentEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<DepartmentEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<DepartmentEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DepartmentEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class DepartmentEntityIdGetter implements IdGetter<DepartmentEntity> {

        @Override
        public long getId(DepartmentEntity object) {
            return object.getId();
        }
    }

}
