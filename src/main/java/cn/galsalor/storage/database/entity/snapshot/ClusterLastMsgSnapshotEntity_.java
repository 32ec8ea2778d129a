/*
 * Supplies ObjectBox with the metadata of ClusterLastMsgSnapshotEntity: names, entity id, eleven
 * properties, the id property, cursor factory and id getter. Each is kept in a static final that
 * the EntityInfo methods return. One property, lastMsgType, is stored as a String and converted to
 * and from MsgType through MsgTypeConvert, which is why those two classes are imported. Static
 * fields initialize in textual order, so __INSTANCE precedes the properties, and the array and id
 * alias follow them.
 */
package cn.galsalor.storage.database.entity.snapshot;

import cn.galsalor.protocol.cluster.MsgType;
import cn.galsalor.storage.database.convert.MsgTypeConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterLastMsgSnapshotEntity_ implements EntityInfo<ClusterLastMsgSnapshotEntity> {

  public static final String __DB_NAME = "ClusterLastMsgSnapshotEntity";

  public static final int __ENTITY_ID = 64;

  public static final String __ENTITY_NAME = "ClusterLastMsgSnapshotEntity";

  public static final Class<ClusterLastMsgSnapshotEntity> __ENTITY_CLASS = ClusterLastMsgSnapshotEntity.class;

  public static final CursorFactory<ClusterLastMsgSnapshotEntity> __CURSOR_FACTORY = new ClusterLastMsgSnapshotEntityCursor.a_2();

  static final ClusterLastMsgSnapshotEntityIdGetter idGetter = new ClusterLastMsgSnapshotEntityIdGetter();

  /**
   * This is built before any Property so that each gets a non-null owning entity.
   */
  public static final ClusterLastMsgSnapshotEntity_ __INSTANCE = new ClusterLastMsgSnapshotEntity_();

  public static final Property<ClusterLastMsgSnapshotEntity> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ClusterLastMsgSnapshotEntity> clusterId =
      new Property<>(__INSTANCE, 1, 2, long.class, "clusterId");

  public static final Property<ClusterLastMsgSnapshotEntity> clusterType =
      new Property<>(__INSTANCE, 2, 3, short.class, "clusterType");

  public static final Property<ClusterLastMsgSnapshotEntity> lastMsgID =
      new Property<>(__INSTANCE, 3, 4, long.class, "lastMsgID");

  public static final Property<ClusterLastMsgSnapshotEntity> displayableMsgNum =
      new Property<>(__INSTANCE, 4, 5, int.class, "displayableMsgNum");

  public static final Property<ClusterLastMsgSnapshotEntity> atMsgId =
      new Property<>(__INSTANCE, 5, 6, long.class, "atMsgId");

  public static final Property<ClusterLastMsgSnapshotEntity> lastDisplayableMsgID =
      new Property<>(__INSTANCE, 6, 7, long.class, "lastDisplayableMsgID");

  public static final Property<ClusterLastMsgSnapshotEntity> lastDisplayableMsgSourceUID =
      new Property<>(__INSTANCE, 7, 8, long.class, "lastDisplayableMsgSourceUID");

  /**
   * The database type is String while the entity field is MsgType. The trailing arguments name
   * MsgTypeConvert as the converter and MsgType as the custom type, so reads and writes pass
   * through that converter. Ordinal 8 pairs with property id 12, not 9.
   */
  public static final Property<ClusterLastMsgSnapshotEntity> lastMsgType =
      new Property<>(__INSTANCE, 8, 12, String.class, "lastMsgType", false, "lastMsgType", MsgTypeConvert.class, MsgType.class);

  /**
   * The id runs one above the ordinal here, 9 to 10, as it does for every field before
   * lastMsgType.
   */
  public static final Property<ClusterLastMsgSnapshotEntity> lastDisplayableMsg =
      new Property<>(__INSTANCE, 9, 10, String.class, "lastDisplayableMsg");

  public static final Property<ClusterLastMsgSnapshotEntity> lastDisplayableMsgTimestamp =
      new Property<>(__INSTANCE, 10, 11, long.class, "lastDisplayableMsgTimestamp");

  /**
   * Holds eleven entries in ordinal order, 0 to 10. lastMsgType keeps index 8 even though it
   * carries the highest property id.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ClusterLastMsgSnapshotEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      clusterId,
      clusterType,
      lastMsgID,
      displayableMsgNum,
      atMsgId,
      lastDisplayableMsgID,
      lastDisplayableMsgSourceUID,
      lastMsgType,
      lastDisplayableMsg,
      lastDisplayableMsgTimestamp
  };

  public static final Property<ClusterLastMsgSnapshotEntity> __ID_PROPERTY = id;

  @Override
  public Property<ClusterLastMsgSnapshotEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ClusterLastMsgSnapshotEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ClusterLastMsgSnapshotEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClusterLastMsgSnapshotEntity> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ClusterLastMsgSnapshotEntity> getEntityClass() {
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

  static final class ClusterLastMsgSnapshotEntityIdGetter implements IdGetter<ClusterLastMsgSnapshotEntity> {
    @Override
    public long getId(ClusterLastMsgSnapshotEntity object) {
      // Delegates to the entity's getter; a null object throws NullPointerException.
      return object.getId();
    }
  }
}
