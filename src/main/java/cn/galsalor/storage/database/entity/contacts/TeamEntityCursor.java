/*
 * Stores TeamEntity objects through an ObjectBox cursor created by the nested factory held in
 * TeamEntity_. All of this entity's values fit into one native collect call: two strings and four
 * numbers, tagged with property IDs cached from TeamEntity_. The entity's current ID goes into
 * that same call, and the returned ID is written back to the entity. getId uses TeamEntity_'s
 * getter instance.
 */
package cn.galsalor.storage.database.entity.contacts;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link TeamEntity}.
 */
@SuppressWarnings("unused")
public final class TeamEntityCursor extends Cursor<TeamEntity> {
    static final class TeamEntityCursorFactory implements CursorFactory<TeamEntity> {
        public Cursor<TeamEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TeamEntityCursor(tx, cursor, boxStore);
        }
    }
    /**
     * The same instance that TeamEntity_ returns from getIdGetter.
     */
    private static final TeamEntity_.TeamEntityIdGetter idGetter = TeamEntity_.idGetter;

    /**
     * Property IDs are read once when the class loads, which initializes TeamEntity_ first.
     */
    private final static int __ID_tid = TeamEntity_.tid.id;
    private final static int __ID_name = TeamEntity_.name.id;
    private final static int __ID_pinyin = TeamEntity_.pinyin.id;
    private final static int __ID_status = TeamEntity_.status.id;
    private final static int __ID_identity = TeamEntity_.identity.id;
    private final static int __ID_isDefault = TeamEntity_.isDefault.id;

    public TeamEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TeamEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TeamEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its database table and sets the assigned ID on the object.
     *
     * @return The ID of the object within its database table.
     */
    @Override
    public final long put(TeamEntity entity) {
        String nameColumn = entity.getName();
        // A null name or pinyin is passed with property ID 0, so nothing is written for that slot.
        int __id2 = nameColumn != null ? __ID_name : 0;
        String pinyinColumn = entity.getPinyin();
        int __id3 = pinyinColumn != null ? __ID_pinyin : 0;

        // flag 3 starts and completes the put in a single call
        long __id = Cursor.collect313311(
                cursor, entity.getId(), 3,
                __id2, nameColumn, __id3, pinyinColumn, 0, null, 0, null,
                __ID_tid, entity.getTid(), __ID_status, entity.getStatus(),
                __ID_identity, entity.getIdentity(), __ID_isDefault, entity.isDefault(),
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // After this, getId returns the stored ID, so putting the same object again targets that
        // ID.
        entity.setId(__id);
        return __id;
    }
}
