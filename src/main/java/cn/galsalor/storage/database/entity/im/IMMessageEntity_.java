/*
 * Describes IMMessageEntity to ObjectBox: its name and numeric id, one Property per stored field,
 * the key property, and the id getter and cursor factory. Four fields are stored as strings
 * through converter classes. Their Property entries name both the converter and the Java-side
 * type, matching the conversions IMMessageEntityCursor applies in put.
 */
package cn.galsalor.storage.database.entity.im;

import cn.galsalor.storage.database.convert.ImElemTypeConvert;
import cn.galsalor.storage.database.convert.LongConvert;
import cn.galsalor.storage.database.convert.MessageElemTypeConvert;
import cn.galsalor.storage.database.convert.MessageStateConvert;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

/**
 * Properties for entity "IMMessageEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class IMMessageEntity_ implements EntityInfo<IMMessageEntity> {

    public IMMessageEntity_() {
    }

    public static final Class<IMMessageEntity> __ENTITY_CLASS = IMMessageEntity.class;

    public static final CursorFactory<IMMessageEntity> __CURSOR_FACTORY = new IMMessageEntityCursor.MessageCursorFactory();

    static final MessageIdGetter __ID_GETTER = new MessageIdGetter();

    /**
     * Declared ahead of the Property fields, which read it during static initialization in text
     * order; placed later it would be null when they are built.
     */
    public final static IMMessageEntity_ __INSTANCE = new IMMessageEntity_();

    /**
     * For converted fields the type argument is String, the stored form, followed by the converter
     * class and the Java-side type; for example elem stores MessageElem values as String through
     * MessageElemTypeConvert. Property ids run 1 to 13, one above each ordinal.
     */
    public final static Property<IMMessageEntity>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"),
            msgId = new Property<>(__INSTANCE, 1, 2, long.class, "msgId"),
            clusterId = new Property<>(__INSTANCE, 2, 3, long.class, "clusterId"),
            clusterType = new Property<>(__INSTANCE, 3, 4, short.class, "clusterType"),
            senderUid = new Property<>(__INSTANCE, 4, 5, long.class, "senderUid"),
            senderName = new Property<>(__INSTANCE, 5, 6, String.class, "senderName"),
            atTargets = new Property<>(__INSTANCE, 6, 7, String.class, "atTargets", false,
                    "atTargets", LongConvert.class, List.class),
            elemType = new Property<>(__INSTANCE, 7, 8, String.class, "elemType", false,
                    "elemType", ImElemTypeConvert.class, ImElemType.class),
            elem = new Property<>(__INSTANCE, 8, 9, String.class, "elem", false,
                    "elem", MessageElemTypeConvert.class, MessageElem.class),
            timestamp = new Property<>(__INSTANCE, 9, 10, long.class, "timestamp"),
            state = new Property<>(__INSTANCE, 10, 11, String.class, "state", false,
                    "state", MessageStateConvert.class, MessageState.class),
            isRead = new Property<>(__INSTANCE, 11, 12, boolean.class, "isRead"),
            isDeleted = new Property<>(__INSTANCE, 12, 13, boolean.class, "isDeleted");

    /**
     * Listed in ordinal order 0 to 12, matching the second Property argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<IMMessageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            msgId,
            clusterId,
            clusterType,
            senderUid,
            senderName,
            atTargets,
            elemType,
            elem,
            timestamp,
            state,
            isRead,
            isDeleted
    };

    public final static Property<IMMessageEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "IMMessageEntity";
    }

    @Override
    public Class<IMMessageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Fixed entity id 8, distinct from the 7 returned by IMConversationEntity_.
     */
    @Override
    public int getEntityId() {
        return 8;
    }

    @Override
    public String getDbName() {
        return "IMMessageEntity";
    }

    @Override
    public Property<IMMessageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<IMMessageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<IMMessageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IMMessageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id from the entity's getter; IMMessageEntityCursor.getId delegates to this
     * instance.
     */
    static final class MessageIdGetter implements IdGetter<IMMessageEntity> {
        @Override
        public long getId(IMMessageEntity object) {
            return object.getId();
        }
    }

}
