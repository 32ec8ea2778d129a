/*
 * Maps UserGeneralTaskEntity objects onto the native ObjectBox cursor, with property ids cached
 * from UserGeneralTaskEntity_ and a nested factory that builds the cursor for a transaction and
 * native handle.
 */
package cn.galsalor.storage.database.entity.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor接口实现类
 */
public final class UserGeneralTaskEntityCursor extends Cursor<UserGeneralTaskEntity> {
    
    private final static UserGeneralTaskEntity_.UserGeneralTaskEntityIdGetter idGetter = UserGeneralTaskEntity_.idGetter;
    
    /** property的id编号 */
    private final static int userIdId = UserGeneralTaskEntity_.userId.id;
    private final static int timeTagId = UserGeneralTaskEntity_.timeTag.id;
    private final static int requestId = UserGeneralTaskEntity_.request.id;
    
    public UserGeneralTaskEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserGeneralTaskEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserGeneralTaskEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put
     * Writes the entry to the database.
     * The returned ID is also set in the entity instance.
     */
    @Override
    public final long put(UserGeneralTaskEntity entity) {

        // All three properties travel in one numeric call, so it carries both PUT_FLAG_FIRST and
        // PUT_FLAG_COMPLETE. The fourth slot has id 0 and is skipped. The returned id replaces the
        // entity's own, e.g. an entity put with id 0 comes back holding its newly assigned id.
        long id = collect004000(this.cursor, entity.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, userIdId, entity.getUserId(), timeTagId, entity.getTimeTag(), requestId, entity.getRequest(), 0, 0);
        entity.setId(id);
        return id;
    }
    
    static final class UserGeneralTaskEntityCursorFactory implements CursorFactory<UserGeneralTaskEntity> {
        @Override
        public Cursor<UserGeneralTaskEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserGeneralTaskEntityCursor(tx, cursor, boxStore);
        }
    }
}
