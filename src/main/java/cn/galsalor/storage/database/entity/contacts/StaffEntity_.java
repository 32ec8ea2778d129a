/*
 * Describes StaffEntity to ObjectBox: its entity name and ID, its ten properties with ordinals,
 * types and property IDs, the ID property, and the cursor factory and ID getter used by
 * StaffEntityCursor. Static fields initialize top to bottom, so __INSTANCE exists before the
 * Property constants that reference it, and the array and ID property come after those. The
 * interface methods only return these shared constants.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties for {@link StaffEntity}.
 */
public final class StaffEntity_ implements EntityInfo<StaffEntity> {

    public static final String __DB_NAME = "StaffEntity";

    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "StaffEntity";

    public static final Class<StaffEntity> __ENTITY_CLASS = StaffEntity.class;

    public static final CursorFactory<StaffEntity> __CURSOR_FACTORY = new StaffEntityCursor.StaffEntityCursorFactory();

    static final StaffEntityIdGetter idGetter = new StaffEntityIdGetter();

    /**
     * Moving this below the Property fields would hand each Property a null entity reference,
     * since static initializers run in declaration order.
     */
    public final static StaffEntity_ __INSTANCE = new StaffEntity_();

    /**
     * The arguments are the owning entity info, the ordinal within __ALL_PROPERTIES, the property
     * ID that StaffEntityCursor caches, the Java type and the name. The extra true and "id" appear
     * only here, marking the ID property and its database name.
     */
    public static final Property<StaffEntity> id = new Property<StaffEntity>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StaffEntity> sid = new Property<StaffEntity>(__INSTANCE, 1, 2, long.class, "sid");

    public static final Property<StaffEntity> departmentId = new Property<StaffEntity>(__INSTANCE, 2, 3, long.class, "departmentId");

    public static final Property<StaffEntity> staffId = new Property<StaffEntity>(__INSTANCE, 3, 4, long.class, "staffId");

    public static final Property<StaffEntity> uid = new Property<StaffEntity>(__INSTANCE, 4, 5, long.class, "uid");

    public static final Property<StaffEntity> account = new Property<StaffEntity>(__INSTANCE, 5, 6, String.class, "account");

    public static final Property<StaffEntity> name = new Property<StaffEntity>(__INSTANCE, 6, 7, String.class, "name");

    public static final Property<StaffEntity> pinyin = new Property<StaffEntity>(__INSTANCE, 7, 8, String.class, "pinyin");

    public static final Property<StaffEntity> timestamp = new Property<StaffEntity>(__INSTANCE, 8, 9, long.class, "timestamp");

    /**
     * status is the only int-typed property; the other non-string properties are long.
     */
    public static final Property<StaffEntity> status = new Property<StaffEntity>(__INSTANCE, 9, 10, int.class, "status");

    /**
     * Entries must keep the order of their ordinals, 0 for id through 9 for status.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StaffEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        sid,
        departmentId,
        staffId,
        uid,
        account,
        name,
        pinyin,
        timestamp,
        status
    };

    public static final Property<StaffEntity> __ID_PROPERTY = id;

    @Override
    public Property<StaffEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StaffEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<StaffEntity> getEntityClass() {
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
    public CursorFactory<StaffEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<StaffEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the ID straight from the entity, and StaffEntityCursor.getId goes through this
     * instance.
     */
    static final class StaffEntityIdGetter implements IdGetter<StaffEntity> {

        @Override
        public long getId(StaffEntity object) {
            return object.getId();
        }
    }

}
