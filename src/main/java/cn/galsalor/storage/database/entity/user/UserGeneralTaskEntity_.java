/*
 * Describes the UserGeneralTaskEntity table to ObjectBox: its name, its entity id, its four
 * properties with their types and ids, which property is the id, its cursor factory and how to
 * read an entity's id. Each EntityInfo method returns one of the static constants. The static
 * Property objects are also what queries on this entity pass to the query builder.
 */
package cn.galsalor.storage.database.entity.user;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserGeneralTaskEntity" (entity id 21 in StoreModel).
 */
public final class UserGeneralTaskEntity_ implements EntityInfo<UserGeneralTaskEntity> {

    public static final UserGeneralTaskEntity_ __INSTANCE = new UserGeneralTaskEntity_();

    public static final String __DB_NAME = "UserGeneralTaskEntity";

    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "UserGeneralTaskEntity";

    public static final Class<UserGeneralTaskEntity> __ENTITY_CLASS = UserGeneralTaskEntity.class;
    /**
     * Factory for the cursors that read and write rows of this entity.
     */
    public static final CursorFactory<UserGeneralTaskEntity> __CURSOR_FACTORY = new UserGeneralTaskEntityCursor.UserGeneralTaskEntityCursorFactory();

    static final UserGeneralTaskEntityIdGetter idGetter = new UserGeneralTaskEntityIdGetter();

    /**
     * Arguments are the owning info, the 0-based ordinal, the property id, the Java type and the
     * name; for id they add the flag that marks it as the id property and its database name.
     */
    public final static Property<UserGeneralTaskEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserGeneralTaskEntity> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId");
    public final static Property<UserGeneralTaskEntity> timeTag = new Property<>(__INSTANCE, 2, 3, long.class, "timeTag");
    public final static Property<UserGeneralTaskEntity> request = new Property<>(__INSTANCE, 3, 4, int.class, "request");

    /**
     * The order matches the ordinals 0 to 3 given above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserGeneralTaskEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        userId,
        timeTag,
        request
    };

    public final static Property<UserGeneralTaskEntity> __ID_PROPERTY = id;

    @Override
    public Property<UserGeneralTaskEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserGeneralTaskEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserGeneralTaskEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserGeneralTaskEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserGeneralTaskEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class UserGeneralTaskEntityIdGetter implements IdGetter<UserGeneralTaskEntity> {
        @Override
        public long getId(UserGeneralTaskEntity object) {
            // Reads the id through the entity's getter; an id of 0 marks an object that has not
            // been stored yet.
            return object.getId();
        }
    }
}
