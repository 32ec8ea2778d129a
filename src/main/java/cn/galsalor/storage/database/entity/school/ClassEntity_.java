/*
 * Describes the ClassEntity model to ObjectBox: entity name, model id 10, cursor factory, id
 * getter, and one Property per field carrying its ordinal, property id, Java type and name.
 * ClassEntityCursor reads the property ids from here to address columns, and the EntityInfo
 * getters hand these same static objects to the library. Field order matters because static fields
 * initialize top to bottom. The shared instance must exist before the properties that reference
 * it, and the property array must come after all of them.
 */
package cn.galsalor.storage.database.entity.school;

import cn.galsalor.storage.database.convert.ClassUserSettingTypeConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "ClassEntity".
 */
public final class ClassEntity_ implements EntityInfo<ClassEntity> {

    public static final String __DB_NAME = "ClassEntity";
    /**
     * Returned by getEntityId as this entity's id in the ObjectBox model.
     */
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "ClassEntity";
    public static final Class<ClassEntity> __ENTITY_CLASS = ClassEntity.class;
    public static final CursorFactory<ClassEntity> __CURSOR_FACTORY = new ClassEntityCursor.ClassEntityCursorFactory();
    static final ClassEntityIdGetter __ID_GETTER = new ClassEntityIdGetter();
    /**
     * Declared ahead of the Property fields so each of them receives a non-null owner reference
     * during static initialization.
     */
    public final static ClassEntity_ __INSTANCE = new ClassEntity_();

    /**
     * The arguments are owner, ordinal, property id, Java type and name. Ordinals count from 0 and
     * property ids from 1, so every property id in this class is its ordinal plus one. The extra
     * true marks the id property, stored under the column name id.
     */
    public final static Property<ClassEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ClassEntity> sid = new Property<>(__INSTANCE, 1, 2, long.class, "sid");
    public final static Property<ClassEntity> courseId = new Property<>(__INSTANCE, 2, 3, long.class, "courseId");
    public final static Property<ClassEntity> cid = new Property<>(__INSTANCE, 3, 4, long.class, "cid");
    public final static Property<ClassEntity> timeTag = new Property<>(__INSTANCE, 4, 5, long.class, "timeTag");
    public final static Property<ClassEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");
    public final static Property<ClassEntity> type = new Property<>(__INSTANCE, 6, 7, int.class, "type");
    public final static Property<ClassEntity> classIndex = new Property<>(__INSTANCE, 7, 8, int.class, "classIndex");
    public final static Property<ClassEntity> classAttr = new Property<>(__INSTANCE, 8, 9, long.class, "classAttr");
    public final static Property<ClassEntity> startTime = new Property<>(__INSTANCE, 9, 10, long.class, "startTime");
    public final static Property<ClassEntity> studyType = new Property<>(__INSTANCE, 10, 11, int.class, "studyType");
    public final static Property<ClassEntity> prelectTimeLength = new Property<>(__INSTANCE, 11, 12, int.class, "prelectTimeLength");
    public final static Property<ClassEntity> prelectResult = new Property<>(__INSTANCE, 12, 13, int.class, "prelectResult");
    public final static Property<ClassEntity> teacherUid = new Property<>(__INSTANCE, 13, 14, long.class, "teacherUid");
    public final static Property<ClassEntity> teacherName = new Property<>(__INSTANCE, 14, 15, String.class, "teacherName");
    public final static Property<ClassEntity> className = new Property<>(__INSTANCE, 15, 16, String.class, "className");
    public final static Property<ClassEntity> photoUrl = new Property<>(__INSTANCE, 16, 17, String.class, "photoUrl");
    public final static Property<ClassEntity> notice = new Property<>(__INSTANCE, 17, 18, String.class, "notice");
    public final static Property<ClassEntity> brief = new Property<>(__INSTANCE, 18, 19, String.class, "brief");
    /**
     * The column is stored as a String while the entity field is a List. The converter class and
     * List type tell ObjectBox to pass values through ClassUserSettingTypeConvert, the same
     * converter ClassEntityCursor.put calls before writing.
     */
    public final static Property<ClassEntity> userSettings =
            new Property<>(__INSTANCE, 19, 20, String.class, "userSettings", false, "userSettings", ClassUserSettingTypeConvert.class, List.class);
    public final static Property<ClassEntity> identityTimeTag = new Property<>(__INSTANCE, 20, 21, long.class, "identityTimeTag");
    public final static Property<ClassEntity> identity = new Property<>(__INSTANCE, 21, 22, int.class, "identity");
    public final static Property<ClassEntity> released = new Property<>(__INSTANCE, 22, 23, int.class, "released");
    /**
     * Boolean in the model, but the cursor writes it into an int slot as 1 or 0.
     */
    public final static Property<ClassEntity> sync = new Property<>(__INSTANCE, 23, 24, boolean.class, "sync");
    public final static Property<ClassEntity> syncTime = new Property<>(__INSTANCE, 24, 25, long.class, "syncTime");

    /**
     * Hands out the shared array itself, so a change made by one caller is seen by every later
     * caller.
     */
    @Override
    public Property<ClassEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClassEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClassEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClassEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ClassEntity> getEntityClass() {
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
     * Plain accessor wrapper, shared through __ID_GETTER with ClassEntityCursor.getId.
     */
    static final class ClassEntityIdGetter implements IdGetter<ClassEntity> {
        @Override
        public long getId(ClassEntity object) {
            return object.getId();
        }
    }

    /**
     * Listed in ordinal order, so index i holds the property with ordinal i, from id at 0 to
     * syncTime at 24. The array must stay below every Property field, because a reference to a
     * field not yet initialized would put null into it.
     */
    public final static Property<ClassEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            sid,
            courseId,
            cid,
            timeTag,
            status,
            type,
            classIndex,
            classAttr,
            startTime,
            studyType,
            prelectTimeLength,
            prelectResult,
            teacherUid,
            teacherName,
            className,
            photoUrl,
            notice,
            brief,
            userSettings,
            identityTimeTag,
            identity,
            released,
            sync,
            syncTime
    };

    /**
     * The same object as id, declared after it for the same initialization-order reason;
     * getIdProperty returns it.
     */
    public final static Property<ClassEntity> __ID_PROPERTY = id;
}
