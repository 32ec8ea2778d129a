/*
 * Writes ClusterSnapshotV2Entity objects into an ObjectBox store. The nested factory builds one
 * cursor per transaction and native handle. put passes the entity's fields to the native side in
 * three chained collect calls, each naming its columns by property ids read once from
 * ClusterSnapshotV2Entity_. The id returned by the last call is stored back into the entity.
 */
package cn.galsalor.storage.database.entity.snapshot;

import cn.galsalor.protocol.cluster.MsgType;
import cn.galsalor.storage.database.convert.MsgTypeConvert;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ClusterSnapshotV2Entity数据库Cursor
 */
public final class ClusterSnapshotV2EntityCursor extends Cursor<ClusterSnapshotV2Entity> {
    /**
     * Exposed through ClusterSnapshotV2Entity_.__CURSOR_FACTORY and getCursorFactory; each call
     * wraps the given transaction and handle in a new cursor.
     */
    static final class ClusterSnapshotV2EntityCursorFactory implements CursorFactory<ClusterSnapshotV2Entity> {
        @Override
        public Cursor<ClusterSnapshotV2Entity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ClusterSnapshotV2EntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ClusterSnapshotV2Entity_.ClusterSnapshotV2EntityIdGetter idGetter = ClusterSnapshotV2Entity_.idGetter;

    /**
     * Column ids are copied from the Property objects when this class initializes, so they always
     * match the ids declared in ClusterSnapshotV2Entity_.
     */
    private static final int clusterIdColumn = ClusterSnapshotV2Entity_.clusterId.id;
    private static final int clusterTypeColumn = ClusterSnapshotV2Entity_.clusterType.id;
    private static final int flagsColumn = ClusterSnapshotV2Entity_.flags.id;
    private static final int infoTimeTagColumn = ClusterSnapshotV2Entity_.infoTimeTag.id;

    private static final int statusColumn = ClusterSnapshotV2Entity_.status.id;
    private static final int configTimeTagColumn = ClusterSnapshotV2Entity_.configTimeTag.id;
    private static final int readCursorMsgIdColumn = ClusterSnapshotV2Entity_.readCursorMsgId.id;
    private static final int lastMsgIdColumn = ClusterSnapshotV2Entity_.lastMsgId.id;
    private static final int displayableMsgNumColumn = ClusterSnapshotV2Entity_.displayableMsgNum.id;
    private static final int atMsgFlagColumn = ClusterSnapshotV2Entity_.atMsgFlag.id;
    private static final int lastDisplayableMsgIdColumn = ClusterSnapshotV2Entity_.lastDisplayableMsgId.id;
    private static final int lastDisplayableMsgSourceUidColumn = ClusterSnapshotV2Entity_.lastDisplayableMsgSourceUid.id;
    private static final int lastMsgTypeColumn = ClusterSnapshotV2Entity_.lastMsgType.id;
    private static final int lastDisplayableMsgColumn = ClusterSnapshotV2Entity_.lastDisplayableMsg.id;
    private static final int lastDisplayableMsgTimestampColumn = ClusterSnapshotV2Entity_.lastDisplayableMsgTimestamp.id;

    /**
     * Each cursor holds its own converter. put calls it only when lastMsgType is non-null, to turn
     * the MsgType into the String that the lastMsgType column stores.
     */
    private final MsgTypeConvert msgTypeConverter = new MsgTypeConvert();

    public ClusterSnapshotV2EntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClusterSnapshotV2Entity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClusterSnapshotV2Entity entity) {
        return idGetter.getId(entity);
    }

    /**
     * 插入或更新操作
     * @param entity 实体对象
     * @return 写入之后的id，同时设置到实体中
     */
    @Override
    public final long put(ClusterSnapshotV2Entity entity) {
        MsgType lastMsgType = entity.getLastMsgType();
        // A property id of 0 makes the collect call skip that slot. So a null lastMsgType or
        // lastDisplayableMsg writes nothing for its column: with lastMsgType null, the first
        // string slot goes as (0, null) and the converter is not called.
        int lastMsgTypeProperty = lastMsgType != null ? lastMsgTypeColumn : 0;
        String lastDisplayableMsg = entity.getLastDisplayableMsg();
        int lastDisplayableMsgProperty = lastDisplayableMsg != null ? lastDisplayableMsgColumn : 0;

        // This opening call is marked PUT_FLAG_FIRST with key 0. Its variant has slots for three
        // strings, a byte array, three longs, three ints, a float and a double. Here it fills two
        // strings, the longs clusterId, infoTimeTag and configTimeTag, and the ints flags, status
        // and displayableMsgNum, with every unused slot given id 0.
        collect313311(this.cursor, 0, PUT_FLAG_FIRST, lastMsgTypeProperty, lastMsgTypeProperty != 0 ? msgTypeConverter.convertToDatabaseValue(lastMsgType) : null, lastDisplayableMsgProperty, lastDisplayableMsg, 0, null, 0, null, clusterIdColumn, entity.getClusterId(), infoTimeTagColumn, entity.getInfoTimeTag(), configTimeTagColumn, entity.getConfigTimeTag(), flagsColumn, entity.getFlags(), statusColumn, entity.getStatus(), displayableMsgNumColumn, entity.getDisplayableMsgNum(), 0, 0, 0, 0);
        // The middle call has no flag and no key and only adds four more long columns. It must
        // come after the first call and before the completing one.
        collect004000(this.cursor, 0, 0, readCursorMsgIdColumn, entity.getReadCursorMsgId(), lastMsgIdColumn, entity.getLastMsgId(), atMsgFlagColumn, entity.getAtMsgFlag(), lastDisplayableMsgIdColumn, entity.getLastDisplayableMsgId());
        // PUT_FLAG_COMPLETE ends the sequence and passes the entity's id as key. An id of 0
        // inserts and gets a new id, while a nonzero id writes that object. The fourth long slot
        // is unused.
        long __insertedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, lastDisplayableMsgSourceUidColumn, entity.getLastDisplayableMsgSourceUid(), lastDisplayableMsgTimestampColumn, entity.getLastDisplayableMsgTimestamp(), clusterTypeColumn, entity.getClusterType(), 0, 0);

        // Writing the id back lets a later put of the same object update its row instead of
        // inserting a new one.
        entity.setId(__insertedId);
        return __insertedId;
    }
}
