/*
 * Describes the ClusterSnapshotV2Entity schema to ObjectBox. It declares one Property per stored
 * field, each giving the field's ordinal, property id, Java type and name, along with the entity
 * name, entity id, cursor factory and id getter. The EntityInfo methods at the end hand these
 * static values back. ClusterSnapshotV2EntityCursor reads each Property's id to address columns
 * when writing. Static fields initialize in declaration order, so __INSTANCE is built before the
 * Property fields that pass it as their owner; declaring it below them would give those properties
 * a null owner.
 */
package cn.galsalor.storage.database.entity.snapshot;

import cn.galsalor.protocol.cluster.MsgType;
import cn.galsalor.storage.database.convert.MsgTypeConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ClusterSnapshotV2Entity数据库Property静态类
 */
public final class ClusterSnapshotV2Entity_ implements EntityInfo<ClusterSnapshotV2Entity> {
    /** 数据库名称 */
    public static final String __DB_NAME = "ClusterSnapshotV2Entity";

    /** 实体名 */
    public static final String __ENTITY_NAME = "ClusterSnapshotV2Entity";

    /** 数据库中实体id */
    public static final int __ENTITY_ID = 15;

    /** 实体类class */
    public static final Class<ClusterSnapshotV2Entity> __ENTITY_CLASS = ClusterSnapshotV2Entity.class;

    /** 实体类Cursor工厂 */
    public static final CursorFactory<ClusterSnapshotV2Entity> __CURSOR_FACTORY = new ClusterSnapshotV2EntityCursor.ClusterSnapshotV2EntityCursorFactory();

    /**
     * Shared with ClusterSnapshotV2EntityCursor, whose getId delegates to it, and returned by
     * getIdGetter.
     */
    static final ClusterSnapshotV2EntityIdGetter idGetter = new ClusterSnapshotV2EntityIdGetter();

    /** 实体类Property实例 */
    public static final ClusterSnapshotV2Entity_ __INSTANCE = new ClusterSnapshotV2Entity_();

    /** 与{@link ClusterSnapshotV2Entity#clusterId}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> clusterId = new Property<>(__INSTANCE, 0, 1, long.class, "clusterId");

    /** 与{@link ClusterSnapshotV2Entity#clusterType}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> clusterType = new Property<>(__INSTANCE, 1, 2, short.class, "clusterType");

    /** 与{@link ClusterSnapshotV2Entity#flags}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> flags = new Property<>(__INSTANCE, 2, 3, int.class, "flags");

    /** 与{@link ClusterSnapshotV2Entity#infoTimeTag}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> infoTimeTag = new Property<>(__INSTANCE, 3, 4, long.class, "infoTimeTag");

    /** 与{@link ClusterSnapshotV2Entity#status}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> status = new Property<>(__INSTANCE, 4, 5, int.class, "status");

    /** 与{@link ClusterSnapshotV2Entity#configTimeTag}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> configTimeTag = new Property<>(__INSTANCE, 5, 6, long.class, "configTimeTag");

    /** 与{@link ClusterSnapshotV2Entity#readCursorMsgId}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> readCursorMsgId = new Property<>(__INSTANCE, 6, 7, long.class, "readCursorMsgId");

    /** 与{@link ClusterSnapshotV2Entity#lastMsgId}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastMsgId = new Property<>(__INSTANCE, 7, 8, long.class, "lastMsgId");

    /** 与{@link ClusterSnapshotV2Entity#displayableMsgNum}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> displayableMsgNum = new Property<>(__INSTANCE, 8, 9, int.class, "displayableMsgNum");

    /** 与{@link ClusterSnapshotV2Entity#atMsgFlag}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> atMsgFlag = new Property<>(__INSTANCE, 9, 10, long.class, "atMsgFlag");

    /** 与{@link ClusterSnapshotV2Entity#lastDisplayableMsgId}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastDisplayableMsgId = new Property<>(__INSTANCE, 10, 11, long.class, "lastDisplayableMsgId");

    /** 与{@link ClusterSnapshotV2Entity#lastDisplayableMsgSourceUid}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastDisplayableMsgSourceUid = new Property<>(__INSTANCE, 11, 12, long.class, "lastDisplayableMsgSourceUid");

    /** 与{@link ClusterSnapshotV2Entity#lastMsgType}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastMsgType = new Property<>(__INSTANCE, 12, 13, String.class, "lastMsgType",false, "lastMsgType", MsgTypeConvert.class, MsgType.class);

    /** 与{@link ClusterSnapshotV2Entity#lastDisplayableMsg}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastDisplayableMsg = new Property<>(__INSTANCE, 13, 14, String.class, "lastDisplayableMsg");

    /** 与{@link ClusterSnapshotV2Entity#lastDisplayableMsgTimestamp}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> lastDisplayableMsgTimestamp = new Property<>(__INSTANCE, 14, 15, int.class, "lastDisplayableMsgTimestamp");

    /** 与{@link ClusterSnapshotV2Entity#id}对应的Property */
    public static final Property<ClusterSnapshotV2Entity> id = new Property<>(__INSTANCE, 15, 16, long.class, "id", true, "id");

    /**
     * Lists the properties in ordinal order, from 0 for clusterId to 15 for id, so each entry's
     * position equals its ordinal; the property ids run one higher, 1 to 16. lastMsgType is stored
     * as a String but exposed as MsgType through MsgTypeConvert. id is the only entry flagged as
     * the id property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ClusterSnapshotV2Entity>[] __ALL_PROPERTIES = new Property[]{
            clusterId,
            clusterType,
            flags,
            infoTimeTag,
            status,
            configTimeTag,
            readCursorMsgId,
            lastMsgId,
            displayableMsgNum,
            atMsgFlag,
            lastDisplayableMsgId,
            lastDisplayableMsgSourceUid,
            lastMsgType,
            lastDisplayableMsg,
            lastDisplayableMsgTimestamp,
            id
    };

    /**
     * The same object as the last entry of __ALL_PROPERTIES; getIdProperty returns it.
     */
    public static final Property<ClusterSnapshotV2Entity> __ID_PROPERTY = id;

    /**
     * Returns the static array itself, in ordinal order.
     */
    @Override
    public Property<ClusterSnapshotV2Entity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ClusterSnapshotV2Entity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Supplies the factory that creates a ClusterSnapshotV2EntityCursor for a transaction.
     */
    @Override
    public CursorFactory<ClusterSnapshotV2Entity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns __ENTITY_NAME, which holds the same text as __DB_NAME.
     */
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ClusterSnapshotV2Entity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns a literal equal to __DB_NAME rather than the field, so a rename has to change both.
     */
    @Override
    public String getDbName() {
        return "ClusterSnapshotV2Entity";
    }

    /**
     * Reports __ENTITY_ID as this entity type's id. The three snapshot entity infos in this
     * package use 15, 16 and 17, each distinct.
     */
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<ClusterSnapshotV2Entity> getIdGetter() {
        return idGetter;
    }

    /**
     * Reads the id straight from the entity's getId. Both the cursor's getId and getIdGetter reach
     * it through the static idGetter field.
     */
    static final class ClusterSnapshotV2EntityIdGetter implements IdGetter<ClusterSnapshotV2Entity> {
        @Override
        public long getId(ClusterSnapshotV2Entity entity) {
            return entity.getId();
        }
    }
}
