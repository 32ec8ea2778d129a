/*
 * Describes the RoomMemberEntity schema to ObjectBox: the entity name and id, one Property per
 * stored field, the id property, an id getter, and the cursor factory that writes entities. Each
 * Property carries an ordinal and a property id; here the property id is always the ordinal plus
 * one, with the primary key id at ordinal 0. RoomMemberEntityCursor reads these property ids at
 * class load to build its column constants. Renumbering a property here therefore changes which
 * column the cursor writes.
 */
package cn.galsalor.storage.database.entity.room;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RoomMemberEntity_ implements EntityInfo< RoomMemberEntity>{
    public static final String __DB_NAME  = "RoomMemberEntity";
    public static final String __ENTITY_NAME  = "RoomMemberEntity";

    /**
     * Numeric id of this entity in the store's model; getEntityId returns it.
     */
    public static final int __ENTITY_ID  = 9;

    /**
     * Must be created before the Property fields below, because each of them passes this instance
     * to its constructor. Static fields initialise in textual order, so moving this line after
     * them would hand them null.
     */
    public static final  RoomMemberEntity_ __INSTANCE = new  RoomMemberEntity_();

    /**
     * The arguments are the entity info, ordinal, property id, Java type and name; schoolId sits
     * at ordinal 1 with property id 2.
     */
    public static final Property< RoomMemberEntity> schoolId = new Property<>( RoomMemberEntity_.__INSTANCE, 1, 2, long.class, "schoolId");

    public static final Property< RoomMemberEntity> courseId = new Property<>( RoomMemberEntity_.__INSTANCE, 2, 3, long.class, "courseId");

    public static final Property< RoomMemberEntity> classId = new Property<>( RoomMemberEntity_.__INSTANCE, 3, 4, long.class, "classId");

    /**
     * The primary key: ordinal 0, property id 1, flagged as the id, with database name "id". It is
     * declared after three other fields but listed first in __ALL_PROPERTIES.
     */
    public static final Property< RoomMemberEntity> id = new Property<>( RoomMemberEntity_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property< RoomMemberEntity> memberUid = new Property<>( RoomMemberEntity_.__INSTANCE, 4, 5, long.class, "memberUid");

    public static final Property< RoomMemberEntity> online = new Property<>( RoomMemberEntity_.__INSTANCE, 5, 6, int.class, "online");

    public static final Property< RoomMemberEntity> identity = new Property<>( RoomMemberEntity_.__INSTANCE, 6, 7, int.class, "identity");

    public static final Property< RoomMemberEntity> groupId = new Property<>( RoomMemberEntity_.__INSTANCE, 7, 8, int.class, "groupId");

    public static final Property<RoomMemberEntity> role = new Property<>( RoomMemberEntity_.__INSTANCE, 8, 9, int.class, "role");

    public static final Property< RoomMemberEntity> invisible = new Property<>( RoomMemberEntity_.__INSTANCE, 9, 10, int.class, "invisible");

    public static final Property< RoomMemberEntity> plannedGroupId = new Property<>( RoomMemberEntity_.__INSTANCE, 10, 11, int.class, "plannedGroupId");

    public static final Property< RoomMemberEntity> plannedRole = new Property<>( RoomMemberEntity_.__INSTANCE, 11, 12, int.class, "plannedRole");

    public static final Property< RoomMemberEntity> plannedInvisible = new Property<>( RoomMemberEntity_.__INSTANCE, 12, 13, int.class, "plannedInvisible");

    public static final Property<RoomMemberEntity> equipments = new Property<>( RoomMemberEntity_.__INSTANCE, 13, 14, long.class, "equipments");

    /**
     * First of the four String properties, the only non-primitive ones here; the cursor skips each
     * of them when it is null.
     */
    public static final Property< RoomMemberEntity> alias = new Property<>( RoomMemberEntity_.__INSTANCE, 14, 15, String.class, "alias");

    public static final Property<RoomMemberEntity> clusterName = new Property<>( RoomMemberEntity_.__INSTANCE, 15, 16, String.class, "clusterName");

    public static final Property< RoomMemberEntity> nickname = new Property<>( RoomMemberEntity_.__INSTANCE, 16, 17, String.class, "nickname");

    public static final Property<RoomMemberEntity> mobile = new Property<>( RoomMemberEntity_.__INSTANCE, 17, 18, String.class, "mobile");

    public static final Property<RoomMemberEntity> clientType = new Property<>( RoomMemberEntity_.__INSTANCE, 18, 19, int.class, "clientType");

    /**
     * Stored as a byte; the cursor widens it to long when writing.
     */
    public static final Property<RoomMemberEntity> clientOSFlag = new Property<>( RoomMemberEntity_.__INSTANCE, 19, 20, byte.class, "clientOSFlag");

    public static final Property< RoomMemberEntity> flags = new Property<>( RoomMemberEntity_.__INSTANCE, 20, 21, long.class, "flags");

    public static final Property< RoomMemberEntity> stageTime = new Property<>( RoomMemberEntity_.__INSTANCE, 21, 22, int.class, "stageTime");

    public static final Property< RoomMemberEntity> allowEnterTime = new Property<>( RoomMemberEntity_.__INSTANCE, 22, 23, int.class, "allowEnterTime");

    public static final Property<RoomMemberEntity> awardNum = new Property<>( RoomMemberEntity_.__INSTANCE, 23, 24, int.class, "awardNum");

    /**
     * A boolean property that the cursor writes as 1 or 0.
     */
    public static final Property< RoomMemberEntity> isHandUp = new Property<>( RoomMemberEntity_.__INSTANCE, 24, 25, boolean.class, "isHandUp");

    /**
     * Ordered by ordinal, from id through isHandUp, so position i holds the property with ordinal
     * i.
     */
    public final static Property< RoomMemberEntity>[] __ALL_PROPERTIES = new Property[]{
            id
            , schoolId
            , courseId
            , classId
            , memberUid
            , online
            , identity
            , groupId
            , role
            , invisible
            , plannedGroupId
            , plannedRole
            , plannedInvisible
            , equipments
            , alias
            , clusterName
            , nickname
            , mobile
            , clientType
            , clientOSFlag
            , flags
            , stageTime
            , allowEnterTime
            , awardNum
            , isHandUp
    };

    public final static Property< RoomMemberEntity> __ID_PROPERTY =  RoomMemberEntity_.id;
    /**
     * Single shared instance, also used by RoomMemberEntityCursor for getId.
     */
    static final RoomMemberIdGetter idGetter = new RoomMemberIdGetter();

    /**
     * Reads the id through the entity's getter and keeps no state, so one instance serves every
     * call.
     */
    static final class RoomMemberIdGetter implements IdGetter< RoomMemberEntity>{
        @Override
        public long getId( RoomMemberEntity object) {
            return object.getId();
        }
    }


    @Override
    public Property< RoomMemberEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<RoomMemberEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    /**
     * Instantiating the nested factory class does not initialise the outer RoomMemberEntityCursor
     * class, so its column constants are not read while this class is still loading.
     */
    public static final CursorFactory<RoomMemberEntity> __CURSOR_FACTORY
            = new RoomMemberEntityCursor.RoomMemberEntityCursorFactory();

    @Override
    public IdGetter< RoomMemberEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property< RoomMemberEntity> getIdProperty() {
        return __ID_PROPERTY;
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
    public Class<RoomMemberEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * The database name and the entity name are the same string here.
     */
    @Override
    public String getDbName(){
       return __DB_NAME;
    }

    /**
     * Returned by getEntityClass; like the other static values it is set once when the class
     * loads.
     */
    public static final Class<RoomMemberEntity> __ENTITY_CLASS= RoomMemberEntity.class;
}
