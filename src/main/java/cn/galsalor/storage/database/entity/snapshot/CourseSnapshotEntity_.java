/*
 * Supplies ObjectBox with the schema of CourseSnapshotEntity: its names, entity id, cursor
 * factory, id getter and thirteen properties. All properties are bound to the one __INSTANCE, and
 * the overridden getters return the matching static fields, so lookups through the store and
 * through query conditions such as CourseSnapshotEntity_.courseId use the same objects.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CourseSnapshotEntity_ implements EntityInfo<CourseSnapshotEntity> {

  public static final String __DB_NAME = "CourseSnapshotEntity";

  public static final int __ENTITY_ID = 58;

  public static final String __ENTITY_NAME = "CourseSnapshotEntity";

  public static final Class<CourseSnapshotEntity> __ENTITY_CLASS = CourseSnapshotEntity.class;

  public static final CursorFactory<CourseSnapshotEntity> __CURSOR_FACTORY = new CourseSnapshotEntityCursor.Factory();

  static final CourseSnapshotEntityIdGetter __ID_GETTER = new CourseSnapshotEntityIdGetter();

  /**
   * This is declared before the properties because static initializers run in textual order;
   * placed later, each Property would capture null as its entity.
   */
  public final static CourseSnapshotEntity_ __INSTANCE = new CourseSnapshotEntity_();

  /**
   * The first number is the ordinal and the second is the model property id, and they differ: id
   * is ordinal 0 but model id 11. Neither number can be worked out from the other.
   */
  public final static io.objectbox.Property<CourseSnapshotEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 11, Long.TYPE, "id", true, "id");

  /**
   * For courseId through courseName, the ordinals run one ahead of the model ids, for example
   * ordinal 1 with model id 1 and ordinal 3 with model id 3.
   */
  public final static io.objectbox.Property<CourseSnapshotEntity> courseId = new io.objectbox.Property<>(__INSTANCE, 1, 1, Long.TYPE, "courseId");

  public final static io.objectbox.Property<CourseSnapshotEntity> schoolId = new io.objectbox.Property<>(__INSTANCE, 2, 2, Long.TYPE, "schoolId");

  public final static io.objectbox.Property<CourseSnapshotEntity> courseName = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "courseName");

  /**
   * courseNamePinYin sits at ordinal 4 but carries model id 13, and isExpiry below has ordinal 12
   * with model id 12. The ids therefore follow their own numbering, not the field order.
   */
  public final static io.objectbox.Property<CourseSnapshotEntity> courseNamePinYin = new io.objectbox.Property<>(__INSTANCE, 4, 13, String.class, "courseNamePinYin");

  public final static io.objectbox.Property<CourseSnapshotEntity> infoTimeTag = new io.objectbox.Property<>(__INSTANCE, 5, 4, Long.TYPE, "infoTimeTag");

  public final static io.objectbox.Property<CourseSnapshotEntity> type = new io.objectbox.Property<>(__INSTANCE, 6, 5, Integer.TYPE, "type");

  public final static io.objectbox.Property<CourseSnapshotEntity> status = new io.objectbox.Property<>(__INSTANCE, 7, 6, Integer.TYPE, "status");

  public final static io.objectbox.Property<CourseSnapshotEntity> identityTimeTag = new io.objectbox.Property<>(__INSTANCE, 8, 7, Long.TYPE, "identityTimeTag");

  public final static io.objectbox.Property<CourseSnapshotEntity> autoPayIdentity = new io.objectbox.Property<>(__INSTANCE, 9, 8, Integer.TYPE, "autoPayIdentity");

  public final static io.objectbox.Property<CourseSnapshotEntity> released = new io.objectbox.Property<>(__INSTANCE, 10, 9, Integer.TYPE, "released");

  public final static io.objectbox.Property<CourseSnapshotEntity> isMaster = new io.objectbox.Property<>(__INSTANCE, 11, 10, Integer.TYPE, "isMaster");

  public final static io.objectbox.Property<CourseSnapshotEntity> isExpiry = new io.objectbox.Property<>(__INSTANCE, 12, 12, Integer.TYPE, "isExpiry");

  /**
   * The array lists the thirteen properties in ordinal order 0 through 12. Inserting a new
   * property in the middle means raising the ordinal of every property after it.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<CourseSnapshotEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      courseId,
      schoolId,
      courseName,
      courseNamePinYin,
      infoTimeTag,
      type,
      status,
      identityTimeTag,
      autoPayIdentity,
      released,
      isMaster,
      isExpiry
  };

  /**
   * getIdProperty reports this field as the entity's key; it is the same object as id.
   */
  public final static io.objectbox.Property<CourseSnapshotEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return "CourseSnapshotEntity";
  }

  @Override
  public int getEntityId() {
    // This literal duplicates __ENTITY_ID, so the two have to be kept equal.
    return 58;
  }

  @Override
  public String getEntityName() {
    return "CourseSnapshotEntity";
  }

  @Override
  public Class<CourseSnapshotEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<CourseSnapshotEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<CourseSnapshotEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.Property<CourseSnapshotEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<CourseSnapshotEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  static final class CourseSnapshotEntityIdGetter implements IdGetter<CourseSnapshotEntity> {
    @Override
    public long getId(CourseSnapshotEntity object) {
      // Delegates to the entity's own getter, so passing null raises NullPointerException.
      return object.getId();
    }
  }
}
