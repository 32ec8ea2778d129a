package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * @generated
 */
public final class ClusterEntity_ implements EntityInfo<ClusterEntity> {
    // @generated
    // Leave the lines below to ensure constant values stay inlined by the Java compiler.
    public static final String __DB_NAME = "ClusterEntity";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ClusterEntity";

    public static final Class<ClusterEntity> __ENTITY_CLASS = ClusterEntity.class;

    public static final CursorFactory<ClusterEntity> __CURSOR_FACTORY = new ClusterEntityCursor.Factory();

    @Internal
    static final ClusterEntityIdGetter idGetter = new ClusterEntityIdGetter();

    public final static ClusterEntity_ __INSTANCE = new ClusterEntity_();

    public final static Property<ClusterEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ClusterEntity> clusterId = new Property<>(__INSTANCE, 1, 2, long.class, "clusterId");
    public final static Property<ClusterEntity> clusterType = new Property<>(__INSTANCE, 2, 3, short.class, "clusterType");
    public final static Property<ClusterEntity> timeTag = new Property<>(__INSTANCE, 3, 4, long.class, "timeTag");
    public final static Property<ClusterEntity> sid = new Property<>(__INSTANCE, 4, 5, long.class, "sid");
    public final static Property<ClusterEntity> status = new Property<>(__INSTANCE, 5, 6, int.class, "status");
    public final static Property<ClusterEntity> ownerUid = new Property<>(__INSTANCE, 6, 7, long.class, "ownerUid");
    public final static Property<ClusterEntity> name = new Property<>(__INSTANCE, 7, 8, String.class, "name");
    public final static Property<ClusterEntity> pinyin = new Property<>(__INSTANCE, 8, 9, String.class, "pinyin");
    public final static Property<ClusterEntity> attribute = new Property<>(__INSTANCE, 9, 10, long.class, "attribute");
    public final static Property<ClusterEntity> authType = new Property<>(__INSTANCE, 10, 11, int.class, "authType");
    public final static Property<ClusterEntity> memberCardPermission = new Property<>(__INSTANCE, 11, 12, int.class, "memberCardPermission");
    public final static Property<ClusterEntity> globalMemberSettings = new Property<>(__INSTANCE, 12, 13, int.class, "globalMemberSettings");
    public final static Property<ClusterEntity> notice = new Property<>(__INSTANCE, 13, 14, String.class, "notice");
    public final static Property<ClusterEntity> brief = new Property<>(__INSTANCE, 14, 15, String.class, "brief");
    public final static Property<ClusterEntity> large = new Property<>(__INSTANCE, 15, 16, String.class, "large");
    public final static Property<ClusterEntity> middle = new Property<>(__INSTANCE, 16, 17, String.class, "middle");
    public final static Property<ClusterEntity> small = new Property<>(__INSTANCE, 17, 18, String.class, "small");
    public final static Property<ClusterEntity> sync = new Property<>(__INSTANCE, 18, 19, boolean.class, "sync");
    public final static Property<ClusterEntity> syncMembers = new Property<>(__INSTANCE, 19, 20, boolean.class, "syncMembers");
    public final static Property<ClusterEntity> configTimeTag = new Property<>(__INSTANCE, 20, 21, long.class, "configTimeTag");
    public final static Property<ClusterEntity> alias = new Property<>(__INSTANCE, 21, 22, String.class, "alias");
    public final static Property<ClusterEntity> msgSetting = new Property<>(__INSTANCE, 22, 23, int.class, "msgSetting");
    public final static Property<ClusterEntity> msgFlags = new Property<>(__INSTANCE, 23, 24, int.class, "msgFlags");
    public final static Property<ClusterEntity> extInfo = new Property<>(__INSTANCE, 24, 25, String.class, "extInfo");
    public final static Property<ClusterEntity> readCursorMsgID = new Property<>(__INSTANCE, 25, 26, long.class, "readCursorMsgID");
    public final static Property<ClusterEntity> syncConfig = new Property<>(__INSTANCE, 26, 27, boolean.class, "syncConfig");

    @SuppressWarnings("unchecked")
    public final static Property<ClusterEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            clusterId,
            clusterType,
            timeTag,
            sid,
            status,
            ownerUid,
            name,
            pinyin,
            attribute,
            authType,
            memberCardPermission,
            globalMemberSettings,
            notice,
            brief,
            large,
            middle,
            small,
            sync,
            syncMembers,
            configTimeTag,
            alias,
            msgSetting,
            msgFlags,
            extInfo,
            readCursorMsgID,
            syncConfig
    };

    public final static Property<ClusterEntity> __ID_PROPERTY = id;

    @Override
    public Property<ClusterEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClusterEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ClusterEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ClusterEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<ClusterEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class ClusterEntityIdGetter implements IdGetter<ClusterEntity> {

        // @generated
        @Override
        public long getId(ClusterEntity object) {
            return object.getId();
        }

    }

}
