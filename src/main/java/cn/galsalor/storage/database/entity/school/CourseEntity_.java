/*
 * Describes the CourseEntity type to ObjectBox: its database name, its id property and id getter,
 * the factory that builds CourseEntityCursor, and one Property object per stored field. The
 * Property constants also serve queries and give CourseEntityCursor the numeric ids it writes
 * with. Static fields are initialised in source order, so __INSTANCE is created before the
 * properties that take it. The __ALL_PROPERTIES array is filled only after every property exists.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CourseEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CourseEntity_ implements EntityInfo<CourseEntity> {

    /**
     * Factory2 is a nested class of CourseEntityCursor, so creating it here does not run the
     * cursor's static initialisers, which read the property ids declared below.
     */
    public static final CursorFactory<CourseEntity> __CURSOR_FACTORY = new CourseEntityCursor.Factory2();

    /**
     * One shared getter; CourseEntityCursor copies this field into its own idGetter.
     */
    static final CourseEntity_.EntityIdGetter idGetter = new CourseEntity_.EntityIdGetter();

    @Override
    public Class<CourseEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME and __ENTITY_NAME, written again as a literal rather than read
        // from those fields.
        return "CourseEntity";
    }

    @Override
    public String getEntityName() {
        return "CourseEntity";
    }

    @Override
    public Property<CourseEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CourseEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<CourseEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the entity; CourseEntityCursor.getId delegates here.
     */
    static final class EntityIdGetter implements IdGetter<CourseEntity> {

        @Override
        public long getId(CourseEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property<CourseEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Must come before the properties, since each Property initialiser below passes it as the
     * owner.
     */
    public final static CourseEntity_ __INSTANCE = new CourseEntity_();

    /**
     * Arguments are the owner, an index that matches its place in __ALL_PROPERTIES (0), the
     * property id the cursor writes with (1), the Java type, the name, true to mark the id
     * property, and its database name.
     */
    public final static Property<CourseEntity> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Every property below keeps its id one above its index; sid has index 1 and id 2, so
     * CourseEntityCursor sends sid under id 2.
     */
    public final static Property<CourseEntity> sid =
        new Property<>(__INSTANCE, 1, 2, long.class, "sid");

    public final static Property<CourseEntity> courseId =
        new Property<>(__INSTANCE, 2, 3, long.class, "courseId");

    public final static Property<CourseEntity> timeTag =
        new Property<>(__INSTANCE, 3, 4, long.class, "timeTag");

    public final static Property<CourseEntity> masterUid =
        new Property<>(__INSTANCE, 4, 5, long.class, "masterUid");

    public final static Property<CourseEntity> status =
        new Property<>(__INSTANCE, 5, 6, int.class, "status");

    public final static Property<CourseEntity> type =
        new Property<>(__INSTANCE, 6, 7, int.class, "type");

    public final static Property<CourseEntity> attribute =
        new Property<>(__INSTANCE, 7, 8, int.class, "attribute");

    /**
     * expiryTime is declared as int, while the other time fields, such as createTime and syncTime,
     * are long.
     */
    public final static Property<CourseEntity> expiryTime =
        new Property<>(__INSTANCE, 8, 9, int.class, "expiryTime");

    public final static Property<CourseEntity> courseName =
        new Property<>(__INSTANCE, 9, 10, String.class, "courseName");

    public final static Property<CourseEntity> courseNamePinYin =
        new Property<>(__INSTANCE, 10, 11, String.class, "courseNamePinYin");

    public final static Property<CourseEntity> autoTeacherUid =
        new Property<>(__INSTANCE, 11, 12, long.class, "autoTeacherUid");

    public final static Property<CourseEntity> autoTeacherName =
        new Property<>(__INSTANCE, 12, 13, String.class, "autoTeacherName");

    public final static Property<CourseEntity> photoUrl =
        new Property<>(__INSTANCE, 13, 14, String.class, "photoUrl");

    public final static Property<CourseEntity> brief =
        new Property<>(__INSTANCE, 14, 15, String.class, "brief");

    public final static Property<CourseEntity> createTime =
        new Property<>(__INSTANCE, 15, 16, long.class, "createTime");

    public final static Property<CourseEntity> courseware =
        new Property<>(__INSTANCE, 16, 17, String.class, "courseware");

    public final static Property<CourseEntity> identityTimeTag =
        new Property<>(__INSTANCE, 17, 18, long.class, "identityTimeTag");

    public final static Property<CourseEntity> autoPayIdentity =
        new Property<>(__INSTANCE, 18, 19, int.class, "autoPayIdentity");

    public final static Property<CourseEntity> released =
        new Property<>(__INSTANCE, 19, 20, int.class, "released");

    public final static Property<CourseEntity> master =
        new Property<>(__INSTANCE, 20, 21, int.class, "master");

    public final static Property<CourseEntity> expired =
        new Property<>(__INSTANCE, 21, 22, int.class, "expired");

    /**
     * The only boolean property; the cursor stores it as 1 or 0.
     */
    public final static Property<CourseEntity> sync =
        new Property<>(__INSTANCE, 22, 23, boolean.class, "sync");

    public final static Property<CourseEntity> syncTime =
        new Property<>(__INSTANCE, 23, 24, long.class, "syncTime");

    /**
     * Lists all 24 properties in index order, id first; getAllProperties returns this very array,
     * so every caller gets the same instance.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CourseEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        sid,
        courseId,
        timeTag,
        masterUid,
        status,
        type,
        attribute,
        expiryTime,
        courseName,
        courseNamePinYin,
        autoTeacherUid,
        autoTeacherName,
        photoUrl,
        brief,
        createTime,
        courseware,
        identityTimeTag,
        autoPayIdentity,
        released,
        master,
        expired,
        sync,
        syncTime
    };

    /**
     * Refers to id, which is declared above, and is what getIdProperty returns.
     */
    public final static Property<CourseEntity> __ID_PROPERTY = id;

    /**
     * Value returned by getEntityId.
     */
    public final static int __ENTITY_ID = 13;
    public final static String __ENTITY_NAME = "CourseEntity";
    public final static Class<CourseEntity> __ENTITY_CLASS = CourseEntity.class;
    public final static String __DB_NAME = "CourseEntity";

}
