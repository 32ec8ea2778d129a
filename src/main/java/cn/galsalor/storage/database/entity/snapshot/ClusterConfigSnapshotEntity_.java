/*
 * Declares ClusterConfigSnapshotEntity's metadata for ObjectBox: table and entity names, entity
 * id, six properties, the id property, cursor factory and id getter. Each EntityInfo method
 * returns one of these static finals, so all callers share the same objects. Fields initialize in
 * source order. That is why __INSTANCE is built first and passed into each Property, and why
 * __ALL_PROPERTIES and __ID_PROPERTY come last.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterConfigSnapshotEntity_ implements EntityInfo<ClusterConfigSnapshotEntity> {

  public static final String __DB_NAME = "ClusterConfigSnapshotEntity";

  public static final int __ENTITY_ID = 63;

  public static final String __ENTITY_NAME = "ClusterConfigSnapshotEntity";

  public static final Class<ClusterConfigSnapshotEntity> __ENTITY_CLASS = ClusterConfigSnapshotEntity.class;

  public static final CursorFactory<ClusterConfigSnapshotEntity> __CURSOR_FACTORY = new ClusterConfigSnapshotEntityCursor.a_2();

  static final ClusterConfigSnapshotEntityIdGetter idGetter = new ClusterConfigSnapshotEntityIdGetter();

  public static final ClusterConfigSnapshotEntity_ __INSTANCE = new ClusterConfigSnapshotEntity_();

  public static final Property<ClusterConfigSnapshotEntity> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ClusterConfigSnapshotEntity> clusterId =
      new Property<>(__INSTANCE, 1, 2, long.class, "clusterId");

  public static final Property<ClusterConfigSnapshotEntity> clusterType =
      new Property<>(__INSTANCE, 2, 3, short.class, "clusterType");

  public static final Property<ClusterConfigSnapshotEntity> userConfigTimeTag =
      new Property<>(__INSTANCE, 3, 4, long.class, "userConfigTimeTag");

  public static final Property<ClusterConfigSnapshotEntity> readCursorMsgID =
      new Property<>(__INSTANCE, 4, 5, long.class, "readCursorMsgID");

  /**
   * This has ordinal 5 but property id 7, so the ids are not contiguous and a property's id should
   * not be derived from its ordinal.
   */
  public static final Property<ClusterConfigSnapshotEntity> msgFlags =
      new Property<>(__INSTANCE, 5, 7, int.class, "msgFlags");

  /**
   * Each array position matches its property's ordinal, 0 to 5.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ClusterConfigSnapshotEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      clusterId,
      clusterType,
      userConfigTimeTag,
      readCursorMsgID,
      msgFlags
  };

  public static final Property<ClusterConfigSnapshotEntity> __ID_PROPERTY = id;

  @Override
  public Property<ClusterConfigSnapshotEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ClusterConfigSnapshotEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ClusterConfigSnapshotEntity> getCursorFactory() {
    // Returns the single factory built from ClusterConfigSnapshotEntityCursor.a_2 when the class
    // initialized.
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClusterConfigSnapshotEntity> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ClusterConfigSnapshotEntity> getEntityClass() {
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

  static final class ClusterConfigSnapshotEntityIdGetter implements IdGetter<ClusterConfigSnapshotEntity> {
    @Override
    public long getId(ClusterConfigSnapshotEntity object) {
      // Delegates to the entity's getter; a null argument throws NullPointerException.
      return object.getId();
    }
  }
}
