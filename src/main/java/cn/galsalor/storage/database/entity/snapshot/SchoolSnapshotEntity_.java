/*
 * Describes SchoolSnapshotEntity to ObjectBox with three properties, id, schoolId and timeTag,
 * plus its names, entity id, cursor factory and id getter. Each getter returns a static field
 * built once around the shared __INSTANCE.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SchoolSnapshotEntity_ implements EntityInfo<SchoolSnapshotEntity> {

  public static final String __DB_NAME = "SchoolSnapshotEntity";

  public static final int __ENTITY_ID = 60;

  public static final String __ENTITY_NAME = "SchoolSnapshotEntity";

  public static final Class<SchoolSnapshotEntity> __ENTITY_CLASS = SchoolSnapshotEntity.class;

  public static final CursorFactory<SchoolSnapshotEntity> __CURSOR_FACTORY = new SchoolSnapshotEntityCursor.Factory();

  static final SchoolSnapshotEntityIdGetter __ID_GETTER = new SchoolSnapshotEntityIdGetter();

  /**
   * This must precede the Property fields, because static initialization runs top to bottom and a
   * later position would give them a null owner.
   */
  public final static SchoolSnapshotEntity_ __INSTANCE = new SchoolSnapshotEntity_();

  /**
   * The id takes ordinal 0 but model id 3, while schoolId and timeTag keep ordinals 1 and 2 with
   * model ids 1 and 2.
   */
  public final static io.objectbox.Property<SchoolSnapshotEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 3, Long.TYPE, "id", true, "id");

  public final static io.objectbox.Property<SchoolSnapshotEntity> schoolId = new io.objectbox.Property<>(__INSTANCE, 1, 1, Long.TYPE, "schoolId");

  public final static io.objectbox.Property<SchoolSnapshotEntity> timeTag = new io.objectbox.Property<>(__INSTANCE, 2, 2, Long.TYPE, "timeTag");

  /**
   * The array holds three entries in ordinal order, 0 to 2.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<SchoolSnapshotEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      schoolId,
      timeTag
  };

  public final static io.objectbox.Property<SchoolSnapshotEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return "SchoolSnapshotEntity";
  }

  @Override
  public int getEntityId() {
    // Repeats __ENTITY_ID, so the two must stay equal.
    return 60;
  }

  @Override
  public String getEntityName() {
    return "SchoolSnapshotEntity";
  }

  @Override
  public Class<SchoolSnapshotEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<SchoolSnapshotEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SchoolSnapshotEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.Property<SchoolSnapshotEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<SchoolSnapshotEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  static final class SchoolSnapshotEntityIdGetter implements IdGetter<SchoolSnapshotEntity> {
    @Override
    public long getId(SchoolSnapshotEntity object) {
      // Delegates to the entity's getter, so a null argument throws NullPointerException.
      return object.getId();
    }
  }
}
