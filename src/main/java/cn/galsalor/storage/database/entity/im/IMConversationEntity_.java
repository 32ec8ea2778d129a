/*
 * Describes IMConversationEntity to ObjectBox: its name and numeric id, one Property per stored
 * field, which property is the key, and how to read ids and open cursors. The EntityInfo methods
 * only return static singletons. IMConversationEntityCursor takes its column ids and id getter
 * from the fields declared here.
 */
package cn.galsalor.storage.database.entity.im;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "IMConversationEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class IMConversationEntity_ implements EntityInfo<IMConversationEntity> {

    public IMConversationEntity_() {
    }

    public static final Class<IMConversationEntity> __ENTITY_CLASS = IMConversationEntity.class;

    /**
     * Single factory instance returned by getCursorFactory for every cursor request.
     */
    public static final CursorFactory<IMConversationEntity> __CURSOR_FACTORY = new IMConversationEntityCursor.ConversationCursorFactory();

    static final ConversationIdGetter __ID_GETTER = new ConversationIdGetter();

    /**
     * Must stay declared before the Property fields: static fields initialize in text order, and
     * each Property receives __INSTANCE, which would still be null if this line moved below them.
     */
    public final static IMConversationEntity_ __INSTANCE = new IMConversationEntity_();

    /**
     * Arguments are owning info, ordinal, property id, Java type and name; the id property adds
     * true to mark it as the key, plus its stored name. Ids run 1 to 17, one above each ordinal,
     * e.g. title is ordinal 6 with id 7, and the cursor writes it under 7.
     */
    public final static Property<IMConversationEntity>
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"),
        clusterId = new Property<>(__INSTANCE, 1, 2, long.class, "clusterId"),
        clusterType = new Property<>(__INSTANCE, 2, 3, short.class, "clusterType"),
        conversationType = new Property<>(__INSTANCE, 3, 4, int.class, "conversationType"),
        clusterStatus = new Property<>(__INSTANCE, 4, 5, int.class, "clusterStatus"),
        sid = new Property<>(__INSTANCE, 5, 6, long.class, "sid"),
        title = new Property<>(__INSTANCE, 6, 7, String.class, "title"),
        avatar = new Property<>(__INSTANCE, 7, 8, String.class, "avatar"),
        ownerStatus = new Property<>(__INSTANCE, 8, 9, int.class, "ownerStatus"),
        ownerSettings = new Property<>(__INSTANCE, 9, 10, int.class, "ownerSettings"),
        lastMsgId = new Property<>(__INSTANCE, 10, 11, long.class, "lastMsgId"),
        lastDisplayableMsgId = new Property<>(__INSTANCE, 11, 12, long.class, "lastDisplayableMsgId"),
        displayableMsgNum = new Property<>(__INSTANCE, 12, 13, int.class, "displayableMsgNum"),
        atMsgFlag = new Property<>(__INSTANCE, 13, 14, long.class, "atMsgFlag"),
        timestamp = new Property<>(__INSTANCE, 14, 15, int.class, "timestamp"),
        msgFlags = new Property<>(__INSTANCE, 15, 16, int.class, "msgFlags"),
        readCursorMsgId = new Property<>(__INSTANCE, 16, 17, long.class, "readCursorMsgId");

    /**
     * Listed in ordinal order 0 to 16, so index i holds the property whose ordinal is i.
     */
    @SuppressWarnings("unchecked")
    public final static Property<IMConversationEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        clusterId,
        clusterType,
        conversationType,
        clusterStatus,
        sid,
        title,
        avatar,
        ownerStatus,
        ownerSettings,
        lastMsgId,
        lastDisplayableMsgId,
        displayableMsgNum,
        atMsgFlag,
        timestamp,
        msgFlags,
        readCursorMsgId
    };

    public final static Property<IMConversationEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "IMConversationEntity";
    }

    @Override
    public Class<IMConversationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Fixed entity id 7, distinct from the 8 returned by IMMessageEntity_.
     */
    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public String getDbName() {
        return "IMConversationEntity";
    }

    @Override
    public Property<IMConversationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<IMConversationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<IMConversationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IMConversationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity's getter; both getIdGetter and the cursor's getId go
     * through this instance.
     */
    static final class ConversationIdGetter implements IdGetter<IMConversationEntity> {
        @Override
        public long getId(IMConversationEntity object) {
            return object.getId();
        }
    }

}
