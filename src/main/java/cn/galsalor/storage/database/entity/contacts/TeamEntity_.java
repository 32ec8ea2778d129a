/*
 * Describes TeamEntity to ObjectBox: its entity name and ID, its seven properties with ordinals,
 * types and property IDs, the ID property, and the cursor factory and ID getter that
 * TeamEntityCursor uses. Static fields initialize top to bottom, so __INSTANCE comes before the
 * Property constants that take it, and the array follows them. The interface methods return these
 * shared constants unchanged.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties for {@link TeamEntity}.
 */
public final class TeamEntity_ implements EntityInfo<TeamEntity> {

    public static final String __DB_NAME = "TeamEntity";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "TeamEntity";

    public static final Class<TeamEntity> __ENTITY_CLASS = TeamEntity.class;

    public static final CursorFactory<TeamEntity> __CURSOR_FACTORY = new TeamEntityCursor.TeamEntityCursorFactory();

    static final TeamEntityIdGetter idGetter = new TeamEntityIdGetter();

    /**
     * This must be assigned before the Property fields below, which would otherwise receive null.
     */
    public final static TeamEntity_ __INSTANCE = new TeamEntity_();

    /**
     * Only this property passes true and a database name, marking it as the ID property that
     * __ID_PROPERTY and getIdProperty return.
     */
    public static final Property<TeamEntity> id = new Property<TeamEntity>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<TeamEntity> tid = new Property<TeamEntity>(__INSTANCE, 1, 2, long.class, "tid");

    public static final Property<TeamEntity> name = new Property<TeamEntity>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<TeamEntity> pinyin = new Property<TeamEntity>(__INSTANCE, 3, 4, String.class, "pinyin");

    public static final Property<TeamEntity> status = new Property<TeamEntity>(__INSTANCE, 4, 5, int.class, "status");

    public static final Property<TeamEntity> identity = new Property<TeamEntity>(__INSTANCE, 5, 6, int.class, "identity");

    /**
     * TeamEntityCursor reads this value through entity.isDefault() rather than a get-prefixed
     * getter.
     */
    public static final Property<TeamEntity> isDefault = new Property<TeamEntity>(__INSTANCE, 6, 7, int.class, "isDefault");

    /**
     * Each entry's position in this array equals its Property's ordinal, from 0 for id up to 6 for
     * isDefault.
     */
    @SuppressWarnings("unchecked")
    public static final Property<TeamEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        tid,
        name,
        pinyin,
        status,
        identity,
        isDefault
    };

    public static final Property<TeamEntity> __ID_PROPERTY = id;

    @Override
    public Property<TeamEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TeamEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Class<TeamEntity> getEntityClass() {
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
    public CursorFactory<TeamEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TeamEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the ID straight from the entity, and TeamEntityCursor.getId goes through this
     * instance.
     */
    static final class TeamEntityIdGetter implements IdGetter<TeamEntity> {

        @Override
        public long getId(TeamEntity object) {
            return object.getId();
        }
    }

}
