/*
 * Maps UserGeneralEntity objects onto the native ObjectBox cursor, with property ids cached from
 * UserGeneralEntity_. The put method sends the eight string fields in two calls of four, then uid,
 * timeTag and gender in a closing numeric call that returns the stored id. The nested factory
 * builds this cursor for a transaction and native handle.
 */
package cn.galsalor.storage.database.entity.user;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor接口实现类
 */
public final class UserGeneralEntityCursor extends Cursor<UserGeneralEntity> {
    
    private final static UserGeneralEntity_.UserGeneralEntityIdGetter idGetter = UserGeneralEntity_.idGetter;
    
    /** property的id编号 */
    private final static int uidId = UserGeneralEntity_.uid.id;
    private final static int timeTagId = UserGeneralEntity_.timeTag.id;
    private final static int loginMobileId = UserGeneralEntity_.loginMobile.id;
    private final static int nickNameId = UserGeneralEntity_.nickName.id;
    private final static int genderId = UserGeneralEntity_.gender.id;
    private final static int birthdayId = UserGeneralEntity_.birthday.id;
    private final static int locationId = UserGeneralEntity_.location.id;
    private final static int signId = UserGeneralEntity_.sign.id;
    private final static int largeId = UserGeneralEntity_.large.id;
    private final static int middleId = UserGeneralEntity_.middle.id;
    private final static int smallId = UserGeneralEntity_.small.id;
    
    public UserGeneralEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserGeneralEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserGeneralEntity entity) {
        return idGetter.getId(entity);
    }

    /**
     * @see io.objectbox.Cursor#put
     * Writes the entry to the database.
     * The returned ID is also set in the entity instance.
     */
    @Override
    public final long put(UserGeneralEntity entity) {

        String loginMobile = entity.getLoginMobile();
        // Id 0 makes native code skip this slot, so a null login mobile is not written; the same
        // pattern guards every string below.
        int idloginMobile = loginMobile != null ? loginMobileId : 0;
        String nickName = entity.getNickName();
        int idnickName = nickName != null ? nickNameId : 0;
        String birthday = entity.getBirthday();
        int idbirthday = birthday != null ? birthdayId : 0;
        String location = entity.getLocation();
        int idlocation = location != null ? locationId : 0;
        // Starts the multi-call put; entity id 0 is passed since only the last call carries the
        // real id.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, idloginMobile, loginMobile, idnickName, nickName, idbirthday, birthday, idlocation, location);
        String sign = entity.getSign();
        int idsign = sign != null ? signId : 0;
        String large = entity.getLarge();
        int idlarge = large != null ? largeId : 0;
        String middle = entity.getMiddle();
        int idmiddle = middle != null ? middleId : 0;
        String small = entity.getSmall();
        int idsmall = small != null ? smallId : 0;
        // Flag 0 makes this a middle call that adds the next four strings to the open record.
        collect400000(this.cursor, 0, 0, idsign, sign, idlarge, large, idmiddle, middle, idsmall, small);
        // Closes the put with the three numeric fields, leaving one slot at id 0, and returns the
        // id ObjectBox stored. That is a newly assigned id when the entity's id was 0.
        long id = collect004000(this.cursor, entity.getId(),
                PUT_FLAG_COMPLETE, uidId, entity.getUid(), timeTagId, entity.getTimeTag(), genderId, entity.getGender(), 0, 0);
        entity.setId(id);
        return id;
    }
    
    static final class UserGeneralEntityCursorFactory implements CursorFactory<UserGeneralEntity> {
        @Override
        public Cursor<UserGeneralEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserGeneralEntityCursor(tx, cursor, boxStore);
        }
    }
}
