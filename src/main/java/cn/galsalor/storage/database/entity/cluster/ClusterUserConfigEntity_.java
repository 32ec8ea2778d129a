/*
 * Describes the ClusterUserConfigEntity type to ObjectBox. It holds the database and entity names,
 * the numeric entity id, one Property per persisted field, the id property, a cursor factory and
 * an id getter. All of these are static finals, so each EntityInfo getter hands back a shared
 * object, and queries can name fields directly, as in ClusterUserConfigEntity_.alias. Static
 * fields initialize top to bottom, which is why __INSTANCE comes before the properties and the
 * properties come before __ALL_PROPERTIES.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ClusterUserConfigEntity_ implements EntityInfo<ClusterUserConfigEntity> {

  public static final String __DB_NAME = "ClusterUserConfigEntity";

  public static final int __ENTITY_ID = 69;

  public static final String __ENTITY_NAME = "ClusterUserConfigEntity";

  public static final Class<ClusterUserConfigEntity> __ENTITY_CLASS = ClusterUserConfigEntity.class;

  public static final CursorFactory<ClusterUserConfigEntity> __CURSOR_FACTORY = new ClusterUserConfigEntityCursor.a_2();

  static final ClusterUserConfigEntityIdGetter idGetter = new ClusterUserConfigEntityIdGetter();

  /**
   * This must stay above every Property field, because each Property constructor receives
   * __INSTANCE. Static initializers run in source order, so moving it lower would pass null as the
   * owning entity.
   */
  public static final ClusterUserConfigEntity_ __INSTANCE = new ClusterUserConfigEntity_();

  /**
   * The arguments are the owning entity, ordinal, property id, stored type and name. The extra
   * true and "id" mark this as the id property and give its database name.
   */
  public static final Property<ClusterUserConfigEntity> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ClusterUserConfigEntity> clusterId =
      new Property<>(__INSTANCE, 1, 2, long.class, "clusterId");

  public static final Property<ClusterUserConfigEntity> clusterType =
      new Property<>(__INSTANCE, 2, 3, short.class, "clusterType");

  /**
   * Ordinal and property id differ here: unionId sits at index 3 of __ALL_PROPERTIES but carries
   * id 10, so do not assume the two numbers are equal when editing.
   */
  public static final Property<ClusterUserConfigEntity> unionId =
      new Property<>(__INSTANCE, 3, 10, String.class, "unionId");

  public static final Property<ClusterUserConfigEntity> userConfigTimeTag =
      new Property<>(__INSTANCE, 4, 4, long.class, "userConfigTimeTag");

  public static final Property<ClusterUserConfigEntity> alias =
      new Property<>(__INSTANCE, 5, 5, String.class, "alias");

  public static final Property<ClusterUserConfigEntity> msgSetting =
      new Property<>(__INSTANCE, 6, 6, int.class, "msgSetting");

  public static final Property<ClusterUserConfigEntity> msgFlags =
      new Property<>(__INSTANCE, 7, 7, int.class, "msgFlags");

  public static final Property<ClusterUserConfigEntity> extInfo =
      new Property<>(__INSTANCE, 8, 8, String.class, "extInfo");

  public static final Property<ClusterUserConfigEntity> readCursorMsgID =
      new Property<>(__INSTANCE, 9, 9, long.class, "readCursorMsgID");

  /**
   * Entries follow each property's ordinal, 0 through 9. The array must also come after the fields
   * it lists, or it would hold nulls.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ClusterUserConfigEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      clusterId,
      clusterType,
      unionId,
      userConfigTimeTag,
      alias,
      msgSetting,
      msgFlags,
      extInfo,
      readCursorMsgID
  };

  public static final Property<ClusterUserConfigEntity> __ID_PROPERTY = id;

  @Override
  public Property<ClusterUserConfigEntity>[] getAllProperties() {
    // Returns the same static array on every call, not a copy.
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ClusterUserConfigEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<ClusterUserConfigEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<ClusterUserConfigEntity> getIdGetter() {
    return idGetter;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<ClusterUserConfigEntity> getEntityClass() {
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

  static final class ClusterUserConfigEntityIdGetter implements IdGetter<ClusterUserConfigEntity> {
    @Override
    public long getId(ClusterUserConfigEntity object) {
      // Delegates to the entity's own getter; a null object throws NullPointerException.
      return object.getId();
    }
  }
}
