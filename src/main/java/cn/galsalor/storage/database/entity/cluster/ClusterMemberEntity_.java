/*
 * Maps ClusterMemberEntity onto an ObjectBox entity. It holds the stored name, entity id 2, the
 * cursor factory that writes rows, the getter that reads each object's key, and one typed Property
 * per stored field for queries to use as column handles. All of it is static and fixed when the
 * class loads. The EntityInfo methods only return these same static values, and __INSTANCE is the
 * instance every Property points back to.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterMemberEntity_ implements EntityInfo<ClusterMemberEntity> {

    public static final String __DB_NAME = "ClusterMemberEntity";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "ClusterMemberEntity";

    public static final Class<ClusterMemberEntity> __ENTITY_CLASS = ClusterMemberEntity.class;

    public static final CursorFactory<ClusterMemberEntity> __CURSOR_FACTORY = new ClusterMemberEntityCursor.Factory();
    static final ClusterMemberIdGetter idGetter = new ClusterMemberIdGetter();
    /**
     * This must be created before any Property below. Java runs static initializers in textual
     * order, and each Property receives __INSTANCE, so if this line moved lower those properties
     * would hold null as their entity.
     */
    public final static ClusterMemberEntity_ __INSTANCE = new ClusterMemberEntity_();
    /**
     * This is ordinal 0 with property id 1. The true argument marks it as the id property, and the
     * trailing "id" is its database name; it is the only property here given one explicitly.
     */
    public final static Property<ClusterMemberEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    /**
     * From here on, each property's ordinal is its position in __ALL_PROPERTIES and its id is that
     * ordinal plus one. For example, clusterId is ordinal 1 and id 2, and allowSpeakTime is
     * ordinal 20 and id 21.
     */
    public final static Property<ClusterMemberEntity> clusterId = new Property<>(__INSTANCE, 1, 2, long.class,
            "clusterId");
    public final static Property<ClusterMemberEntity> clusterType = new Property<>(__INSTANCE, 2, 3, short.class,
            "clusterType");
    public final static Property<ClusterMemberEntity> memberUid = new Property<>(__INSTANCE, 3, 4, long.class,
            "memberUid");

    public final static Property<ClusterMemberEntity> avatar = new Property<>(__INSTANCE, 4, 5, String.class,
            "avatar");
    public final static Property<ClusterMemberEntity> large = new Property<>(__INSTANCE, 5, 6, String.class,
            "large");
    public final static Property<ClusterMemberEntity> middle = new Property<>(__INSTANCE, 6, 7, String.class,
            "middle");
    public final static Property<ClusterMemberEntity> small = new Property<>(__INSTANCE, 7, 8, String.class,
            "small");

    public final static Property<ClusterMemberEntity> timeTag = new Property<>(__INSTANCE, 8, 9, long.class,
            "timeTag");

    public final static Property<ClusterMemberEntity> status = new Property<>(__INSTANCE, 9, 10, int.class, "status");

    public final static Property<ClusterMemberEntity> nickName = new Property<>(__INSTANCE, 10, 11,
            String.class, "nickName");
    public final static Property<ClusterMemberEntity> pinyin = new Property<>(__INSTANCE, 11, 12,
            String.class, "pinyin");
    public final static Property<ClusterMemberEntity> remark = new Property<>(__INSTANCE, 12, 13,
            String.class, "remark");
    /**
     * identity, classIdentity and gender are stored as Java bytes, so each holds values from -128
     * to 127.
     */
    public final static Property<ClusterMemberEntity> identity = new Property<>(__INSTANCE, 13, 14,
            byte.class, "identity");
    public final static Property<ClusterMemberEntity> classIdentity = new Property<>(__INSTANCE, 14, 15,
            byte.class, "classIdentity");

    public final static Property<ClusterMemberEntity> settings = new Property<>(__INSTANCE, 15, 16, int.class, "settings");

    public final static Property<ClusterMemberEntity> gender = new Property<>(__INSTANCE, 16, 17,
            byte.class, "gender");
    public final static Property<ClusterMemberEntity> tel = new Property<>(__INSTANCE, 17, 18,
            String.class, "tel");
    public final static Property<ClusterMemberEntity> email = new Property<>(__INSTANCE, 18, 19,
            String.class, "email");
    public final static Property<ClusterMemberEntity> comment = new Property<>(__INSTANCE, 19, 20,
            String.class, "comment");

    public final static Property<ClusterMemberEntity> allowSpeakTime = new Property<>(__INSTANCE, 20, 21,
            int.class, "allowSpeakTime");

    /**
     * This lists 21 entries in ordinal order. It is declared after every property so that no slot
     * reads a not-yet-initialized null, and the unchecked cast is needed because Java cannot
     * create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ClusterMemberEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            clusterId,
            clusterType,
            memberUid,
            avatar,
            large,
            middle,
            small,
            timeTag,
            status,
            nickName,
            pinyin,
            remark,
            identity,
            classIdentity,
            settings,
            gender,
            tel,
            email,
            comment,
            allowSpeakTime
    };

    /**
     * This is the same object as id, returned by getIdProperty.
     */
    public final static Property<ClusterMemberEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ClusterMemberEntity> getEntityClass() {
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
    public CursorFactory<ClusterMemberEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ClusterMemberEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<ClusterMemberEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClusterMemberEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the key through the entity's getId. A null argument is not checked, so it throws
     * NullPointerException.
     */
    static final class ClusterMemberIdGetter implements IdGetter<ClusterMemberEntity> {
        @Override
        public long getId(ClusterMemberEntity object) {
            return object.getId();
        }
    }
}
