/*
 * Builds the schema of an ObjectBox database in code and returns a store builder that holds both
 * that schema and the matching generated entity descriptors. createStoreBuilder first gets the
 * serialized model bytes from buildModel, then registers the twenty-one `__INSTANCE` descriptors,
 * and returns the builder without opening it. buildModel records the highest entity, index and
 * relation IDs. It then lets one private method per table add that table's properties, flags and
 * indexes to a single shared ModelBuilder, and finally serializes the result. Every entity,
 * property and index ID here is paired with a UID, and these pairs must stay stable for an
 * existing database to open with its data intact.
 */
package cn.galsalor.storage.database.model;

import cn.galsalor.storage.database.entity.cluster.ClusterEntity_;
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_;
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity_;
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity_;
import cn.galsalor.storage.database.entity.contacts.StaffEntity_;
import cn.galsalor.storage.database.entity.contacts.TeamEntity_;
import cn.galsalor.storage.database.entity.im.IMConversationEntity_;
import cn.galsalor.storage.database.entity.im.IMMessageEntity_;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity_;
import cn.galsalor.storage.database.entity.school.ClassEntity_;
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_;
import cn.galsalor.storage.database.entity.school.ClassVodEntity_;
import cn.galsalor.storage.database.entity.school.CourseEntity_;
import cn.galsalor.storage.database.entity.school.SchoolEntity_;
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapshotV2Entity_;
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotV2Entity_;
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotV2Entity_;
import cn.galsalor.storage.database.entity.user.LocalContactEntity_;
import cn.galsalor.storage.database.entity.user.UserConfigEntity_;
import cn.galsalor.storage.database.entity.user.UserGeneralEntity_;
import cn.galsalor.storage.database.entity.user.UserGeneralTaskEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Holds only static methods and no state. Each call to createStoreBuilder rebuilds the model from
 * scratch, so two calls give two independent builders.
 */
public class StoreModel
{
    //region Model定义 start

    /**
     * 创建该模型的存储构造器，包含所有模型定义
     * @return BoxStoreBuilder
     */
    public static BoxStoreBuilder createStoreBuilder()  {
        // The model bytes go into the constructor, so buildModel runs once for each call here.
        // Each entity defined in the model needs its descriptor registered below, with the same
        // entity name and the same property names and types.
        BoxStoreBuilder boxStoreBuilder = new BoxStoreBuilder(StoreModel.buildModel());
        // Registration follows the order used in buildModel, from ClusterEntity to
        // UserGeneralTaskEntity, so the two lists of twenty-one entries can be compared line by
        // line.
        boxStoreBuilder.entity(ClusterEntity_.__INSTANCE);
        boxStoreBuilder.entity(ClusterMemberEntity_.__INSTANCE);
        boxStoreBuilder.entity(ContactRequestEntity_.__INSTANCE);
        boxStoreBuilder.entity(DepartmentEntity_.__INSTANCE);
        boxStoreBuilder.entity(StaffEntity_.__INSTANCE);
        boxStoreBuilder.entity(TeamEntity_.__INSTANCE);
        boxStoreBuilder.entity(IMConversationEntity_.__INSTANCE);
        boxStoreBuilder.entity(IMMessageEntity_.__INSTANCE);
        boxStoreBuilder.entity(RoomMemberEntity_.__INSTANCE);
        boxStoreBuilder.entity(ClassEntity_.__INSTANCE);
        boxStoreBuilder.entity(ClassMemberEntity_.__INSTANCE);
        boxStoreBuilder.entity(ClassVodEntity_.__INSTANCE);
        boxStoreBuilder.entity(CourseEntity_.__INSTANCE);
        boxStoreBuilder.entity(SchoolEntity_.__INSTANCE);
        boxStoreBuilder.entity(ClusterSnapshotV2Entity_.__INSTANCE);
        boxStoreBuilder.entity(CourseSnapshotV2Entity_.__INSTANCE);
        boxStoreBuilder.entity(LessonSnapshotV2Entity_.__INSTANCE);
        boxStoreBuilder.entity(LocalContactEntity_.__INSTANCE);
        boxStoreBuilder.entity(UserConfigEntity_.__INSTANCE);
        boxStoreBuilder.entity(UserGeneralEntity_.__INSTANCE);
        // A new table needs both a line here and a define call in buildModel. Adding only one of
        // them leaves the model and the registered descriptors out of step.
        boxStoreBuilder.entity(UserGeneralTaskEntity_.__INSTANCE);
        // The builder is returned without calling build(). The caller can then set directory, name
        // or other options before opening the store.
        return boxStoreBuilder;
    }
    //endregion

    //region Model定义 start

    private static byte[] buildModel()  {
        // A fresh ModelBuilder is filled by the define methods below and then serialized, so the
        // returned bytes describe only the entities defined during this call.
        ModelBuilder modelBuilder = new ModelBuilder();

        // 设置最大id
        modelBuilder.lastEntityId(21, 9027544476652865212L);
        // Together with the call above, records the highest entity ID and index ID handed out so
        // far. Entity ID 21 with its UID is UserGeneralTaskEntity, and index ID 53 is that table's
        // userId index. A new table would take entity ID 22 and a new index would take ID 54, and
        // both calls would then move up to those IDs and their UIDs.
        modelBuilder.lastIndexId(53, 5171499507884583283L);
        // A zero ID with a zero UID records that no relation IDs have been handed out. None of the
        // define methods declares a relation; links such as parentId or clusterId are plain Long
        // columns.
        modelBuilder.lastRelationId(0, 0L);

        // 定义实体（表）
        defineClusterEntity(modelBuilder);
        // Each define method takes the same shared builder and finishes its entity with entityDone
        // before returning, so they run strictly one after another. Each method hard-codes its own
        // entity, property and index IDs and does not depend on the call order.
        defineClusterMemberEntity(modelBuilder);
        defineContactRequestEntity(modelBuilder);
        defineDepartmentEntity(modelBuilder);
        defineStaffEntity(modelBuilder);
        defineTeamEntity(modelBuilder);
        defineIMConversationEntity(modelBuilder);
        defineIMMessageEntity(modelBuilder);
        defineRoomMemberEntity(modelBuilder);
        defineClassEntity(modelBuilder);
        defineClassMemberEntity(modelBuilder);
        defineClassVodEntity(modelBuilder);
        defineCourseEntity(modelBuilder);
        defineSchoolEntity(modelBuilder);
        defineClusterSnapshotV2Entity(modelBuilder);
        defineCourseSnapshotV2Entity(modelBuilder);
        defineLessonSnapshotV2Entity(modelBuilder);
        defineLocalContactEntity(modelBuilder);
        defineUserConfigEntity(modelBuilder);
        defineUserGeneralEntity(modelBuilder);
        // UserGeneralTaskEntity, defined last, owns entity ID 21 and index ID 53. That is why the
        // last-ID calls at the top repeat its UIDs.
        defineUserGeneralTaskEntity(modelBuilder);

        // Serializes all the entity definitions gathered on the builder into the byte form the
        // BoxStoreBuilder constructor takes.
        return modelBuilder.build();
    }

