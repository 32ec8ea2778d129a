/*
 * Maps LocalContactEntity objects onto the native ObjectBox cursor. The static fields cache each
 * property's numeric id from LocalContactEntity_, and put streams the entity's fields to native
 * code in three chained collect calls, then stores the returned id back on the entity. The nine
 * string properties don't fit in one call, so the first two calls carry four strings each. The
 * last call carries the avatar plus uid and the two flags. The nested factory lets ObjectBox build
 * this cursor for a given transaction and native handle.
 */
package cn.galsalor.storage.database.entity.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor接口实现类
 */
public final class LocalContactEntityCursor extends Cursor<LocalContactEntity> {
    
    /**
     * Used by getId to read an entity's current id; an id of 0 on put asks ObjectBox to assign a
     * new one.
     */
    private final static LocalContactEntity_.LocalContactEntityIdGetter idGetter = LocalContactEntity_.idGetter;
    
    /** property的id编号 */
    private final static int uidId = LocalContactEntity_.uid.id;
    private final static int phoneId = LocalContactEntity_.phone.id;
    private final static int contactIdId = LocalContactEntity_.contactId.id;
    private final static int nicknameId = LocalContactEntity_.nickname.id;
    private final static int nicknamePYId = LocalContactEntity_.nicknamePY.id;
    private final static int nicknamePYHId = LocalContactEntity_.nicknamePYH.id;
    private final static int nameId = LocalContactEntity_.name.id;
    private final static int namePYId = LocalContactEntity_.namePY.id;
    private final static int namePYHId = LocalContactEntity_.namePYH.id;
    private final static int avatarId = LocalContactEntity_.avatar.id;
    private final static int isSendId = LocalContactEntity_.isSend.id;
    private final static int isRequestId = LocalContactEntity_.isRequest.id;
    
    public LocalContactEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalContactEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalContactEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put
     * Writes the entry to the database.
     * The returned ID is also set in the entity instance.
     */
    @Override
    public final long put(LocalContactEntity entity) {

        String phone = entity.getPhone();
        // A property id of 0 tells native code to skip the slot, so a null string is left
        // unwritten rather than stored; the same pattern guards every string below.
        int idphone = phone != null ? phoneId : 0;
        String contactid = entity.getContactId();
        int idcontactid = contactid != null ? contactIdId : 0;
        String nickname = entity.getNickname();
        int idnickname = nickname != null ? nicknameId : 0;
        String nicknamePY = entity.getNicknamePY();
        int idnicknamePY = nicknamePY != null ? nicknamePYId : 0;
        // PUT_FLAG_FIRST opens the multi-call put; the entity id is passed as 0 here because only
        // the closing call carries it.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, idphone, phone, idcontactid, contactid, idnickname, nickname, idnicknamePY, nicknamePY);
        String nicknamePYH = entity.getNicknamePYH();
        int idnicknamePYH = nicknamePYH != null ? nicknamePYHId : 0;
        String name = entity.getName();
        int idname = name != null ? nameId : 0;
        String namePY = entity.getNamePY();
        int idnamePY = namePY != null ? namePYId : 0;
        String namePYH = entity.getNamePYH();
        int idnamePYH = namePYH != null ? namePYHId : 0;
        // Flag 0 marks a middle call that only adds four more strings to the pending record.
        collect400000(this.cursor, 0, 0, idnicknamePYH, nicknamePYH, idname, name, idnamePY, namePY, idnamePYH, namePYH);
        String avatar = entity.getAvatar();
        int idavatar = avatar != null ? avatarId : 0;
        boolean isSend = entity.isSend();
        boolean isRequest = entity.isRequest();
        // PUT_FLAG_COMPLETE ends the sequence and returns the stored id. Unused string and numeric
        // slots are filled with id 0, and the booleans travel as ints, e.g. isSend true is written
        // as 1 and false as 0.
        long id = collect313311(this.cursor, entity.getId(),
                PUT_FLAG_COMPLETE, idavatar, avatar, 0, null, 0, null, 0, null,
                    uidId, entity.getUid(), isSendId, isSend ? 1 : 0, isRequestId, isRequest ? 1 : 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0);
        entity.setId(id);
        return id;
    }
    
    static final class LocalContactEntityCursorFactory implements CursorFactory<LocalContactEntity> {
        @Override
        public Cursor<LocalContactEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalContactEntityCursor(tx, cursor, boxStore);
        }
    }
}
