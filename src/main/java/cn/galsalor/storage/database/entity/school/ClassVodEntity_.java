/*
 * Describes the ClassVodEntity model to ObjectBox: entity name, model id 12, cursor factory, id
 * getter, and a Property for each of its nine fields. ClassVodEntityCursor takes its column ids
 * from these properties, and the EntityInfo getters return the same static objects to the library.
 * Declaration order follows static initialization: __INSTANCE comes before the properties that
 * reference it, and the property array and id property come after them.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ClassVodEntity".
 */
public final class ClassVodEntity_ implements EntityInfo<ClassVodEntity> {

    public static final String __DB_NAME = "ClassVodEntity";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "ClassVodEntity";
    public static final Class<ClassVodEntity> __ENTITY_CLASS = ClassVodEntity.class;
    public static final CursorFactory<ClassVodEntity> __CURSOR_FACTORY = new ClassVodEntityCursor.ClassVodEntityCursorFactory();
    static final ClassVodEntityIdGetter __ID_GETTER = new ClassVodEntityIdGetter();
    /**
     * Set before the properties because each Property keeps it as its owner; moving it lower would
     * leave them holding null.
     */
    public final static ClassVodEntity_ __INSTANCE = new ClassVodEntity_();

    /**
     * The arguments are owner, ordinal, property id, type and name, and each property id here is
     * its ordinal plus one; true marks the id property.
     */
    public final static Property<ClassVodEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ClassVodEntity> sid = new Property<>(__INSTANCE, 1, 2, long.class, "sid");
    public final static Property<ClassVodEntity> courseId = new Property<>(__INSTANCE, 2, 3, long.class, "courseId");
    public final static Property<ClassVodEntity> cid = new Property<>(__INSTANCE, 3, 4, long.class, "cid");
    public final static Property<ClassVodEntity> timeTag = new Property<>(__INSTANCE, 4, 5, long.class, "timeTag");
    public final static Property<ClassVodEntity> activity = new Property<>(__INSTANCE, 5, 6, int.class, "activity");
    public final static Property<ClassVodEntity> upload = new Property<>(__INSTANCE, 6, 7, String.class, "upload");
    public final static Property<ClassVodEntity> download = new Property<>(__INSTANCE, 7, 8, String.class, "download");
    /**
     * Boolean in the model, written by the cursor as 1 or 0.
     */
    public final static Property<ClassVodEntity> sync = new Property<>(__INSTANCE, 8, 9, boolean.class, "sync");

    /**
     * Returns the shared array itself rather than a copy, so changes made by a caller affect every
     * user.
     */
    @Override
    public Property<ClassVodEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClassVodEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClassVodEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClassVodEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ClassVodEntity> getEntityClass() {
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

    /**
     * Reads the id from the entity and is shared through __ID_GETTER with
     * ClassVodEntityCursor.getId.
     */
    static final class ClassVodEntityIdGetter implements IdGetter<ClassVodEntity> {
        @Override
        public long getId(ClassVodEntity object) {
            return object.getId();
        }
    }

    /**
     * Entries follow ordinal order, from id at 0 to sync at 8. The array must stay after the
     * property declarations, or those entries would be captured as null.
     */
    public final static Property<ClassVodEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            sid,
            courseId,
            cid,
            timeTag,
            activity,
            upload,
            download,
            sync
    };

    public final static Property<ClassVodEntity> __ID_PROPERTY = id;
}
