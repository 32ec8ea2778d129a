/*
 * Describes ClusterSnapEntity to ObjectBox: its database name, entity id, class, cursor factory,
 * id getter and five stored properties. Each Property points back to the single __INSTANCE, and
 * the overridden getters just return the static fields, so the store and queries share one set of
 * metadata.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterSnapEntity_ implements EntityInfo<ClusterSnapEntity> {

  public static final String __DB_NAME = "ClusterSnapEntity";

  public static final int __ENTITY_ID = 61;

  public static final String __ENTITY_NAME = "ClusterSnapEntity";

  public static final Class<ClusterSnapEntity> __ENTITY_CLASS = ClusterSnapEntity.class;

  public static final CursorFactory<ClusterSnapEntity> __CURSOR_FACTORY = new ClusterSnapEntityCursor.Factory();

  static final ClusterSnapEntityIdGetter __ID_GETTER = new ClusterSnapEntityIdGetter();

  /**
   * This field must stay above the Property fields, because static fields initialize top to
   * bottom; placed lower, every Property would receive a null owner.
   */
  public final static ClusterSnapEntity_ __INSTANCE = new ClusterSnapEntity_();

  /**
   * The arguments are the ordinal (the index in __ALL_PROPERTIES), the model property id, the
   * value type, the name, the id flag and the database name. Here ordinal 0 maps to model id 1,
   * and each later property is offset the same way.
   */
  public final static io.objectbox.Property<ClusterSnapEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

  public final static io.objectbox.Property<ClusterSnapEntity> clusterId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.TYPE, "clusterId");

  /**
   * clusterType is held as a primitive short and clusterStatus below as a primitive byte, so
   * values must fit those ranges.
   */
  public final static io.objectbox.Property<ClusterSnapEntity> clusterType = new io.objectbox.Property<>(__INSTANCE, 2, 3, Short.TYPE, "clusterType");

  public final static io.objectbox.Property<ClusterSnapEntity> clusterInfoTimeTag = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.TYPE, "clusterInfoTimeTag");

  public final static io.objectbox.Property<ClusterSnapEntity> clusterStatus = new io.objectbox.Property<>(__INSTANCE, 4, 5, Byte.TYPE, "clusterStatus");

  /**
   * Entries follow ordinal order, so clusterType, with ordinal 2, sits at index 2.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<ClusterSnapEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      clusterId,
      clusterType,
      clusterInfoTimeTag,
      clusterStatus
  };

  public final static io.objectbox.Property<ClusterSnapEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return "ClusterSnapEntity";
  }

  @Override
  public int getEntityId() {
    // This literal repeats __ENTITY_ID, so the two must be changed together.
    return 61;
  }

  @Override
  public String getEntityName() {
    return "ClusterSnapEntity";
  }

  @Override
  public Class<ClusterSnapEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<ClusterSnapEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClusterSnapEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.Property<ClusterSnapEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<ClusterSnapEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  static final class ClusterSnapEntityIdGetter implements IdGetter<ClusterSnapEntity> {
    @Override
    public long getId(ClusterSnapEntity object) {
      // Reads the long id from the entity, so a null entity throws NullPointerException.
      return object.getId();
    }
  }
}
