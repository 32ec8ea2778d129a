/*
 * Maps UserConfigEntity objects onto the native ObjectBox cursor, caching property ids from
 * UserConfigEntity_ and writing each entity with a single collect call whose returned id is copied
 * back onto the entity. The nested factory builds this cursor for a transaction and native handle.
 */
package cn.galsalor.storage.database.entity.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor接口实现类
 */
public final class UserConfigEntityCursor extends Cursor<UserConfigEntity> {
    
    private final static UserConfigEntity_.UserConfigEntityIdGetter idGetter = UserConfigEntity_.idGetter;
    
    /** property的id编号 */
    private final static int uidId = UserConfigEntity_.uid.id;
    private final static int timeTagId = UserConfigEntity_.timeTag.id;
    private final static int contactAuthId = UserConfigEntity_.contactAuth.id;
    private final static int passwordStrengthId = UserConfigEntity_.passwordStrength.id;
    private final static int cloudDiskIdId = UserConfigEntity_.cloudDiskId.id;
    
    public UserConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserConfigEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserConfigEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put
     * Writes the entry to the database.
     * The returned ID is also set in the entity instance.
     */
    @Override
    public final long put(UserConfigEntity entity) {

        // With no string properties, one call carries all five numeric fields, so it is both the
        // first and the last step of the put and passes both flags together. The four string slots
        // and the trailing numeric slots hold id 0 and are skipped.
        long id = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                    uidId, entity.getUid(), timeTagId, entity.getTimeTag(), cloudDiskIdId, entity.getCloudDiskId(), contactAuthId, entity.getContactAuth(), passwordStrengthId, entity.getPasswordStrength(), 0, 0, 0,
                        0, 0, 0);
        entity.setId(id);
        return id;
    }
    
    static final class UserConfigEntityCursorFactory implements CursorFactory<UserConfigEntity> {
        @Override
        public Cursor<UserConfigEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserConfigEntityCursor(tx, cursor, boxStore);
        }
    }
}
