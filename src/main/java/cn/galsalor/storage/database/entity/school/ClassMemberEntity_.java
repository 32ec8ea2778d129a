/*
 * Describes the ClassMemberEntity model to ObjectBox: entity name, model id 11, cursor factory, id
 * getter, and one Property for each of its eleven fields. ClassMemberEntityCursor reads property
 * ids here to address columns, and the EntityInfo getters return these same static objects. Static
 * fields initialize in declaration order. That is why the shared instance comes before the
 * properties and the property array comes after them.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ClassMemberEntity".
 */
public final class ClassMemberEntity_ implements EntityInfo<ClassMemberEntity> {

    public static final String __DB_NAME = "ClassMemberEntity";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "ClassMemberEntity";
    public static final Class<ClassMemberEntity> __ENTITY_CLASS = ClassMemberEntity.class;
    public static final CursorFactory<ClassMemberEntity> __CURSOR_FACTORY = new ClassMemberEntityCursor.ClassMemberEntityCursorFactory();
    static final ClassMemberEntityIdGetter __ID_GETTER = new ClassMemberEntityIdGetter();
    /**
     * Must be initialized before the Property fields below, each of which records it as its owner.
     */
    public final static ClassMemberEntity_ __INSTANCE = new ClassMemberEntity_();

    /**
     * Ordinals are 0-based and property ids 1-based, so each property id here is its ordinal plus
     * one. The cursor uses the property id; for example memberUid has ordinal 4 and id 5.
     */
    public final static Property<ClassMemberEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ClassMemberEntity> schoolId = new Property<>(__INSTANCE, 1, 2, long.class, "schoolId");
    public final static Property<ClassMemberEntity> courseId = new Property<>(__INSTANCE, 2, 3, long.class, "courseId");
    public final static Property<ClassMemberEntity> classId = new Property<>(__INSTANCE, 3, 4, long.class, "classId");
    public final static Property<ClassMemberEntity> memberUid = new Property<>(__INSTANCE, 4, 5, long.class, "memberUid");
    public final static Property<ClassMemberEntity> timeTag = new Property<>(__INSTANCE, 5, 6, long.class, "timeTag");
    /**
     * identity and released are declared as byte, yet the cursor writes them through int slots of
     * collect313311.
     */
    public final static Property<ClassMemberEntity> identity = new Property<>(__INSTANCE, 6, 7, byte.class, "identity");
    public final static Property<ClassMemberEntity> released = new Property<>(__INSTANCE, 7, 8, byte.class, "released");
    public final static Property<ClassMemberEntity> name = new Property<>(__INSTANCE, 8, 9, String.class, "name");
    public final static Property<ClassMemberEntity> nickName = new Property<>(__INSTANCE, 9, 10, String.class, "nickName");
    public final static Property<ClassMemberEntity> avatar = new Property<>(__INSTANCE, 10, 11, String.class, "avatar");

    /**
     * Returns the shared array directly, so any change a caller makes to it is seen by every later
     * caller.
     */
    @Override
    public Property<ClassMemberEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClassMemberEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClassMemberEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClassMemberEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ClassMemberEntity> getEntityClass() {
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
     * Reads the entity's own id; ClassMemberEntityCursor.getId reaches it through the shared
     * __ID_GETTER instance.
     */
    static final class ClassMemberEntityIdGetter implements IdGetter<ClassMemberEntity> {
        @Override
        public long getId(ClassMemberEntity object) {
            return object.getId();
        }
    }

    /**
     * Kept in ordinal order, from id at index 0 to avatar at index 10. It is declared after the
     * properties so none of its entries is still null when the array is built.
     */
    public final static Property<ClassMemberEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            schoolId,
            courseId,
            classId,
            memberUid,
            timeTag,
            identity,
            released,
            name,
            nickName,
            avatar
    };

    /**
     * Same object as id, placed after it so it is already initialized.
     */
    public final static Property<ClassMemberEntity> __ID_PROPERTY = id;
}
