/*
 * Maps ContactRequestEntity onto an ObjectBox entity. It holds the stored name, entity id 3, the
 * cursor factory, the key getter and one typed Property per field. ContactRequestEntityCursor
 * reads its property ids from these static fields to tag the values it writes, so those ids and
 * the slots its put fills must stay in agreement. The EntityInfo methods just return these static
 * values.
 */
package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ContactRequestEntity_ implements EntityInfo<ContactRequestEntity> {

    public static final String __DB_NAME = "ContactRequestEntity";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "ContactRequestEntity";

    public static final Class<ContactRequestEntity> __ENTITY_CLASS = ContactRequestEntity.class;

    /**
     * The store calls this factory for each transaction to obtain a ContactRequestEntityCursor.
     */
    public static final CursorFactory<ContactRequestEntity> __CURSOR_FACTORY = new ContactRequestEntityCursor.ContactRequestCursorFactory();
    /**
     * This instance is shared with ContactRequestEntityCursor, which copies this reference into
     * its own static field.
     */
    static final ContactRequestIdGetter idGetter = new ContactRequestIdGetter();
    /**
     * This must be created before the properties. Static fields initialize in textual order and
     * each Property receives __INSTANCE, so placing it later would leave them with null.
     */
    public static final ContactRequestEntity_ __INSTANCE = new ContactRequestEntity_();
    /**
     * 自增id
     */
    public final static Property<ContactRequestEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    // 源Uid
    public final static Property<ContactRequestEntity> sourceUid = new Property<>(__INSTANCE, 1, 2, long.class,
            "sourceUid");
    // 时间标签
    public final static Property<ContactRequestEntity> timeTag = new Property<>(__INSTANCE, 2, 3, long.class,
            "timeTag");
    /**
     * This is ordinal 3 with property id 4. As throughout, the id is the ordinal plus one, and the
     * ordinal matches the property's position in __ALL_PROPERTIES.
     */
    public final static Property<ContactRequestEntity> type = new Property<>(__INSTANCE, 3, 4, int.class,
            "type");
    public final static Property<ContactRequestEntity> status = new Property<>(__INSTANCE, 4, 5, int.class,
            "status");
    // 请求信息
    public final static Property<ContactRequestEntity> reqMsg = new Property<>(__INSTANCE, 5, 6,
            String.class, "reqMsg");
    // 请求时间
    public final static Property<ContactRequestEntity> reqTimestamp = new Property<>(__INSTANCE, 6, 7,
            int.class, "reqTimestamp");
    // 请求次数
    public final static Property<ContactRequestEntity> reqCount = new Property<>(__INSTANCE, 7, 8,
            int.class, "reqCount");
    // 响应信息
    public final static Property<ContactRequestEntity> rspMsg = new Property<>(__INSTANCE, 8, 9,
            String.class, "rspMsg");
    // 响应时间
    public final static Property<ContactRequestEntity> rspTimestamp = new Property<>(__INSTANCE, 9, 10,
            int.class, "rspTimestamp");
    // 是否已读取的标识号
    public final static Property<ContactRequestEntity> read = new Property<>(__INSTANCE, 10, 11,
            int.class, "read");
    /**
     * This holds eleven entries in ordinal order, declared after every property so that none is
     * still null. The unchecked cast covers creating a generic array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ContactRequestEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            sourceUid,
            timeTag,
            type,
            status,
            reqMsg,
            reqTimestamp,
            reqCount,
            rspMsg,
            rspTimestamp,
            read
    };
    /**
     * This is the same object as id, and getIdProperty returns it.
     */
    public final static Property<ContactRequestEntity> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ContactRequestEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ContactRequestEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ContactRequestEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<ContactRequestEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ContactRequestEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * This class is package-private so that ContactRequestEntityCursor can name its type. It
     * returns the entity's getId, and a null argument throws NullPointerException.
     */
    static final class ContactRequestIdGetter implements IdGetter<ContactRequestEntity> {
        @Override
        public long getId(ContactRequestEntity object) {
            return object.getId();
        }
    }
}
