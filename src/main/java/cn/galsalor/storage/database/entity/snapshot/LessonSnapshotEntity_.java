/*
 * Describes LessonSnapshotEntity to ObjectBox: its database name, entity id, class, cursor
 * factory, id getter and thirteen properties. Each Property receives the shared __INSTANCE as its
 * owner, and the interface methods only return the static constants, so every caller sees the same
 * property objects and array.
 */
package cn.galsalor.storage.database.entity.snapshot;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LessonSnapshotEntity_ implements EntityInfo<LessonSnapshotEntity> {

  public static final String __DB_NAME = "LessonSnapshotEntity";

  public static final int __ENTITY_ID = 59;

  public static final String __ENTITY_NAME = "LessonSnapshotEntity";

  public static final Class<LessonSnapshotEntity> __ENTITY_CLASS = LessonSnapshotEntity.class;

  public static final CursorFactory<LessonSnapshotEntity> __CURSOR_FACTORY = new LessonSnapshotEntityCursor.Factory();

  static final LessonSnapshotEntityIdGetter __ID_GETTER = new LessonSnapshotEntityIdGetter();

  /**
   * This field must come before the Property fields, since static fields initialize in textual
   * order and a later position would pass null to each Property.
   */
  public final static LessonSnapshotEntity_ __INSTANCE = new LessonSnapshotEntity_();

  /**
   * The id uses ordinal 0 but model id 13. The fields from lessonId to released have the same
   * ordinal and model id, 1 through 12, so the two numbers only happen to match there.
   */
  public final static io.objectbox.Property<LessonSnapshotEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 13, Long.TYPE, "id", true, "id");

  public final static io.objectbox.Property<LessonSnapshotEntity> lessonId = new io.objectbox.Property<>(__INSTANCE, 1, 1, Long.TYPE, "lessonId");

  public final static io.objectbox.Property<LessonSnapshotEntity> schoolId = new io.objectbox.Property<>(__INSTANCE, 2, 2, Long.TYPE, "schoolId");

  public final static io.objectbox.Property<LessonSnapshotEntity> courseId = new io.objectbox.Property<>(__INSTANCE, 3, 3, Long.TYPE, "courseId");

  public final static io.objectbox.Property<LessonSnapshotEntity> infoTimeTag = new io.objectbox.Property<>(__INSTANCE, 4, 4, Long.TYPE, "infoTimeTag");

  public final static io.objectbox.Property<LessonSnapshotEntity> type = new io.objectbox.Property<>(__INSTANCE, 5, 5, Integer.TYPE, "type");

  public final static io.objectbox.Property<LessonSnapshotEntity> status = new io.objectbox.Property<>(__INSTANCE, 6, 6, Integer.TYPE, "status");

  public final static io.objectbox.Property<LessonSnapshotEntity> prelectStatus = new io.objectbox.Property<>(__INSTANCE, 7, 7, Integer.TYPE, "prelectStatus");

  /**
   * startTime is stored as a primitive int, while the time tag fields around it are primitive
   * longs.
   */
  public final static io.objectbox.Property<LessonSnapshotEntity> startTime = new io.objectbox.Property<>(__INSTANCE, 8, 8, Integer.TYPE, "startTime");

  public final static io.objectbox.Property<LessonSnapshotEntity> vodTimeTag = new io.objectbox.Property<>(__INSTANCE, 9, 9, Long.TYPE, "vodTimeTag");

  public final static io.objectbox.Property<LessonSnapshotEntity> identityTimeTag = new io.objectbox.Property<>(__INSTANCE, 10, 10, Long.TYPE, "identityTimeTag");

  /**
   * identity is an int value, separate from the long identityTimeTag listed before it.
   */
  public final static io.objectbox.Property<LessonSnapshotEntity> identity = new io.objectbox.Property<>(__INSTANCE, 11, 11, Integer.TYPE, "identity");

  public final static io.objectbox.Property<LessonSnapshotEntity> released = new io.objectbox.Property<>(__INSTANCE, 12, 12, Integer.TYPE, "released");

  /**
   * Entries must appear in ordinal order, so released, with ordinal 12, is the last of the
   * thirteen.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<LessonSnapshotEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      lessonId,
      schoolId,
      courseId,
      infoTimeTag,
      type,
      status,
      prelectStatus,
      startTime,
      vodTimeTag,
      identityTimeTag,
      identity,
      released
  };

  public final static io.objectbox.Property<LessonSnapshotEntity> __ID_PROPERTY = id;

  @Override
  public String getDbName() {
    return "LessonSnapshotEntity";
  }

  @Override
  public int getEntityId() {
    // Duplicates __ENTITY_ID as a literal, so both values must change together.
    return 59;
  }

  @Override
  public String getEntityName() {
    return "LessonSnapshotEntity";
  }

  @Override
  public Class<LessonSnapshotEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<LessonSnapshotEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<LessonSnapshotEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.Property<LessonSnapshotEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<LessonSnapshotEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  static final class LessonSnapshotEntityIdGetter implements IdGetter<LessonSnapshotEntity> {
    @Override
    public long getId(LessonSnapshotEntity object) {
      // Returns the entity's long id, so a null entity throws NullPointerException.
      return object.getId();
    }
  }
}
