/*
 * Writes RoomMemberEntity objects into ObjectBox. put reads each field through the entity's
 * getters, streams the values to the native cursor in five batched collect calls, then stores the
 * returned id back on the entity. Column ids are read once, at class load, from the
 * RoomMemberEntity_ property definitions, so they follow that schema. Instances come from the
 * nested factory, which RoomMemberEntity_ exposes as its cursor factory, and id lookup reuses
 * RoomMemberEntity_'s shared id getter.
 */
package cn.galsalor.storage.database.entity.room;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class RoomMemberEntityCursor extends Cursor<RoomMemberEntity> {
    /**
     * Shared stateless getter from RoomMemberEntity_; getId delegates to it instead of reading the
     * entity itself.
     */
    private static final RoomMemberEntity_.RoomMemberIdGetter factory = RoomMemberEntity_.idGetter;

    /**
     * These are property ids, not ordinals: schoolId has property id 2 in RoomMemberEntity_, so
     * schoolIdColumn is 2. The native collect calls expect these ids.
     */
    private static final int schoolIdColumn = RoomMemberEntity_.schoolId.id;
    private static final int courseIdColumn = RoomMemberEntity_.courseId.id;
    private static final int classIdColumn = RoomMemberEntity_.classId.id;
    private static final int memberUidColumn = RoomMemberEntity_.memberUid.id;
    private static final int onlineColumn = RoomMemberEntity_.online.id;
    private static final int identityColumn = RoomMemberEntity_.identity.id;
    private static final int groupIdColumn = RoomMemberEntity_.groupId.id;
    private static final int roleColumn = RoomMemberEntity_.role.id;
    private static final int invisibleColumn = RoomMemberEntity_.invisible.id;
    private static final int plannedGroupIdColumn = RoomMemberEntity_.plannedGroupId.id;
    private static final int plannedRoleColumn = RoomMemberEntity_.plannedRole.id;
    private static final int plannedInvisibleColumn = RoomMemberEntity_.plannedInvisible.id;
    private static final int equipmentsColumn = RoomMemberEntity_.equipments.id;
    private static final int aliasColumn = RoomMemberEntity_.alias.id;
    private static final int clusterNameColumn = RoomMemberEntity_.clusterName.id;
    private static final int nicknameColumn = RoomMemberEntity_.nickname.id;
    private static final int mobileColumn = RoomMemberEntity_.mobile.id;
    private static final int clientTypeColumn = RoomMemberEntity_.clientType.id;
    private static final int clientOSFlagColumn = RoomMemberEntity_.clientOSFlag.id;
    private static final int flagsColumn = RoomMemberEntity_.flags.id;
    private static final int stageTimeColumn = RoomMemberEntity_.stageTime.id;
    private static final int allowEnterTimeColumn = RoomMemberEntity_.allowEnterTime.id;
    private static final int awardNumColumn = RoomMemberEntity_.awardNum.id;
    private static final int isHandUpColumn = RoomMemberEntity_.isHandUp.id;

    /**
     * Binds the native cursor handle to the transaction and passes the entity metadata singleton,
     * so the base class knows the schema.
     */
    public RoomMemberEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RoomMemberEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId( RoomMemberEntity entity) {
        return factory.getId(entity);
    }

    @Override
    public final long put( RoomMemberEntity entity) {
        String alias = entity.getAlias();
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // unwritten rather than stored as a value.
        int __id6 = alias != null ? aliasColumn : 0;
        String clusterName = entity.getClusterName();
        int __id7 = clusterName != null ? clusterNameColumn : 0;
        String nickname = entity.getNickname();
        int __id8 = nickname != null ? nicknameColumn : 0;
        String mobile = entity.getMobile();
        int __id9 = mobile != null ? mobileColumn : 0;

        // Properties are written in batches; only the last call completes the put and yields the id.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, __id6, alias, __id7, clusterName, __id8, nickname, __id9, mobile);
        // The three string slots and the one byte-array slot are unused here (id 0, null). The
        // three long slots take schoolId, courseId and classId, the three int slots take online,
        // identity and groupId, and the float and double slots are zeroed.
        collect313311(this.cursor, 0L, 0, 0,null, 0,null, 0, null, 0, null, schoolIdColumn, entity.getSchoolId(), courseIdColumn, entity.getCourseId(), classIdColumn, entity.getClassId(), onlineColumn, entity.getOnline(), identityColumn, entity.getIdentity(), groupIdColumn, entity.getGroupId(), 0, 0.0f, 0, 0.0);
        // Same layout for the next six properties; flags 0 marks a middle batch, neither first nor
        // complete.
        collect313311(this.cursor, 0L, 0, 0, null, 0, null, 0,null, 0, null, memberUidColumn, entity.getMemberUid(), equipmentsColumn, entity.getEquipments(), flagsColumn, entity.getFlags(), roleColumn, entity.getRole(), invisibleColumn, entity.getInvisible(), plannedGroupIdColumn, entity.getPlannedGroupId(), 0, 0.0f, 0, 0.0);
        // Uses the four long slots only; the int-valued plannedRole, plannedInvisible, clientType
        // and stageTime are widened to long.
        collect004000(this.cursor, 0L, 0, plannedRoleColumn, (long)entity.getPlannedRole(), plannedInvisibleColumn, (long)entity.getPlannedInvisible(), clientTypeColumn, (long)entity.getClientType(), stageTimeColumn, (long)entity.getStageTime());
        // The final batch passes the entity's current id as the key together with
        // PUT_FLAG_COMPLETE. With 4+6+6+4+4 slots, all 24 non-id properties have been written by
        // this point. The byte clientOSFlag is widened to long, and the boolean isHandUp is stored
        // as 1 or 0.
        long id =collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, allowEnterTimeColumn, (long)entity.getAllowEnterTime(), awardNumColumn, (long)entity.getAwardNum(), clientOSFlagColumn, (long)entity.getClientOSFlag(), isHandUpColumn, entity.isHandUp() ? 1L : 0L);
        // Writing the id back lets a later put of the same object update that stored row instead
        // of inserting a new one.
        entity.setId(id);
        return id;
    }

    /**
     * Creates cursors on demand for a transaction; RoomMemberEntity_ hands it out through
     * getCursorFactory.
     */
    static final class RoomMemberEntityCursorFactory implements CursorFactory< RoomMemberEntity>{

        @Override
        public Cursor<RoomMemberEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RoomMemberEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
