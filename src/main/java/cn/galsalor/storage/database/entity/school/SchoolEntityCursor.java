/*
 * Writes SchoolEntity objects into an ObjectBox store, spreading one put over three native collect
 * calls. The nested factory, which SchoolEntity_ exposes, builds the cursor. The property ids used
 * in each call are read once from SchoolEntity_ when the class loads. Strings go first, then the
 * numeric fields, and the final call sends the entity's id and returns the id the store kept,
 * which put copies back onto the entity.
 */
package cn.galsalor.storage.database.entity.school;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link SchoolEntity}; writes entities into the store.
 */
public final class SchoolEntityCursor extends Cursor<SchoolEntity> {

    /**
     * Builds a cursor for a transaction and native handle; SchoolEntity_ keeps the single
     * instance.
     */
    static final class Factory2 implements CursorFactory<SchoolEntity> {
        @Override
        public Cursor<SchoolEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SchoolEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Same getter object as in SchoolEntity_, used by getId.
     */
    private static final SchoolEntity_.EntityIdGetter idGetter = SchoolEntity_.idGetter;

    /**
     * Ids looked up from SchoolEntity_; for example sid is 2 and attribute is 7.
     */
    private final static int __ID_sid = SchoolEntity_.sid.id;
    private final static int __ID_timeTag = SchoolEntity_.timeTag.id;
    private final static int __ID_status = SchoolEntity_.status.id;
    private final static int __ID_type = SchoolEntity_.type.id;
    private final static int __ID_authentication = SchoolEntity_.authentication.id;
    private final static int __ID_attribute = SchoolEntity_.attribute.id;
    private final static int __ID_ownerTrueName = SchoolEntity_.ownerTrueName.id;
    private final static int __ID_ownerIDCard = SchoolEntity_.ownerIDCard.id;
    private final static int __ID_ownerMobile = SchoolEntity_.ownerMobile.id;
    private final static int __ID_name = SchoolEntity_.name.id;
    private final static int __ID_photoUrl = SchoolEntity_.photoUrl.id;
    private final static int __ID_notice = SchoolEntity_.notice.id;
    private final static int __ID_brief = SchoolEntity_.brief.id;
    private final static int __ID_createTime = SchoolEntity_.createTime.id;

    public SchoolEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SchoolEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SchoolEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SchoolEntity entity) {
        // A null string gets id 0, and a slot with id 0 is skipped, so a null owner name, ID card,
        // mobile or name is simply not written.
        int __id6 = entity.getOwnerTrueName() != null ? __ID_ownerTrueName : 0;
        int __id7 = entity.getOwnerIDCard() != null ? __ID_ownerIDCard : 0;
        int __id8 = entity.getOwnerMobile() != null ? __ID_ownerMobile : 0;
        int __id9 = entity.getName() != null ? __ID_name : 0;
        // Flag 1 starts the put with four of the seven strings.
        collect400000(cursor, 0, 1,
                __id6, __id6 != 0 ? entity.getOwnerTrueName() : null, __id7, __id7 != 0 ? entity.getOwnerIDCard() : null, __id8, __id8 != 0 ? entity.getOwnerMobile() : null, __id9, __id9 != 0 ? entity.getName() : null);

        int __id10 = entity.getPhotoUrl() != null ? __ID_photoUrl : 0;
        int __id11 = entity.getNotice() != null ? __ID_notice : 0;
        int __id12 = entity.getBrief() != null ? __ID_brief : 0;
        // Middle call: photoUrl, notice and brief, then sid, timeTag, createTime, status, type and
        // authentication; the fourth string slot and the last two number slots are unused.
        collect313311(cursor, 0, 0,
                __id10, __id10 != 0 ? entity.getPhotoUrl() : null, __id11, __id11 != 0 ? entity.getNotice() : null, __id12, __id12 != 0 ? entity.getBrief() : null, 0, null,
                __ID_sid, entity.getSid(), __ID_timeTag, entity.getTimeTag(), __ID_createTime, entity.getCreateTime(), __ID_status, entity.getStatus(),
                __ID_type, entity.getType(), __ID_authentication, entity.getAuthentication(), 0, 0, 0, 0);

        // Flag 2 ends the put with attribute, the only field left, and the entity's id; an id of 0
        // lets the store pick a new one.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_attribute, entity.getAttribute(), 0, 0, 0, 0, 0, 0);
        // Puts the returned id on the entity, so getId now reports the id it is stored under.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
