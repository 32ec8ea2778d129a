/*
 * Registers FriendRequestEntity with ObjectBox: its names, entity id, eight Property descriptors,
 * the id property, cursor factory and id getter. All of them are static finals that the EntityInfo
 * methods return unchanged. Query code uses these Property constants to name fields such as status
 * or read. Because static fields initialize in order, __INSTANCE precedes the properties and
 * __ALL_PROPERTIES follows them.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendRequestEntity_ implements EntityInfo<FriendRequestEntity> {

  public static final String __DB_NAME = "FriendRequestEntity";

  public static final int __ENTITY_ID = 54;

  public static final String __ENTITY_NAME = "FriendRequestEntity";

  public static final Class<FriendRequestEntity> __ENTITY_CLASS = FriendRequestEntity.class;

  public static final CursorFactory<FriendRequestEntity> __CURSOR_FACTORY = new FriendRequestEntityCursor.a_2();

  static final FriendRequestEntityIdGetter idGetter = new FriendRequestEntityIdGetter();

  /**
   * This is created before any Property so that each one receives a non-null owner.
   */
  public static final FriendRequestEntity_ __INSTANCE = new FriendRequestEntity_();

  /**
   * The true flag makes id the id property, and __ID_PROPERTY below points at this same object.
   */
  public static final Property<FriendRequestEntity> id =
      new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<FriendRequestEntity> sourceUid =
      new Property<>(__INSTANCE, 1, 2, long.class, "sourceUid");

  public static final Property<FriendRequestEntity> type =
      new Property<>(__INSTANCE, 2, 3, int.class, "type");

  public static final Property<FriendRequestEntity> lastRequestMsg =
      new Property<>(__INSTANCE, 3, 4, String.class, "lastRequestMsg");

  public static final Property<FriendRequestEntity> lastRequestTimestamp =
      new Property<>(__INSTANCE, 4, 5, int.class, "lastRequestTimestamp");

  public static final Property<FriendRequestEntity> requestCount =
      new Property<>(__INSTANCE, 5, 6, int.class, "requestCount");

  public static final Property<FriendRequestEntity> status =
      new Property<>(__INSTANCE, 6, 7, int.class, "status");

  public static final Property<FriendRequestEntity> read =
      new Property<>(__INSTANCE, 7, 8, int.class, "read");

  /**
   * Lists all eight properties in ordinal order, 0 to 7. Here each ordinal is one less than its
   * property id, so sourceUid is ordinal 1 with id 2.
   */
  @SuppressWarnings("unchecked")
  public static final Property<FriendRequestEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      sourceUid,
      type,
      lastRequestMsg,
      lastRequestTimestamp,
      requestCount,
      status,
      read
  };

  public static final Property<FriendRequestEntity> __ID_PROPERTY = id;

  @Override
  public Property<FriendRequestEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<FriendRequestEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public CursorFactory<FriendRequestEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<FriendRequestEntity> getIdGetter() {
    // The same IdGetter instance is returned for every call.
    return idGetter;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<FriendRequestEntity> getEntityClass() {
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

  static final class FriendRequestEntityIdGetter implements IdGetter<FriendRequestEntity> {
    @Override
    public long getId(FriendRequestEntity object) {
      // Reads the id through the entity's getter; passing null throws NullPointerException.
      return object.getId();
    }
  }
}