    /**
     * 集群信息表
     * 1. 存储集群资料
     * 2. 存储集群本地配置
     * 3. 存储集群会话属性
     * @param modelBuilder 模型构造器
     */
    private static void defineClusterEntity(ModelBuilder modelBuilder) {
        // The string is the stored entity name. It pairs with the ClusterEntity_ descriptor
        // registered in createStoreBuilder, so renaming only one side breaks the pairing.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClusterEntity");
        // Entity ID 1 and its UID identify this table across schema changes. lastPropertyId 27
        // repeats the ID and UID of syncConfig, the highest property. A new column would take ID
        // 28 and its own new UID, and this call would change to that pair.
        entityBuilder.id(1, 4588507354285370009L).lastPropertyId(27, 8662137929204042073L);
        // This single ID-flagged Long is the box key. ObjectBox matches properties by UID, so
        // keeping the ID and UID while renaming is read as a rename, while a new UID is read as a
        // new, empty property.
        entityBuilder.property("id", PropertyType.Long).id(1, 7662498813957433292L).flags(PropertyFlags.ID);
        // NOT_NULL | INDEXED ORs two flag bits into one int. The index gets its own ID pair, index
        // 1 here, and index IDs count upward across tables in the order they are defined, ending
        // at 53.
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 6940716146301988351L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(1, 9108796992218568967L);
        // clusterType is a Short, so the matching field must be a 16-bit value. It is indexed as
        // index 2, separately from clusterId rather than together with it.
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 1019150758364488713L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(2, 6150200309169175893L);
        entityBuilder.property("timeTag", PropertyType.Long).id(4, 3836129152067719652L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("sid", PropertyType.Long).id(5, 6898948745923192711L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(6, 8514453187698072951L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("ownerUid", PropertyType.Long).id(7, 5681584995171536178L).flags(PropertyFlags.NOT_NULL);
        // Only String columns carry no NOT_NULL flag and so may be null. Every numeric and Bool
        // column in this table is flagged NOT_NULL.
        entityBuilder.property("name", PropertyType.String).id(8, 3845520911171479001L);
        entityBuilder.property("pinyin", PropertyType.String).id(9, 7139067393854554883L);
        // attribute is a 64-bit Long here, while authType, memberCardPermission and
        // globalMemberSettings next to it are 32-bit Ints.
        entityBuilder.property("attribute", PropertyType.Long).id(10, 5973145787028011878L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("authType", PropertyType.Int).id(11, 2433915885670477064L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("memberCardPermission", PropertyType.Int).id(12, 5489615787318947686L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("globalMemberSettings", PropertyType.Int).id(13, 7798798649278769726L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("notice", PropertyType.String).id(14, 3949488313119456894L);
        entityBuilder.property("brief", PropertyType.String).id(15, 5158866034001445053L);
        entityBuilder.property("large", PropertyType.String).id(16, 537838362391016867L);
        entityBuilder.property("middle", PropertyType.String).id(17, 3661302371503569287L);
        entityBuilder.property("small", PropertyType.String).id(18, 3638395105990550297L);
        entityBuilder.property("sync", PropertyType.Bool).id(19, 8601349339649794733L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("syncMembers", PropertyType.Bool).id(20, 8476984830064498824L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("configTimeTag", PropertyType.Long).id(21, 6906820275057694810L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("alias", PropertyType.String).id(22, 7009284314057574719L);
        entityBuilder.property("msgSetting", PropertyType.Int).id(23, 3081871696043201708L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("msgFlags", PropertyType.Int).id(24, 7685526981486467221L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("extInfo", PropertyType.String).id(25, 7557967874383535145L);
        // Spelled readCursorMsgID with a capital D, unlike readCursorMsgId in IMConversationEntity
        // and ClusterSnapshotV2Entity. Each name must match its own entity's field exactly.
        entityBuilder.property("readCursorMsgID", PropertyType.Long).id(26, 1410464151241732031L).flags(PropertyFlags.NOT_NULL);
        // syncConfig holds property ID 27, the pair the lastPropertyId call points at.
        entityBuilder.property("syncConfig", PropertyType.Bool).id(27, 8662137929204042073L).flags(PropertyFlags.NOT_NULL);
        // entityDone closes this entity on the shared builder. It must run before the next define
        // method opens its own entity.
        entityBuilder.entityDone();
    }

    /**
     * 集群联系人表
     * 1. 存储集群联系人资料
     * @param modelBuilder 模型构造器
     */
    private static void defineClusterMemberEntity(ModelBuilder modelBuilder) {
        // Three separate single-column indexes, IDs 3 to 5, cover clusterId, clusterType and
        // memberUid. There is no composite or unique index, so the schema itself does not reject
        // two rows for the same member.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClusterMemberEntity");
        // Entity ID 2. lastPropertyId 21 repeats the pair of allowSpeakTime, the last column.
        entityBuilder.id(2, 1615315956290313766L).lastPropertyId(21, 5235181410808704876L);
        entityBuilder.property("id", PropertyType.Long).id(1, 8479493384388412685L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 8541731381065232563L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(3, 1482890767203294015L);
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 2089915282087636775L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(4, 6829787310817247584L);
        entityBuilder.property("memberUid", PropertyType.Long).id(4, 2392884118021380978L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(5, 8235269061280228139L);
        entityBuilder.property("avatar", PropertyType.String).id(5, 6875022489106255704L);
        entityBuilder.property("large", PropertyType.String).id(6, 50175800845769692L);
        entityBuilder.property("middle", PropertyType.String).id(7, 4830999417428857657L);
        entityBuilder.property("small", PropertyType.String).id(8, 7633563447172220710L);
        entityBuilder.property("timeTag", PropertyType.Long).id(9, 6012290842737421801L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(10, 5297642376748576725L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("nickName", PropertyType.String).id(11, 5747428637543721612L);
        entityBuilder.property("pinyin", PropertyType.String).id(12, 3524005428627859639L);
        entityBuilder.property("remark", PropertyType.String).id(13, 252001776721763603L);
        // identity, classIdentity and gender are Byte columns, so their fields must be byte-sized,
        // and values outside the byte range cannot be stored.
        entityBuilder.property("identity", PropertyType.Byte).id(14, 1481403698109235227L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("classIdentity", PropertyType.Byte).id(15, 3613107805874280146L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("settings", PropertyType.Int).id(16, 2165741047427867062L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("gender", PropertyType.Byte).id(17, 2331196625707632687L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("tel", PropertyType.String).id(18, 3225613381401706269L);
        entityBuilder.property("email", PropertyType.String).id(19, 1826456512054533920L);
        entityBuilder.property("comment", PropertyType.String).id(20, 7883534878991758753L);
        // allowSpeakTime is a 32-bit Int, unlike the 64-bit Long timeTag of the same row.
        entityBuilder.property("allowSpeakTime", PropertyType.Int).id(21, 5235181410808704876L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 联系人请求表
     * 1. 存储联系人请求列表
     * @param modelBuilder 模型构造器
     */
    private static void defineContactRequestEntity(ModelBuilder modelBuilder) {
        // Only sourceUid is indexed, as index 6. Queries on other columns such as status or type
        // have no index to use.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ContactRequestEntity");
        // Entity ID 3 with 11 properties. read, with ID 11, is the highest.
        entityBuilder.id(3, 7850344122159765552L).lastPropertyId(11, 8615046192464595955L);
        entityBuilder.property("id", PropertyType.Long).id(1, 58392400367427870L).flags(PropertyFlags.ID);
        entityBuilder.property("sourceUid", PropertyType.Long).id(2, 8728386304482102795L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(6, 2115746297490627622L);
        entityBuilder.property("timeTag", PropertyType.Long).id(3, 6693842311531982506L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(4, 4483792328716829971L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(5, 7651513882288919900L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("reqMsg", PropertyType.String).id(6, 272550271714331708L);
        // reqTimestamp and rspTimestamp are 32-bit Ints while timeTag is a 64-bit Long. Changing
        // either width means a new type for that property.
        entityBuilder.property("reqTimestamp", PropertyType.Int).id(7, 7320230669283625894L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("reqCount", PropertyType.Int).id(8, 5163256088826940548L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("rspMsg", PropertyType.String).id(9, 6168337180607889204L);
        entityBuilder.property("rspTimestamp", PropertyType.Int).id(10, 3954343771830638387L).flags(PropertyFlags.NOT_NULL);
        // read is stored as an Int, not a Bool, so the column is not limited to two values.
        entityBuilder.property("read", PropertyType.Int).id(11, 8615046192464595955L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 部门表
     * @param modelBuilder 模型构造器
     */
    private static void defineDepartmentEntity(ModelBuilder modelBuilder) {
        // Three indexes, IDs 7 to 9, cover tid, departmentId and parentId, so rows can be looked
        // up by any of them.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DepartmentEntity");
        // Entity ID 4. lastPropertyId 8 points at timestamp, the last column.
        entityBuilder.id(4, 332580217415576341L).lastPropertyId(8, 9011739764852010191L);
        entityBuilder.property("id", PropertyType.Long).id(1, 8363212951019044988L).flags(PropertyFlags.ID);
        entityBuilder.property("tid", PropertyType.Long).id(2, 1839008823927486710L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(7, 6790191164342019083L);
        entityBuilder.property("departmentId", PropertyType.Long).id(3, 957831362566886529L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(8, 6875796310528915405L);
        entityBuilder.property("departmentName", PropertyType.String).id(4, 603396705748150005L);
        entityBuilder.property("pinyin", PropertyType.String).id(5, 432038355360063772L);
        // parentId is a plain indexed Long, not a relation, which is consistent with
        // lastRelationId staying at zero. Walking the department tree means querying this column
        // repeatedly.
        entityBuilder.property("parentId", PropertyType.Long).id(6, 4229123749564146957L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(9, 8369287103522477741L);
        entityBuilder.property("sortNum", PropertyType.Int).id(7, 6339808537643690229L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("timestamp", PropertyType.Long).id(8, 9011739764852010191L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 员工表
     * @param modelBuilder 模型构造器
     */
    private static void defineStaffEntity(ModelBuilder modelBuilder) {
        // Four indexes, IDs 10 to 13, cover sid, departmentId, staffId and uid. account, name and
        // pinyin stay unindexed strings.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StaffEntity");
        // Entity ID 5. lastPropertyId 10 points at status.
        entityBuilder.id(5, 5905861527830923029L).lastPropertyId(10, 453579778606152419L);
        entityBuilder.property("id", PropertyType.Long).id(1, 7820287017939187142L).flags(PropertyFlags.ID);
        entityBuilder.property("sid", PropertyType.Long).id(2, 7972211135175439021L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(10, 2615500506337618469L);
        // departmentId is an independent column here. Nothing in the schema links it to the
        // departmentId of DepartmentEntity.
        entityBuilder.property("departmentId", PropertyType.Long).id(3, 3851918813521545562L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(11, 4065971971593056068L);
        entityBuilder.property("staffId", PropertyType.Long).id(4, 2977533238312657273L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(12, 3704589814602921648L);
        entityBuilder.property("uid", PropertyType.Long).id(5, 8716269435222586532L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(13, 6457615088806170535L);
        entityBuilder.property("account", PropertyType.String).id(6, 419491671771051246L);
        entityBuilder.property("name", PropertyType.String).id(7, 3287251375024615948L);
        entityBuilder.property("pinyin", PropertyType.String).id(8, 142735870086945831L);
        entityBuilder.property("timestamp", PropertyType.Long).id(9, 8645878185232368074L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(10, 453579778606152419L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 团队表
     * @param modelBuilder 模型构造器
     */
    private static void defineTeamEntity(ModelBuilder modelBuilder) {
        // Only tid is indexed, with index ID 14.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TeamEntity");
        // Entity ID 6 with seven properties, isDefault being the highest.
        entityBuilder.id(6, 647937530909761684L).lastPropertyId(7, 7835940778761741380L);
        entityBuilder.property("id", PropertyType.Long).id(1, 9176017853414451354L).flags(PropertyFlags.ID);
        entityBuilder.property("tid", PropertyType.Long).id(2, 5488541434325795893L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(14, 8030719310739964571L);
        entityBuilder.property("name", PropertyType.String).id(3, 3025705966559705024L);
        entityBuilder.property("pinyin", PropertyType.String).id(4, 3676358675443652930L);
        entityBuilder.property("status", PropertyType.Int).id(5, 1719066984177392130L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identity", PropertyType.Int).id(6, 1161285480929321622L).flags(PropertyFlags.NOT_NULL);
        // isDefault is stored as an Int, not a Bool, like identity and status beside it.
        entityBuilder.property("isDefault", PropertyType.Int).id(7, 7835940778761741380L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * IM 会话表
     * @param modelBuilder 模型构造器
     */
    private static void defineIMConversationEntity(ModelBuilder modelBuilder) {
        // Indexes 15 and 16 cover clusterId and clusterType as two separate single-column indexes.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IMConversationEntity");
        // Entity ID 7. lastPropertyId 17 points at readCursorMsgId.
        entityBuilder.id(7, 8096185926789001140L).lastPropertyId(17, 6500201207967051168L);
        entityBuilder.property("id", PropertyType.Long).id(1, 245554085146868702L).flags(PropertyFlags.ID);
        entityBuilder.property("clusterId", PropertyType.Long).id(2, 398451508824936415L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(15, 5462622764845483665L);
        entityBuilder.property("clusterType", PropertyType.Short).id(3, 5344255137859830227L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(16, 3514493539964375421L);
        entityBuilder.property("conversationType", PropertyType.Int).id(4, 6196290366260887182L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("clusterStatus", PropertyType.Int).id(5, 7016891830079913833L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("sid", PropertyType.Long).id(6, 5262698167163006292L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("title", PropertyType.String).id(7, 5459637116275565028L);
        entityBuilder.property("avatar", PropertyType.String).id(8, 5282225989027091246L);
        entityBuilder.property("ownerStatus", PropertyType.Int).id(9, 8293062032017654557L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("ownerSettings", PropertyType.Int).id(10, 2308406053107570982L).flags(PropertyFlags.NOT_NULL);
        // lastMsgId and lastDisplayableMsgId are two independent Long columns. Nothing in the
        // schema ties either one to a row of IMMessageEntity.
        entityBuilder.property("lastMsgId", PropertyType.Long).id(11, 6146295244351414015L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastDisplayableMsgId", PropertyType.Long).id(12, 4780419999730776520L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("displayableMsgNum", PropertyType.Int).id(13, 8734176223442957020L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("atMsgFlag", PropertyType.Long).id(14, 5754905938548375756L).flags(PropertyFlags.NOT_NULL);
        // timestamp is an Int here but a Long in IMMessageEntity, so values moved from messages
        // into this column must fit in 32 bits.
        entityBuilder.property("timestamp", PropertyType.Int).id(15, 7009880691914394096L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("msgFlags", PropertyType.Int).id(16, 6705084265132349345L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("readCursorMsgId", PropertyType.Long).id(17, 6500201207967051168L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * IM消息表
     * @param modelBuilder 模型构造器
     */
    private static void defineIMMessageEntity(ModelBuilder modelBuilder) {
        // Indexes 17 to 19 cover msgId, clusterId and clusterType. senderUid and timestamp have no
        // index.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IMMessageEntity");
        // Entity ID 8. lastPropertyId 13 points at isDeleted.
        entityBuilder.id(8, 4140649991606458348L).lastPropertyId(13, 4184134077342046219L);
        entityBuilder.property("id", PropertyType.Long).id(1, 8886013208723498681L).flags(PropertyFlags.ID);
        // msgId is indexed but not flagged unique, so the schema does not stop two rows sharing
        // one msgId. The box key is the separate id property.
        entityBuilder.property("msgId", PropertyType.Long).id(2, 8455512356297085134L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(17, 7920591575378712805L);
        entityBuilder.property("clusterId", PropertyType.Long).id(3, 8545092385580574960L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(18, 8011045079928008414L);
        entityBuilder.property("clusterType", PropertyType.Short).id(4, 650332703030218155L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(19, 7016831585260074829L);
        entityBuilder.property("senderUid", PropertyType.Long).id(5, 7319944869140030107L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("senderName", PropertyType.String).id(6, 6324650893912073759L);
        entityBuilder.property("atTargets", PropertyType.String).id(7, 7981374867542872303L);
        // elemType and elem are nullable strings. Any structure inside elem is invisible to the
        // schema and cannot be indexed.
        entityBuilder.property("elemType", PropertyType.String).id(8, 1220885837000826220L);
        entityBuilder.property("elem", PropertyType.String).id(9, 1892512371181374776L);
        entityBuilder.property("timestamp", PropertyType.Long).id(10, 246854830965209430L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("state", PropertyType.String).id(11, 6108671489799449207L);
        entityBuilder.property("isRead", PropertyType.Bool).id(12, 819931880189595046L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isDeleted", PropertyType.Bool).id(13, 4184134077342046219L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 房间成员表
     * @param modelBuilder 模型构造器
     */
    private static void defineRoomMemberEntity(ModelBuilder modelBuilder) {
        // Indexes 20 to 23 cover schoolId, courseId, classId and memberUid, one column each.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RoomMemberEntity");
        // Entity ID 9 with 25 properties, the same count as ClassEntity. isHandUp, with ID 25, is
        // the highest.
        entityBuilder.id(9, 1376720189164064011L).lastPropertyId(25, 1669233585660199457L);
        entityBuilder.property("id", PropertyType.Long).id(1, 1743798739195632537L).flags(PropertyFlags.ID);
        entityBuilder.property("schoolId", PropertyType.Long).id(2, 2316566111789238252L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(20, 5601623649575252207L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 2978543946543419102L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(21, 5459117571236351371L);
        entityBuilder.property("classId", PropertyType.Long).id(4, 5763177645549252902L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(22, 1267325058643390834L);
        entityBuilder.property("memberUid", PropertyType.Long).id(5, 8190744577974195201L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(23, 1917253540034268285L);
        entityBuilder.property("online", PropertyType.Int).id(6, 6506350002337101067L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identity", PropertyType.Int).id(7, 2810129596250553609L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("groupId", PropertyType.Int).id(8, 7480072594345371873L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("role", PropertyType.Int).id(9, 3097391417630636914L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("invisible", PropertyType.Int).id(10, 1805104800126556032L).flags(PropertyFlags.NOT_NULL);
        // plannedGroupId, plannedRole and plannedInvisible are Int columns separate from groupId,
        // role and invisible, so a row holds both sets at once.
        entityBuilder.property("plannedGroupId", PropertyType.Int).id(11, 2524074725579715780L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("plannedRole", PropertyType.Int).id(12, 4392657538523805320L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("plannedInvisible", PropertyType.Int).id(13, 8301595513171921974L).flags(PropertyFlags.NOT_NULL);
        // equipments and flags are 64-bit Longs, while most other numeric columns in this table
        // are 32-bit Ints.
        entityBuilder.property("equipments", PropertyType.Long).id(14, 2847761742345106963L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("alias", PropertyType.String).id(15, 3985848899829380553L);
        entityBuilder.property("clusterName", PropertyType.String).id(16, 674118249567002059L);
        entityBuilder.property("nickname", PropertyType.String).id(17, 1814368146003334517L);
        entityBuilder.property("mobile", PropertyType.String).id(18, 4341245261413462801L);
        entityBuilder.property("clientType", PropertyType.Int).id(19, 5602333144722032467L).flags(PropertyFlags.NOT_NULL);
        // clientOSFlag is a Byte, the narrowest numeric column in this table.
        entityBuilder.property("clientOSFlag", PropertyType.Byte).id(20, 2475915587215356457L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("flags", PropertyType.Long).id(21, 8458835182559633815L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("stageTime", PropertyType.Int).id(22, 4904953530201398101L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("allowEnterTime", PropertyType.Int).id(23, 836767707923999166L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("awardNum", PropertyType.Int).id(24, 8012885657633332244L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isHandUp", PropertyType.Bool).id(25, 1669233585660199457L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 班级表
     * @param modelBuilder 模型构造器
     */
    private static void defineClassEntity(ModelBuilder modelBuilder) {
        // Indexes 24 to 26 cover sid, courseId and cid. teacherUid and startTime are not indexed.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClassEntity");
        // Entity ID 10. lastPropertyId 25 points at syncTime.
        entityBuilder.id(10, 8388934545540172628L).lastPropertyId(25, 5459290194822944184L);
        entityBuilder.property("id", PropertyType.Long).id(1, 7111428862424643150L).flags(PropertyFlags.ID);
        entityBuilder.property("sid", PropertyType.Long).id(2, 2298220163196433548L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(24, 2362085252359696745L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 6313012141211578389L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(25, 3063246672319833015L);
        entityBuilder.property("cid", PropertyType.Long).id(4, 6735284349733857847L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(26, 8649986046960986443L);
        entityBuilder.property("timeTag", PropertyType.Long).id(5, 2542907661710728702L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(6, 5938630291863863565L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(7, 1724551257739256533L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("classIndex", PropertyType.Int).id(8, 5030415145589326937L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("classAttr", PropertyType.Long).id(9, 6290994576211951397L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("startTime", PropertyType.Long).id(10, 6172989189535632046L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("studyType", PropertyType.Int).id(11, 4378739492236691183L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("prelectTimeLength", PropertyType.Int).id(12, 423758927790032959L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("prelectResult", PropertyType.Int).id(13, 8737959856982249399L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("teacherUid", PropertyType.Long).id(14, 8061974377822228306L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("teacherName", PropertyType.String).id(15, 2995497997383632008L);
        entityBuilder.property("className", PropertyType.String).id(16, 533373387851261841L);
        entityBuilder.property("photoUrl", PropertyType.String).id(17, 1793573728268835808L);
        entityBuilder.property("notice", PropertyType.String).id(18, 3889219223513300710L);
        entityBuilder.property("brief", PropertyType.String).id(19, 879545958442593125L);
        // userSettings is a single nullable string, so any fields inside it cannot be queried or
        // indexed on their own.
        entityBuilder.property("userSettings", PropertyType.String).id(20, 1421145056585392938L);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(21, 8407888158528838581L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identity", PropertyType.Int).id(22, 85909236614601603L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("released", PropertyType.Int).id(23, 783094886860379141L).flags(PropertyFlags.NOT_NULL);
        // sync and syncTime are the last two columns, a Bool and a Long, both NOT_NULL.
        entityBuilder.property("sync", PropertyType.Bool).id(24, 3644013865489637819L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("syncTime", PropertyType.Long).id(25, 5459290194822944184L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 班级成员表
     * @param modelBuilder 模型构造器
     */
    private static void defineClassMemberEntity(ModelBuilder modelBuilder) {
        // Like RoomMemberEntity, it indexes schoolId, courseId, classId and memberUid, here with
        // index IDs 27 to 30.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClassMemberEntity");
        // Entity ID 11. lastPropertyId 11 points at avatar, the last of eleven properties.
        entityBuilder.id(11, 5186395920084860244L).lastPropertyId(11, 743975344775702069L);
        entityBuilder.property("id", PropertyType.Long).id(1, 1874024086326832713L).flags(PropertyFlags.ID);
        entityBuilder.property("schoolId", PropertyType.Long).id(2, 6370903168170474626L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(27, 3982215271065033627L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 1752134676943770332L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(28, 2882646033353237220L);
        entityBuilder.property("classId", PropertyType.Long).id(4, 4147773955703061766L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(29, 2986918049941515385L);
        entityBuilder.property("memberUid", PropertyType.Long).id(5, 2192020385232956560L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(30, 6482833194497718651L);
        entityBuilder.property("timeTag", PropertyType.Long).id(6, 5849443437004109769L).flags(PropertyFlags.NOT_NULL);
        // identity and released are Bytes here but Ints in ClassEntity, so copying a value from
        // there narrows it to a byte.
        entityBuilder.property("identity", PropertyType.Byte).id(7, 6996706551963150358L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("released", PropertyType.Byte).id(8, 809669491320020500L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("name", PropertyType.String).id(9, 7539556299829008124L);
        entityBuilder.property("nickName", PropertyType.String).id(10, 4136154604655540286L);
        entityBuilder.property("avatar", PropertyType.String).id(11, 743975344775702069L);
        entityBuilder.entityDone();
    }

    /**
     * 班级点播表
     * @param modelBuilder 模型构造器
     */
    private static void defineClassVodEntity(ModelBuilder modelBuilder) {
        // Indexes 31 to 33 cover sid, courseId and cid, the same key columns indexed in
        // ClassEntity.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClassVodEntity");
        // Entity ID 12 with nine properties, sync being the highest.
        entityBuilder.id(12, 8155067787426697245L).lastPropertyId(9, 1931790962523034667L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3227048310708328903L).flags(PropertyFlags.ID);
        entityBuilder.property("sid", PropertyType.Long).id(2, 4364495406569921302L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(31, 7405572548887869857L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 4055927213288575290L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(32, 7968325801077765017L);
        entityBuilder.property("cid", PropertyType.Long).id(4, 1341632767589569551L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(33, 5600026944992394816L);
        entityBuilder.property("timeTag", PropertyType.Long).id(5, 7131309642974450556L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("activity", PropertyType.Int).id(6, 3894015359024184245L).flags(PropertyFlags.NOT_NULL);
        // upload and download are nullable strings with no index.
        entityBuilder.property("upload", PropertyType.String).id(7, 1300622118051865352L);
        entityBuilder.property("download", PropertyType.String).id(8, 3631857306035285513L);
        entityBuilder.property("sync", PropertyType.Bool).id(9, 1931790962523034667L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 课程表
     * @param modelBuilder 模型构造器
     */
    private static void defineCourseEntity(ModelBuilder modelBuilder) {
        // Four indexes, IDs 34 to 37, cover timeTag and masterUid as well as sid and courseId.
        // This is one of two tables, with SchoolEntity, whose timeTag is indexed.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CourseEntity");
        // Entity ID 13. lastPropertyId 24 points at syncTime.
        entityBuilder.id(13, 5543099604331015154L).lastPropertyId(24, 5094058076322448549L);
        entityBuilder.property("id", PropertyType.Long).id(1, 7326407433184228744L).flags(PropertyFlags.ID);
        entityBuilder.property("sid", PropertyType.Long).id(2, 3064837066539244058L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(34, 8383486226333865670L);
        entityBuilder.property("courseId", PropertyType.Long).id(3, 8042468733255920336L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(35, 1528341131257792243L);
        entityBuilder.property("timeTag", PropertyType.Long).id(4, 890477718150565426L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(36, 6299621167443339531L);
        entityBuilder.property("masterUid", PropertyType.Long).id(5, 4628365592023649182L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(37, 3632699266777335385L);
        entityBuilder.property("status", PropertyType.Int).id(6, 1790216755525681346L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(7, 1483603073294876065L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("attribute", PropertyType.Int).id(8, 7263597162339066583L).flags(PropertyFlags.NOT_NULL);
        // expiryTime is a 32-bit Int, while createTime further down is a 64-bit Long.
        entityBuilder.property("expiryTime", PropertyType.Int).id(9, 2434890684529848557L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("courseName", PropertyType.String).id(10, 5649134758616044941L);
        entityBuilder.property("courseNamePinYin", PropertyType.String).id(11, 2476774197447302453L);
        entityBuilder.property("autoTeacherUid", PropertyType.Long).id(12, 1115038736113959611L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("autoTeacherName", PropertyType.String).id(13, 5920771956327693775L);
        entityBuilder.property("photoUrl", PropertyType.String).id(14, 4420244981797180485L);
        entityBuilder.property("brief", PropertyType.String).id(15, 8792815759189270726L);
        entityBuilder.property("createTime", PropertyType.Long).id(16, 124855946603284855L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("courseware", PropertyType.String).id(17, 6610060290458885048L);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(18, 8377158011625749087L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("autoPayIdentity", PropertyType.Int).id(19, 2563098506536953994L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("released", PropertyType.Int).id(20, 2380867441236218812L).flags(PropertyFlags.NOT_NULL);
        // master and expired are Int columns separate from masterUid and expiryTime above.
        entityBuilder.property("master", PropertyType.Int).id(21, 4323098176346144352L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("expired", PropertyType.Int).id(22, 9013605504716115191L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("sync", PropertyType.Bool).id(23, 649586697833243832L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("syncTime", PropertyType.Long).id(24, 5094058076322448549L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 学校表
     * @param modelBuilder 模型构造器
     */
    private static void defineSchoolEntity(ModelBuilder modelBuilder) {
        // Two indexes, 38 and 39, cover sid and timeTag.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SchoolEntity");
        // Entity ID 14 with 15 properties, ending at createTime.
        entityBuilder.id(14, 5573909046429570032L).lastPropertyId(15, 7532493059214590113L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3247766357403752925L).flags(PropertyFlags.ID);
        entityBuilder.property("sid", PropertyType.Long).id(2, 868801514539190334L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(38, 5241318599930549634L);
        entityBuilder.property("timeTag", PropertyType.Long).id(3, 8381405197429773006L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(39, 8125987449714536040L);
        entityBuilder.property("status", PropertyType.Int).id(4, 6405213122770215985L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(5, 4122186944749046713L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("authentication", PropertyType.Int).id(6, 8094248005372989952L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("attribute", PropertyType.Int).id(7, 8500619301023073389L).flags(PropertyFlags.NOT_NULL);
        // ownerTrueName, ownerIDCard and ownerMobile are plain nullable strings with no index or
        // flag.
        entityBuilder.property("ownerTrueName", PropertyType.String).id(8, 2098073809065202710L);
        entityBuilder.property("ownerIDCard", PropertyType.String).id(9, 9167214317502977680L);
        entityBuilder.property("ownerMobile", PropertyType.String).id(10, 4302262014692026537L);
        entityBuilder.property("name", PropertyType.String).id(11, 7566358226800520649L);
        entityBuilder.property("photoUrl", PropertyType.String).id(12, 457012865832258333L);
        entityBuilder.property("notice", PropertyType.String).id(13, 3694833424361599037L);
        entityBuilder.property("brief", PropertyType.String).id(14, 1603218056782996190L);
        entityBuilder.property("createTime", PropertyType.Long).id(15, 7532493059214590113L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 集群V2快照表
     * @param modelBuilder 模型构造器
     */
    private static void defineClusterSnapshotV2Entity(ModelBuilder modelBuilder) {
        // The three snapshot tables declare their id property last, with the highest property ID.
        // The ID flag marks the key, not its position or the number 1.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ClusterSnapshotV2Entity");
        // Entity ID 15. lastPropertyId 16 is the id property itself.
        entityBuilder.id(15, 537055590759570499L).lastPropertyId(16, 2377166389347594348L);
        // clusterId and clusterType get indexes 40 and 41. They are indexed in ClusterEntity and
        // IMConversationEntity too, but each index belongs only to its own table.
        entityBuilder.property("clusterId", PropertyType.Long).id(1, 2600795593234109867L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(40, 6246146528233092062L);
        entityBuilder.property("clusterType", PropertyType.Short).id(2, 1806856322039556263L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(41, 2096831032482179345L);
        entityBuilder.property("flags", PropertyType.Int).id(3, 2848557906891152939L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("infoTimeTag", PropertyType.Long).id(4, 5562879027791174188L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(5, 7465145401743340483L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("configTimeTag", PropertyType.Long).id(6, 4308561932595561206L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("readCursorMsgId", PropertyType.Long).id(7, 6575709273453099734L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastMsgId", PropertyType.Long).id(8, 3703293038080065285L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("displayableMsgNum", PropertyType.Int).id(9, 6192766686801117573L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("atMsgFlag", PropertyType.Long).id(10, 2894244406034029387L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastDisplayableMsgId", PropertyType.Long).id(11, 1086114762592911966L).flags(PropertyFlags.NOT_NULL);
        // lastDisplayableMsgSourceUid, lastMsgType, lastDisplayableMsg and its timestamp sit
        // directly in this row, so reading them needs no lookup in IMMessageEntity.
        entityBuilder.property("lastDisplayableMsgSourceUid", PropertyType.Long).id(12, 6413829440599711271L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastMsgType", PropertyType.String).id(13, 200478574619318421L);
        entityBuilder.property("lastDisplayableMsg", PropertyType.String).id(14, 1225339425356247461L);
        // This timestamp is a 32-bit Int, unlike the Long timestamp of IMMessageEntity.
        entityBuilder.property("lastDisplayableMsgTimestamp", PropertyType.Int).id(15, 586751719030749790L).flags(PropertyFlags.NOT_NULL);
        // The ID-flagged key holds property ID 16, the pair the lastPropertyId call above points
        // at.
        entityBuilder.property("id", PropertyType.Long).id(16, 2377166389347594348L).flags(PropertyFlags.ID);
        entityBuilder.entityDone();
    }

    /**
     * 课程V2快照表
     * @param modelBuilder 模型构造器
     */
    private static void defineCourseSnapshotV2Entity(ModelBuilder modelBuilder) {
        // Indexes 42 and 43 cover sid and courseId.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CourseSnapshotV2Entity");
        // Entity ID 16. Property ID 9, the highest, is the id key declared last.
        entityBuilder.id(16, 2718873787763218702L).lastPropertyId(9, 1919906428146983670L);
        entityBuilder.property("sid", PropertyType.Long).id(1, 3911431293259215718L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(42, 689712006914259893L);
        entityBuilder.property("courseId", PropertyType.Long).id(2, 1322840349891417457L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(43, 6404316991279859788L);
        entityBuilder.property("flags", PropertyType.Int).id(3, 5498060690890998357L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("infoTimeTag", PropertyType.Long).id(4, 449783691459979639L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(5, 7998473225816597598L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(6, 7945214235140058537L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(7, 6132749896482275352L).flags(PropertyFlags.NOT_NULL);
        // autoPayIdentity is an Int and identityTimeTag a Long, the same types these columns have
        // in CourseEntity.
        entityBuilder.property("autoPayIdentity", PropertyType.Int).id(8, 7780352914193149445L).flags(PropertyFlags.NOT_NULL);
        // As in the other snapshot tables, id comes last and carries the highest property ID.
        entityBuilder.property("id", PropertyType.Long).id(9, 1919906428146983670L).flags(PropertyFlags.ID);
        entityBuilder.entityDone();
    }

    /**
     * 课时V2快照表
     * @param modelBuilder 模型构造器
     */
    private static void defineLessonSnapshotV2Entity(ModelBuilder modelBuilder) {
        // Indexes 44 to 46 cover sid, courseId and cid.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LessonSnapshotV2Entity");
        // Entity ID 17. id holds property ID 13, the highest.
        entityBuilder.id(17, 2029616703409196256L).lastPropertyId(13, 4036332915104337711L);
        entityBuilder.property("sid", PropertyType.Long).id(1, 5007070822148714052L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(44, 8571566282364932727L);
        entityBuilder.property("courseId", PropertyType.Long).id(2, 883129704121848852L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(45, 5759660410867433565L);
        entityBuilder.property("cid", PropertyType.Long).id(3, 8966551406667298147L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(46, 251867326759858523L);
        entityBuilder.property("flags", PropertyType.Int).id(4, 7211759856879399617L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("infoTimeTag", PropertyType.Long).id(5, 2597100002862550779L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("type", PropertyType.Int).id(6, 7215296089596773180L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("status", PropertyType.Int).id(7, 8835341333750502868L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("prelectStatus", PropertyType.Int).id(8, 3947188249181841442L).flags(PropertyFlags.NOT_NULL);
        // startTime is an Int here but a Long in ClassEntity.
        entityBuilder.property("startTime", PropertyType.Int).id(9, 2925174266500427957L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("vodTimeTag", PropertyType.Long).id(10, 5015427227114036106L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identityTimeTag", PropertyType.Long).id(11, 8023721801833255154L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("identity", PropertyType.Int).id(12, 8558749054504809997L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("id", PropertyType.Long).id(13, 4036332915104337711L).flags(PropertyFlags.ID);
        entityBuilder.entityDone();
    }

    /**
     * 本机联系人表
     * 1. 存储联系人资料
     * @param modelBuilder 模型构造器
     */
    private static void defineLocalContactEntity(ModelBuilder modelBuilder) {
        // Combines a value index on uid, ID 47, with hash indexes on phone and contactId, IDs 48
        // and 49.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("LocalContactEntity");
        // Entity ID 18 with 13 properties. isRequest, with ID 13, is the highest.
        entityBuilder.id(18, 3587775904790129320L).lastPropertyId(13, 5053894755385337502L);
        entityBuilder.property("id", PropertyType.Long).id(1, 4400952236111806724L).flags(PropertyFlags.ID);
        entityBuilder.property("uid", PropertyType.Long).id(2, 3418021586745314485L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(47, 196917402280855222L);
        // INDEX_HASH indexes a hash of the string rather than the full value. This keeps the index
        // small and suits exact-match lookups, and phone has no NOT_NULL flag, so it may be null.
        entityBuilder.property("phone", PropertyType.String).id(3, 7697232763822822017L).flags(PropertyFlags.INDEX_HASH).indexId(48, 6733094243869850710L);
        entityBuilder.property("contactId", PropertyType.String).id(4, 6984187071322680439L).flags(PropertyFlags.INDEX_HASH).indexId(49, 8457988092318607396L);
        entityBuilder.property("nickname", PropertyType.String).id(5, 1558932133740263940L);
        entityBuilder.property("nicknamePY", PropertyType.String).id(6, 8302352041869141172L);
        // nickname, name and their PY and PYH columns are six separate nullable strings. The
        // schema does not derive one from another.
        entityBuilder.property("nicknamePYH", PropertyType.String).id(7, 665486638690228152L);
        entityBuilder.property("name", PropertyType.String).id(8, 1824189718970419495L);
        entityBuilder.property("namePY", PropertyType.String).id(9, 5872209533086002770L);
        entityBuilder.property("namePYH", PropertyType.String).id(10, 7392603751191214477L);
        entityBuilder.property("avatar", PropertyType.String).id(11, 7492319592715096219L);
        // isSend and isRequest are NOT_NULL Bool columns.
        entityBuilder.property("isSend", PropertyType.Bool).id(12, 5898367424388673454L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isRequest", PropertyType.Bool).id(13, 5053894755385337502L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 用户配置表
     * @param modelBuilder 模型构造器
     */
    private static void defineUserConfigEntity(ModelBuilder modelBuilder) {
        // Only uid is indexed, as index 50.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserConfigEntity");
        // Entity ID 19 with six properties, ending at cloudDiskId.
        entityBuilder.id(19, 5137501690210150516L).lastPropertyId(6, 1376714809594986745L);
        entityBuilder.property("id", PropertyType.Long).id(1, 871938489977249299L).flags(PropertyFlags.ID);
        entityBuilder.property("uid", PropertyType.Long).id(2, 7173590335419214298L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(50, 5707353271608855194L);
        entityBuilder.property("timeTag", PropertyType.Long).id(3, 4785462361026542795L).flags(PropertyFlags.NOT_NULL);
        // contactAuth and passwordStrength are Byte columns, so their fields must be byte-sized.
        entityBuilder.property("contactAuth", PropertyType.Byte).id(4, 7058034010766177809L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("passwordStrength", PropertyType.Byte).id(5, 8978061232838123185L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("cloudDiskId", PropertyType.Long).id(6, 1376714809594986745L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    /**
     * 用户通用表
     * @param modelBuilder 模型构造器
     */
    private static void defineUserGeneralEntity(ModelBuilder modelBuilder) {
        // uid gets a value index, ID 51, and loginMobile further down gets a hash index, ID 52.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserGeneralEntity");
        // Entity ID 20. small, with ID 12, is the highest property.
        entityBuilder.id(20, 5899880337845388173L).lastPropertyId(12, 2795979022137838918L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3559087112154046790L).flags(PropertyFlags.ID);
        entityBuilder.property("uid", PropertyType.Long).id(2, 44235554037800851L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(51, 2685538196700883305L);
        entityBuilder.property("timeTag", PropertyType.Long).id(3, 2756419646202357363L).flags(PropertyFlags.NOT_NULL);
        // loginMobile uses INDEX_HASH like the string indexes of LocalContactEntity, and has no
        // NOT_NULL flag, so it may be null.
        entityBuilder.property("loginMobile", PropertyType.String).id(4, 6562608915282905019L).flags(PropertyFlags.INDEX_HASH).indexId(52, 6343713777740121066L);
        entityBuilder.property("nickName", PropertyType.String).id(5, 5955805554052449288L);
        entityBuilder.property("gender", PropertyType.Byte).id(6, 2993914463643761091L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("birthday", PropertyType.String).id(7, 6452274974654678897L);
        entityBuilder.property("location", PropertyType.String).id(8, 2381058335325774131L);
        entityBuilder.property("sign", PropertyType.String).id(9, 2959416377189462951L);
        entityBuilder.property("large", PropertyType.String).id(10, 7869404320983945555L);
        entityBuilder.property("middle", PropertyType.String).id(11, 6262883428536143803L);
        entityBuilder.property("small", PropertyType.String).id(12, 2795979022137838918L);
        entityBuilder.entityDone();
    }

    /**
     * 用户通用任务表
     * @param modelBuilder 模型构造器
     */
    private static void defineUserGeneralTaskEntity(ModelBuilder modelBuilder) {
        // The last table defined. Its entity ID 21 and its userId index, ID 53, are the pairs
        // buildModel passes to lastEntityId and lastIndexId.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserGeneralTaskEntity");
        // The entity UID here equals the UID in the lastEntityId call. lastPropertyId 4 points at
        // request.
        entityBuilder.id(21, 9027544476652865212L).lastPropertyId(4, 6512969195908781603L);
        entityBuilder.property("id", PropertyType.Long).id(1, 3797041952526471726L).flags(PropertyFlags.ID);
        // Named userId, unlike the uid column in the other user tables, so queries must use this
        // exact name.
        entityBuilder.property("userId", PropertyType.Long).id(2, 686634700900053453L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(53, 5171499507884583283L);
        entityBuilder.property("timeTag", PropertyType.Long).id(3, 1791186422449924677L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("request", PropertyType.Int).id(4, 6512969195908781603L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    //endregion Model定义 end

}
