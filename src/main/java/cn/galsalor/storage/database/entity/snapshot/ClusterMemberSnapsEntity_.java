/*
 * Gives ObjectBox the metadata for ClusterMemberSnapsEntity: names, entity id, six Property
 * descriptors, the id property, cursor factory and id getter. These are all static finals,
 * returned unchanged by the EntityInfo methods. Queries use these constants to refer to fields
 * such as memberUid or memberStatus. Static fields initialize in order, so __INSTANCE is created
 * before the properties that take it, and __ALL_PROPERTIES after the properties it lists.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterMemberSnapsEntity_ implements EntityInfo<ClusterMemberSnapsEntity> {

  public static final String __DB_NAME = "ClusterMemberSnapsEntity";

  public static final int __ENTITY_ID = 62;

  public static final String __ENTITY_NAME = "ClusterMemberSnapsEntity";

  public static final Class<ClusterMemberSnapsEntity> __ENTITY_CLASS = ClusterMemberSnapsEntity.class;

  public static final CursorFactory<ClusterMemberSnapsEntity> __CURSOR_FACTORY = new ClusterMemberSnapsEntityCursor.a_2();

  static final ClusterMemberSnapsEntityIdGetter idGetter = new ClusterMemberSnapsEntityIdGetter();

  public static final ClusterMemberSnapsEntity_ __INSTANCE = new ClusterMemberSnapsEntity_();

  public static final Property<ClusterMemberSnapsEntity> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ClusterMemberSnapsEntity> memberUid =
      new Property<>(__INSTANCE, 1, 2, long.class, "memberUid");

  public static final Property<ClusterMemberSnapsEntity> clusterId =
      new Property<>(__INSTANCE, 2, 3, long.class, "clusterId");

  public static final Property<ClusterMemberSnapsEntity> clusterType =
      new Property<>(__INSTANCE, 3, 4, short.class, "clusterType");

  public static final Property<ClusterMemberSnapsEntity> memberInfoTimeTag =
      new Property<>(__INSTANCE, 4, 5, long.class, "memberInfoTimeTag");

  /**
   * Stored as a Java byte, so only values from -128 to 127 fit.
   */
  public static final Property<ClusterMemberSnapsEntity> memberStatus =
      new Property<>(__INSTANCE, 5, 6, byte.class, "memberStatus");

  /**
   * Ordinals 0 to 5 match array positions, and each property id is its ordinal plus one, as with
   * memberStatus at 5 and 6.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ClusterMemberSnapsEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      memberUid,
      clusterId,
      clusterType,
      memberInfoTimeTag,
      memberStatus
  };

  /**
   * Same object as id, which is also what getIdProperty returns.
   */
  public static final Property<ClusterMemberSnapsEntity> __ID_PROPERTY = id;

  @Override
  public Property<ClusterMemberSnapsEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ClusterMemberSnapsEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ClusterMemberSnapsEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClusterMemberSnapsEntity> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ClusterMemberSnapsEntity> getEntityClass() {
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

  static final class ClusterMemberSnapsEntityIdGetter implements IdGetter<ClusterMemberSnapsEntity> {
    @Override
    public long getId(ClusterMemberSnapsEntity object) {
      // Delegates to the entity's getter; a null argument throws NullPointerException.
      return object.getId();
    }
  }
}
