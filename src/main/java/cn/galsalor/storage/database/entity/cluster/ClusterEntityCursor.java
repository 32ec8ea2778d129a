package cn.galsalor.storage.database.entity.cluster;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * @generated
 */
public final class ClusterEntityCursor extends Cursor<ClusterEntity> {
    // @generated
    private final static ClusterEntity_.ClusterEntityIdGetter idGetter = ClusterEntity_.idGetter;

    private final static int __ID_clusterId = ClusterEntity_.clusterId.id;
    private final static int __ID_clusterType = ClusterEntity_.clusterType.id;
    private final static int __ID_timeTag = ClusterEntity_.timeTag.id;
    private final static int __ID_sid = ClusterEntity_.sid.id;
    private final static int __ID_status = ClusterEntity_.status.id;
    private final static int __ID_ownerUid = ClusterEntity_.ownerUid.id;
    private final static int __ID_name = ClusterEntity_.name.id;
    private final static int __ID_pinyin = ClusterEntity_.pinyin.id;
    private final static int __ID_attribute = ClusterEntity_.attribute.id;
    private final static int __ID_authType = ClusterEntity_.authType.id;
    private final static int __ID_memberCardPermission = ClusterEntity_.memberCardPermission.id;
    private final static int __ID_globalMemberSettings = ClusterEntity_.globalMemberSettings.id;
    private final static int __ID_notice = ClusterEntity_.notice.id;
    private final static int __ID_brief = ClusterEntity_.brief.id;
    private final static int __ID_large = ClusterEntity_.large.id;
    private final static int __ID_middle = ClusterEntity_.middle.id;
    private final static int __ID_small = ClusterEntity_.small.id;
    private final static int __ID_sync = ClusterEntity_.sync.id;
    private final static int __ID_syncMembers = ClusterEntity_.syncMembers.id;
    private final static int __ID_configTimeTag = ClusterEntity_.configTimeTag.id;
    private final static int __ID_alias = ClusterEntity_.alias.id;
    private final static int __ID_msgSetting = ClusterEntity_.msgSetting.id;
    private final static int __ID_msgFlags = ClusterEntity_.msgFlags.id;
    private final static int __ID_extInfo = ClusterEntity_.extInfo.id;
    private final static int __ID_readCursorMsgID = ClusterEntity_.readCursorMsgID.id;
    private final static int __ID_syncConfig = ClusterEntity_.syncConfig.id;

    // @generated
    public ClusterEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClusterEntity_.__INSTANCE, boxStore);
    }

    // @generated
    @Override
    public final long getId(ClusterEntity entity) {
        return idGetter.getId(entity);
    }

    // @generated
    @Override
    public final long put(ClusterEntity entity) {
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String pinyin = entity.getPinyin();
        int __id5 = pinyin != null ? __ID_pinyin : 0;
        String notice = entity.getNotice();
        int __id6 = notice != null ? __ID_notice : 0;
        String brief = entity.getBrief();
        int __id7 = brief != null ? __ID_brief : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id4, name, __id5, pinyin, __id6, notice, __id7, brief);

        String large = entity.getLarge();
        int __id8 = large != null ? __ID_large : 0;
        String middle = entity.getMiddle();
        int __id9 = middle != null ? __ID_middle : 0;
        String small = entity.getSmall();
        int __id10 = small != null ? __ID_small : 0;
        String alias = entity.getAlias();
        int __id13 = alias != null ? __ID_alias : 0;
        collect400000(cursor, 0, 0, __id8, large, __id9, middle, __id10, small, __id13, alias);

        String extInfo = entity.getExtInfo();
        int __id15 = extInfo != null ? __ID_extInfo : 0;
        collect313311(cursor, 0, 0,
                __id15, extInfo, 0, null, 0, null, 0, null,
                __ID_clusterId, entity.getClusterId(), __ID_timeTag, entity.getTimeTag(), __ID_sid, entity.getSid(), __ID_status, entity.getStatus(), __ID_authType, entity.getAuthType(), __ID_memberCardPermission, entity.getMemberCardPermission(),
                0, 0, 0, 0);

        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_ownerUid, entity.getOwnerUid(), __ID_attribute, entity.getAttribute(), __ID_configTimeTag, entity.getConfigTimeTag(), __ID_globalMemberSettings, entity.getGlobalMemberSettings(), __ID_msgSetting, entity.getMsgSetting(), __ID_msgFlags, entity.getMsgFlags(),
                0, 0, 0, 0);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_readCursorMsgID, entity.getReadCursorMsgID(), __ID_clusterType, entity.getClusterType(),  __ID_sync, entity.getSync() ? 1 : 0, __ID_syncMembers, entity.getSyncMembers() ? 1 : 0, __ID_syncConfig, entity.getSyncConfig() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * @generated
     */
    @Internal
    static final class Factory implements CursorFactory<ClusterEntity> {
        @Override
        public Cursor<ClusterEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClusterEntityCursor(tx, cursor, boxStore);
        }
    }

}
