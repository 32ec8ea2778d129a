package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * @generated
 */
public final class ClusterMemberEntityCursor extends Cursor<ClusterMemberEntity> {
    // @generated
    private final static ClusterMemberEntity_.ClusterMemberIdGetter idGetter = ClusterMemberEntity_.idGetter;

    private final static int __ID_clusterId = ClusterMemberEntity_.clusterId.id;
    private final static int __ID_clusterType = ClusterMemberEntity_.clusterType.id;
    private final static int __ID_memberUid = ClusterMemberEntity_.memberUid.id;
    private final static int __ID_avatar = ClusterMemberEntity_.avatar.id;
    private final static int __ID_large = ClusterMemberEntity_.large.id;
    private final static int __ID_middle = ClusterMemberEntity_.middle.id;
    private final static int __ID_small = ClusterMemberEntity_.small.id;
    private final static int __ID_timeTag = ClusterMemberEntity_.timeTag.id;
    private final static int __ID_status = ClusterMemberEntity_.status.id;
    private final static int __ID_nickName = ClusterMemberEntity_.nickName.id;
    private final static int __ID_pinyin = ClusterMemberEntity_.pinyin.id;
    private final static int __ID_remark = ClusterMemberEntity_.remark.id;
    private final static int __ID_identity = ClusterMemberEntity_.identity.id;
    private final static int __ID_classIdentity = ClusterMemberEntity_.classIdentity.id;
    private final static int __ID_settings = ClusterMemberEntity_.settings.id;
    private final static int __ID_gender = ClusterMemberEntity_.gender.id;
    private final static int __ID_tel = ClusterMemberEntity_.tel.id;
    private final static int __ID_email = ClusterMemberEntity_.email.id;
    private final static int __ID_comment = ClusterMemberEntity_.comment.id;
    private final static int __ID_allowSpeakTime = ClusterMemberEntity_.allowSpeakTime.id;

    // @generated
    public ClusterMemberEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClusterMemberEntity_.__INSTANCE, boxStore);
    }

    // @generated
    @Override
    public final long getId(ClusterMemberEntity entity) {
        return idGetter.getId(entity);
    }

    // @generated
    @Override
    public final long put(ClusterMemberEntity entity) {
        String avatar = entity.getAvatar();
        int __id4 = avatar != null ? __ID_avatar : 0;
        String large = entity.getLarge();
        int __id5 = large != null ? __ID_large : 0;
        String middle = entity.getMiddle();
        int __id6 = middle != null ? __ID_middle : 0;
        String small = entity.getSmall();
        int __id7 = small != null ? __ID_small : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, avatar, __id5, large, __id6, middle, __id7, small);

        String nickName = entity.getNickName();
        int __id8 = nickName != null ? __ID_nickName : 0;
        String pinyin = entity.getPinyin();
        int __id9 = pinyin != null ? __ID_pinyin : 0;
        String remark = entity.getRemark();
        int __id10 = remark != null ? __ID_remark : 0;
        String tel = entity.getTel();
        int __id13 = tel != null ? __ID_tel : 0;
        collect400000(cursor, 0, 0, __id8, nickName, __id9, pinyin, __id10, remark, __id13, tel);

        String email = entity.getEmail();
        int __id15 = email != null ? __ID_email : 0;
        String comment = entity.getComment();
        int __id16 = comment != null ? __ID_comment : 0;
        collect313311(cursor, 0, 0,
                __id15, email, __id16, comment, 0, null, 0, null,
                __ID_clusterId, entity.getClusterId(), __ID_memberUid, entity.getMemberUid(), __ID_timeTag, entity.getTimeTag(), __ID_status, entity.getStatus(), __ID_settings, entity.getSettings(), __ID_allowSpeakTime, entity.getAllowSpeakTime(),
                0, 0, 0, 0);

        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_clusterType, entity.getClusterType(), __ID_identity, entity.getIdentity(), __ID_classIdentity, entity.getClassIdentity(), __ID_gender, entity.getGender());
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * @generated
     */
    @Internal
    static final class Factory implements CursorFactory<ClusterMemberEntity> {
        @Override
        public Cursor<ClusterMemberEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClusterMemberEntityCursor(tx, cursor, boxStore);
        }
    }

}
