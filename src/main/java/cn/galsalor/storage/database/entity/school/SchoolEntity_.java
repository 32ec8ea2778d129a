/*
 * Gives ObjectBox the metadata for SchoolEntity: database and entity names, the id property and
 * its getter, the factory for SchoolEntityCursor, and one Property per field. Those Property
 * constants serve queries and also supply the cursor's property ids. Initialisation runs top to
 * bottom, so __INSTANCE exists before the properties that take it, and __ALL_PROPERTIES is built
 * only after all 15 properties.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SchoolEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SchoolEntity_ implements EntityInfo<SchoolEntity> {

    /**
     * Nested class of SchoolEntityCursor; creating it does not run the cursor's static id lookups,
     * which read properties declared later in this class.
     */
    public static final CursorFactory<SchoolEntity> __CURSOR_FACTORY = new SchoolEntityCursor.Factory2();

    /**
     * Shared id getter, also read by SchoolEntityCursor.
     */
    static final SchoolEntity_.EntityIdGetter idGetter = new SchoolEntity_.EntityIdGetter();

    @Override
    public Class<SchoolEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME and __ENTITY_NAME, written again as a literal.
        return "SchoolEntity";
    }

    @Override
    public String getEntityName() {
        return "SchoolEntity";
    }

    @Override
    public Property<SchoolEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SchoolEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<SchoolEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the entity's own id, the value SchoolEntityCursor.put sets after each write.
     */
    static final class EntityIdGetter implements IdGetter<SchoolEntity> {

        @Override
        public long getId(SchoolEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<SchoolEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Must precede the properties, whose initialisers each pass it as the owner.
     */
    public final static SchoolEntity_ __INSTANCE = new SchoolEntity_();

    /**
     * Index 0 in __ALL_PROPERTIES, property id 1, flagged true as the id property, with database
     * name id.
     */
    public final static Property<SchoolEntity> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Later properties keep id equal to index plus one; attribute, for example, has index 6 and id
     * 7.
     */
    public final static Property<SchoolEntity> sid =
        new Property<>(__INSTANCE, 1, 2, long.class, "sid");

    public final static Property<SchoolEntity> timeTag =
        new Property<>(__INSTANCE, 2, 3, long.class, "timeTag");

    public final static Property<SchoolEntity> status =
        new Property<>(__INSTANCE, 3, 4, int.class, "status");

    public final static Property<SchoolEntity> type =
        new Property<>(__INSTANCE, 4, 5, int.class, "type");

    public final static Property<SchoolEntity> authentication =
        new Property<>(__INSTANCE, 5, 6, int.class, "authentication");

    public final static Property<SchoolEntity> attribute =
        new Property<>(__INSTANCE, 6, 7, int.class, "attribute");

    /**
     * ownerTrueName through brief are the seven string properties that the cursor leaves unwritten
     * when null.
     */
    public final static Property<SchoolEntity> ownerTrueName =
        new Property<>(__INSTANCE, 7, 8, String.class, "ownerTrueName");

    public final static Property<SchoolEntity> ownerIDCard =
        new Property<>(__INSTANCE, 8, 9, String.class, "ownerIDCard");

    public final static Property<SchoolEntity> ownerMobile =
        new Property<>(__INSTANCE, 9, 10, String.class, "ownerMobile");

    public final static Property<SchoolEntity> name =
        new Property<>(__INSTANCE, 10, 11, String.class, "name");

    public final static Property<SchoolEntity> photoUrl =
        new Property<>(__INSTANCE, 11, 12, String.class, "photoUrl");

    public final static Property<SchoolEntity> notice =
        new Property<>(__INSTANCE, 12, 13, String.class, "notice");

    public final static Property<SchoolEntity> brief =
        new Property<>(__INSTANCE, 13, 14, String.class, "brief");

    public final static Property<SchoolEntity> createTime =
        new Property<>(__INSTANCE, 14, 15, long.class, "createTime");

    /**
     * All 15 properties in index order; getAllProperties hands out this same array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SchoolEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        sid,
        timeTag,
        status,
        type,
        authentication,
        attribute,
        ownerTrueName,
        ownerIDCard,
        ownerMobile,
        name,
        photoUrl,
        notice,
        brief,
        createTime
    };

    public final static Property<SchoolEntity> __ID_PROPERTY = id;

    /**
     * Value returned by getEntityId.
     */
    public final static int __ENTITY_ID = 14;
    public final static String __ENTITY_NAME = "SchoolEntity";
    public final static Class<SchoolEntity> __ENTITY_CLASS = SchoolEntity.class;
    public final static String __DB_NAME = "SchoolEntity";

}
