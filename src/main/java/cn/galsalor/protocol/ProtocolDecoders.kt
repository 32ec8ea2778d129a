package cn.galsalor.protocol

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterMemberInfoResponse
import cn.galsalor.protocol.cluster.ClusterUserConfigUpdateReply
import cn.galsalor.protocol.cluster.ClusterListResponse
import cn.galsalor.protocol.cluster.ClusterAdminInfoResult
import cn.galsalor.protocol.cluster.ClusterFuseResponse
import cn.galsalor.protocol.cluster.ClusterFuseDetailResponse
import cn.galsalor.protocol.snapshot.ClusterSnapResponse
import cn.galsalor.protocol.packet.UserListReply
import cn.galsalor.protocol.packet.ProfileQueryReply
import cn.galsalor.protocol.auth.ClientClassRoomStatusChangedNotify
import cn.galsalor.protocol.auth.DeviceLoginStatusChangedNotify
import cn.galsalor.protocol.auth.ForceTheSpecifiedDeviceToExit
import cn.galsalor.protocol.auth.GetUserLoginClientList
import cn.galsalor.protocol.auth.GetUserLoginClientListNew
import cn.galsalor.protocol.auth.GuestLoginReceived
import cn.galsalor.protocol.auth.LoginInfoChangedNotify
import cn.galsalor.protocol.auth.LoginInfoReceived
import cn.galsalor.protocol.auth.LoginReceivedBody
import cn.galsalor.protocol.auth.OfflineNotify
import cn.galsalor.protocol.auth.UpdateAccountReceived
import cn.galsalor.protocol.auth.UpdateAuthTicketReceived
import cn.galsalor.protocol.auth.UpdateLoginMobileReceived
import cn.galsalor.protocol.basic.AllAccessServiceReceived
import cn.galsalor.protocol.basic.BindDeviceTokenReceived
import cn.galsalor.protocol.basic.CheckInReceivedBody
import cn.galsalor.protocol.basic.CustomMessageReceived
import cn.galsalor.protocol.basic.MaintenanceInfoReceived
import cn.galsalor.protocol.basic.SearchDeviceTokenReceived
import cn.galsalor.protocol.basic.SearchPushConfigReceived
import cn.galsalor.protocol.basic.ServiceNameReceivedBody
import cn.galsalor.protocol.basic.ServiceTimeReceived
import cn.galsalor.protocol.basic.SwitchAccessServerNotify
import cn.galsalor.protocol.basic.SystemCustomMessageNotify
import cn.galsalor.protocol.basic.UnBindDeviceTokenReceived
import cn.galsalor.protocol.basic.UploadImageNotify
import cn.galsalor.protocol.basic.UploadImageReceived
import cn.galsalor.protocol.basic.UserDisturbReceived
import cn.galsalor.protocol.cluster.OperationResultBody
import cn.galsalor.protocol.cluster.UidListResultBody
import cn.galsalor.protocol.cluster.ClusterInfoReplyBody
import cn.galsalor.protocol.cluster.ClusterInfoResultBody
import cn.galsalor.protocol.cluster.UpdateNoticeResponse
import cn.galsalor.protocol.cluster.ClusterInfoResult
import cn.galsalor.protocol.cluster.UpdateBriefResponse
import cn.galsalor.protocol.cluster.ClusterInfoBody
import cn.galsalor.protocol.cluster.ClusterMembersReplyBody
import cn.galsalor.protocol.cluster.GroupStateBody
import cn.galsalor.protocol.cluster.ClusterCreateAckBody
import cn.galsalor.protocol.cluster.ClusterIdsResponse
import cn.galsalor.protocol.cluster.ClusterIgnoredResponse
import cn.galsalor.protocol.cluster.UpdateAuthTypeResponse
import cn.galsalor.protocol.cluster.ClusterMemberListResponse
import cn.galsalor.protocol.cluster.ClusterMemberResponse
import cn.galsalor.protocol.cluster.ClusterMessageNotice
import cn.galsalor.protocol.cluster.ClusterOperationNotice
import cn.galsalor.protocol.cluster.ClusterOperationResponse
import cn.galsalor.protocol.cluster.ClusterOperationResult
import cn.galsalor.protocol.cluster.ClusterResultResponse
import cn.galsalor.protocol.cluster.ClusterSnapshotResponse
import cn.galsalor.protocol.cluster.ClusterSourceResponse
import cn.galsalor.protocol.cluster.ClusterStateResult
import cn.galsalor.protocol.cluster.ClusterTextMessage
import cn.galsalor.protocol.cluster.EnrollmentApplyListResponse
import cn.galsalor.protocol.cluster.IdListResponse
import cn.galsalor.protocol.cluster.MemberEntriesResponse
import cn.galsalor.protocol.cluster.MemberInfoResponse
import cn.galsalor.protocol.cluster.MemberListResponse
import cn.galsalor.protocol.cluster.MemberUidsResponse
import cn.galsalor.protocol.liveroom.AntMoveReceivedBody
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeReceived
import cn.galsalor.protocol.liveroom.ClassAttributeChangeNotify
import cn.galsalor.protocol.liveroom.ClassRoomTimeChangeNotify
import cn.galsalor.protocol.liveroom.CollectDataNotify
import cn.galsalor.protocol.liveroom.ConnectExceptionNotify
import cn.galsalor.protocol.liveroom.ConnectInspectReceived
import cn.galsalor.protocol.liveroom.ConnectMediaServerReceived
import cn.galsalor.protocol.liveroom.CopyGroupMoleDataNotify
import cn.galsalor.protocol.liveroom.CopyGroupMoleDataReceived
import cn.galsalor.protocol.liveroom.DoubleTBannedReceivedBody
import cn.galsalor.protocol.liveroom.DoubleTResetNotify
import cn.galsalor.protocol.liveroom.DoubleTResetReceivedBody
import cn.galsalor.protocol.liveroom.EnterRoomCompleteReceivedBody
import cn.galsalor.protocol.liveroom.EnterRoomNotify
import cn.galsalor.protocol.liveroom.EnterRoomReceived
import cn.galsalor.protocol.liveroom.EnterRoomTimeReceivedBody
import cn.galsalor.protocol.liveroom.ExitRoomNotify
import cn.galsalor.protocol.liveroom.ForceQuitRoomReceived
import cn.galsalor.protocol.liveroom.GlobalMoleFootpathReceived
import cn.galsalor.protocol.liveroom.GlobalMolePaletteReceived
import cn.galsalor.protocol.liveroom.GroupChangeNotify
import cn.galsalor.protocol.liveroom.GroupTransparentCustomMessageReceived
import cn.galsalor.protocol.liveroom.KickOutRoomMemberReceived
import cn.galsalor.protocol.liveroom.LiveAudioReceived
import cn.galsalor.protocol.liveroom.LiveVideoReceived
import cn.galsalor.protocol.liveroom.MediaNetAddressReceived
import cn.galsalor.protocol.liveroom.MediaServerNameReceived
import cn.galsalor.protocol.liveroom.MoleFootPathReceived
import cn.galsalor.protocol.liveroom.MolePaletteReceived
import cn.galsalor.protocol.liveroom.MultiScreenControlSignalReceived
import cn.galsalor.protocol.liveroom.MultiScreenDataAckNotify
import cn.galsalor.protocol.liveroom.MultiScreenDataTransReceived
import cn.galsalor.protocol.liveroom.MultiScreenDescNotify
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsReceived
import cn.galsalor.protocol.liveroom.NewEnterRoomCompleteReceivedBody
import cn.galsalor.protocol.liveroom.RetransmitReceived
import cn.galsalor.protocol.liveroom.RoomAllMediaServerInfoReceived
import cn.galsalor.protocol.liveroom.RoomCustomMessageReceived
import cn.galsalor.protocol.liveroom.RoomEmotionMessageReceived
import cn.galsalor.protocol.liveroom.RoomFlagsChangeNotify
import cn.galsalor.protocol.liveroom.RoomMediaServerInfoReceived
import cn.galsalor.protocol.liveroom.RoomMessageReceiveAckNotify
import cn.galsalor.protocol.liveroom.RoomStateChangedNotify
import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfoReceived
import cn.galsalor.protocol.liveroom.RoomTextMessageReceived
import cn.galsalor.protocol.liveroom.RoomVerifyReceived
import cn.galsalor.protocol.liveroom.SetNotReceivingCommandReceived
import cn.galsalor.protocol.liveroom.SettingRoomFlagsReceived
import cn.galsalor.protocol.liveroom.UpdateAutoSettingFlagNotify
import cn.galsalor.protocol.liveroom.UpdateDefaultSettingsReceived
import cn.galsalor.protocol.liveroom.UpdateMemberAliasNotify
import cn.galsalor.protocol.liveroom.UpdateMemberAliasReceived
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsNotify
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsReceived
import cn.galsalor.protocol.liveroom.UpdateMemberNicknameNotify
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsReceived
import cn.galsalor.protocol.liveroom.UpdatePrivateCourseWareNotify
import cn.galsalor.protocol.liveroom.UpdatePublicCourseWareNotify
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify
import cn.galsalor.protocol.liveroom.UpdateRoomMaxNumNotify
import cn.galsalor.protocol.liveroom.UpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.UserSwitchGroupNotifyReceived
import cn.galsalor.protocol.packet.ConfigInfoReply
import cn.galsalor.protocol.packet.ConfigPushReply
import cn.galsalor.protocol.packet.GetConfigReply
import cn.galsalor.protocol.packet.QueryConfigReply
import cn.galsalor.protocol.packet.SetConfigReply
import cn.galsalor.protocol.packet.TargetTimestampReply
import cn.galsalor.protocol.packet.TimeTagListReply
import cn.galsalor.protocol.packet.UserAvatarReply
import cn.galsalor.protocol.packet.UserPrivacyListReply
import cn.galsalor.protocol.packet.UserStatusReply
import cn.galsalor.protocol.school.AddClassNotify
import cn.galsalor.protocol.school.AddMultipleClassNotify
import cn.galsalor.protocol.school.AllSchoolInfoReceived
import cn.galsalor.protocol.school.AppointedSchoolAssistantNotify
import cn.galsalor.protocol.school.BatchClassVodInfoReceivedBody
import cn.galsalor.protocol.school.BatchCourseInfoReceivedBody
import cn.galsalor.protocol.school.BatchLessonInfoReceivedBody
import cn.galsalor.protocol.school.BecomeClassTheLecturerNotify
import cn.galsalor.protocol.school.BecomeTeacherNotify
import cn.galsalor.protocol.school.CancelSchoolAssistantNotify
import cn.galsalor.protocol.school.ClassAutomaticBuyNotify
import cn.galsalor.protocol.school.ClassEncryptionStringNumberReceivedBody
import cn.galsalor.protocol.school.ClassInfoReceivedBody
import cn.galsalor.protocol.school.ClassRelationReceived
import cn.galsalor.protocol.school.ClassTheLecturerAppointedNotify
import cn.galsalor.protocol.school.CloseRoomReceived
import cn.galsalor.protocol.school.CourseFinishNotify
import cn.galsalor.protocol.school.CourseInfoReceivedBody
import cn.galsalor.protocol.school.CourseListReceivedBody
import cn.galsalor.protocol.school.CourseUserChangesNotify
import cn.galsalor.protocol.school.LessonRoleChangedNotify
import cn.galsalor.protocol.school.ModifyClassInfoNotify
import cn.galsalor.protocol.school.ModifyClassStatusNotify
import cn.galsalor.protocol.school.ModifyCourseInfoNotify
import cn.galsalor.protocol.school.ModifyCourseStatusNotify
import cn.galsalor.protocol.school.ModifyMultipleClassInfoNotify
import cn.galsalor.protocol.school.ModifySchoolInfoNotify
import cn.galsalor.protocol.school.ModifySchoolStatusNotify
import cn.galsalor.protocol.school.QuerySNInfoReceivedBody
import cn.galsalor.protocol.school.SchoolAssistantListReceivedBody
import cn.galsalor.protocol.school.SchoolInfoReceivedBody
import cn.galsalor.protocol.school.TeacherAppointmentNotify
import cn.galsalor.protocol.school.UpdateClassAttributeReceived
import cn.galsalor.protocol.school.UpdateClassVodInfoNotify
import cn.galsalor.protocol.school.UpdateSettingsMaxNumReceived
import cn.galsalor.protocol.school.UpdateStudentAutoSettingsReceived
import cn.galsalor.protocol.snapshot.CourseAndSchoolSnapResponse
import cn.galsalor.protocol.snapshot.CourseSnapV2Response

/*
 * 命令号 -> 回包/通知包体 的解析表, 由 ProtocolBinder.registerDecoders 登记.
 * 接入/登录/学校/教室流程所用的命令见各控制器的 CMD_* 常量; 群组命令的回包按 control 中各发送者等待的包体对应;
 * 其余命令按号段依次对应到同一模块的包体(号多于包体时循环).
 */

/** 0x01030009 */
val bindDecoder2: () -> ReceivedBody = { CheckInReceivedBody() }
/** 0x01040020 */
val bindDecoder3: () -> ReceivedBody = { AllAccessServiceReceived() }
/** 0x0104000D */
val bindDecoder4: () -> ReceivedBody = { BindDeviceTokenReceived() }
/** 0x01040011 */
val bindDecoder5: () -> ReceivedBody = { CustomMessageReceived() }
/** 0x0104000C */
val bindDecoder6: () -> ReceivedBody = { MaintenanceInfoReceived() }
/** 0x01040012 */
val bindDecoder7: () -> ReceivedBody = { SearchDeviceTokenReceived() }
/** 0x01040013 */
val bindDecoder8: () -> ReceivedBody = { SearchPushConfigReceived() }
/** 0x01040027 */
val bindDecoder9: () -> ReceivedBody = { ServiceNameReceivedBody() }
/** 0x00000014 */
val bindDecoder10: () -> ReceivedBody = { SwitchAccessServerNotify() }
/** 0x00000015 */
val bindDecoder11: () -> ReceivedBody = { SystemCustomMessageNotify() }
/** 0x00000017 */
val bindDecoder12: () -> ReceivedBody = { UnBindDeviceTokenReceived() }
/** 0x00000016 */
val bindDecoder13: () -> ReceivedBody = { UploadImageNotify() }
/** 0x0103000D */
val bindDecoder14: () -> ReceivedBody = { ServiceTimeReceived() }
/** 0x01030004 */
val bindDecoder15: () -> ReceivedBody = { UploadImageReceived() }
/** 0x0104000B */
val bindDecoder16: () -> ReceivedBody = { UserDisturbReceived() }
/** 0x03070013 */
val bindDecoder17: () -> ReceivedBody = { ClusterCreateAckBody() }
/** 0x03070014 */
val bindDecoder18: () -> ReceivedBody = { ClusterIdsResponse() }
/** 0x03070021 */
val bindDecoder19: () -> ReceivedBody = { ClusterIgnoredResponse() }
/** 0x03070022 */
val bindDecoder20: () -> ReceivedBody = { UpdateAuthTypeResponse() }
/** 0x03070023 */
val bindDecoder21: () -> ReceivedBody = { ClusterMemberListResponse() }
/** 0x03070024 */
val bindDecoder22: () -> ReceivedBody = { ClusterMemberResponse() }
/** 0x03070015 */
val bindDecoder23: () -> ReceivedBody = { ClusterMessageNotice() }
/** 0x03070016 */
val bindDecoder24: () -> ReceivedBody = { ClusterOperationNotice() }
/** 0x01040004 */
val bindDecoder25: () -> ReceivedBody = { ClientClassRoomStatusChangedNotify() }
/** 0x01040010 */
val bindDecoder26: () -> ReceivedBody = { DeviceLoginStatusChangedNotify() }
/** 0x01040006 */
val bindDecoder27: () -> ReceivedBody = { ForceTheSpecifiedDeviceToExit() }
/** 0x02010008 */
val bindDecoder28: () -> ReceivedBody = { LoginReceivedBody() }
/** 0x02010009 */
val bindDecoder29: () -> ReceivedBody = { GetUserLoginClientList() }
/** 0x0201000A */
val bindDecoder30: () -> ReceivedBody = { GetUserLoginClientListNew() }
/** 0x0201000B */
val bindDecoder31: () -> ReceivedBody = { GuestLoginReceived() }
/** 0x01040022 */
val bindDecoder32: () -> ReceivedBody = { LoginInfoChangedNotify() }
/** 0x0201000E */
val bindDecoder33: () -> ReceivedBody = { LoginInfoReceived() }
/** 0x01020020 */
val bindDecoder34: () -> ReceivedBody = { OfflineNotify() }
/** 0x0102000F */
val bindDecoder35: () -> ReceivedBody = { UpdateAccountReceived() }
/** 0x01020021 */
val bindDecoder36: () -> ReceivedBody = { UpdateAuthTicketReceived() }
/** 0x01020022 */
val bindDecoder37: () -> ReceivedBody = { UpdateLoginMobileReceived() }
/** 0x00000013 */
val bindDecoder38: () -> ReceivedBody = { AllAccessServiceReceived() }
/** 0x03010001 */
val bindDecoder39: () -> ReceivedBody = { ConfigInfoReply() }
/** 0x03010002 */
val bindDecoder40: () -> ReceivedBody = { ConfigPushReply() }
/** 0x03010003 */
val bindDecoder41: () -> ReceivedBody = { GetConfigReply() }
/** 0x03010014 */
val bindDecoder42: () -> ReceivedBody = { QueryConfigReply() }
/** 0x03010011 */
val bindDecoder43: () -> ReceivedBody = { SetConfigReply() }
/** 0x03010012 */
val bindDecoder44: () -> ReceivedBody = { TargetTimestampReply() }
/** 0x03010020 */
val bindDecoder45: () -> ReceivedBody = { TimeTagListReply() }
/** 0x03010021 */
val bindDecoder46: () -> ReceivedBody = { UserAvatarReply() }
/** 0x03010022 */
val bindDecoder47: () -> ReceivedBody = { UserPrivacyListReply() }
/** 0x03010390 */
val bindDecoder48: () -> ReceivedBody = { UserStatusReply() }
/** 0x030103C0 */
val bindDecoder49: () -> ReceivedBody = { ConfigInfoReply() }
/** 0x030103C1 */
val bindDecoder50: () -> ReceivedBody = { ConfigPushReply() }
/** 0x030103C2 */
val bindDecoder51: () -> ReceivedBody = { GetConfigReply() }
/** 0x03010005 */
val bindDecoder52: () -> ReceivedBody = { ProfileQueryReply() }
/** 0x03010006 */
val bindDecoder53: () -> ReceivedBody = { UserListReply() }
/** 0x040403FF */
val bindDecoder54: () -> ReceivedBody = { AddClassNotify() }
/** 0x040403FE */
val bindDecoder55: () -> ReceivedBody = { CourseSnapV2Response() }
/** 0x030603FF */
val bindDecoder56: () -> ReceivedBody = { ClusterOperationResponse() }
/** 0x030603FE */
val bindDecoder57: () -> ReceivedBody = { ClusterSnapResponse() }
/** 0x03060028 */
val bindDecoder58: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x03060029 */
val bindDecoder59: () -> ReceivedBody = { ClusterSnapshotResponse() }
/** 0x0306003F */
val bindDecoder60: () -> ReceivedBody = { ClusterSourceResponse() }
/** 0x03060040 */
val bindDecoder61: () -> ReceivedBody = { ClusterStateResult() }
/** 0x03060041 */
val bindDecoder62: () -> ReceivedBody = { ClusterTextMessage() }
/** 0x03060042 */
val bindDecoder63: () -> ReceivedBody = { EnrollmentApplyListResponse() }
/** 0x03060044 */
val bindDecoder64: () -> ReceivedBody = { IdListResponse() }
/** 0x03060047 */
val bindDecoder65: () -> ReceivedBody = { MemberEntriesResponse() }
/** 0x03060048 */
val bindDecoder66: () -> ReceivedBody = { MemberInfoResponse() }
/** 0x0306002A */
val bindDecoder67: () -> ReceivedBody = { MemberListResponse() }
/** 0x03060035 */
val bindDecoder68: () -> ReceivedBody = { MemberUidsResponse() }
/** 0x03030001 */
val bindDecoder69: () -> ReceivedBody = { CourseAndSchoolSnapResponse() }
/** 0x03060005 */
val bindDecoder70: () -> ReceivedBody = { ClusterInfoResultBody() }
/** 0x03060390 */
val bindDecoder71: () -> ReceivedBody = { ClusterStateResult() }
/** 0x0306000D */
val bindDecoder72: () -> ReceivedBody = { ClusterInfoResult() }
/** 0x03060009 */
val bindDecoder73: () -> ReceivedBody = { ClusterIgnoredResponse() }
/** 0x03060011 */
val bindDecoder74: () -> ReceivedBody = { UpdateAuthTypeResponse() }
/** 0x03060013 */
val bindDecoder75: () -> ReceivedBody = { UpdateNoticeResponse() }
/** 0x03060015 */
val bindDecoder76: () -> ReceivedBody = { UpdateBriefResponse() }
/** 0x03060030 */
val bindDecoder77: () -> ReceivedBody = { ClusterInfoBody() }
/** 0x03060017 */
val bindDecoder78: () -> ReceivedBody = { ClusterOperationNotice() }
/** 0x03060019 */
val bindDecoder79: () -> ReceivedBody = { ClusterIdsResponse() }
/** 0x0306001B */
val bindDecoder80: () -> ReceivedBody = { GroupStateBody() }
/** 0x0306001E */
val bindDecoder81: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x03060002 */
val bindDecoder82: () -> ReceivedBody = { ClusterInfoReplyBody() }
/** 0x030603C0 */
val bindDecoder83: () -> ReceivedBody = { ClusterSourceResponse() }
/** 0x030603C1 */
val bindDecoder84: () -> ReceivedBody = { ClusterOperationResult() }
/** 0x030603C2 */
val bindDecoder85: () -> ReceivedBody = { ClusterFuseDetailResponse() }
/** 0x030603C3 */
val bindDecoder86: () -> ReceivedBody = { ClusterFuseResponse() }
/** 0x03060003 */
val bindDecoder87: () -> ReceivedBody = { ClusterAdminInfoResult() }
/** 0x03060004 */
val bindDecoder88: () -> ReceivedBody = { ClusterMembersReplyBody() }
/** 0x030603C5 */
val bindDecoder89: () -> ReceivedBody = { MemberInfoResponse() }
/** 0x03060006 */
val bindDecoder90: () -> ReceivedBody = { ClusterListResponse() }
/** 0x03060008 */
val bindDecoder91: () -> ReceivedBody = { MemberUidsResponse() }
/** 0x0306000A */
val bindDecoder92: () -> ReceivedBody = { CourseAndSchoolSnapResponse() }
/** 0x0306000B */
val bindDecoder93: () -> ReceivedBody = { CourseSnapV2Response() }
/** 0x03060018 */
val bindDecoder94: () -> ReceivedBody = { ClusterCreateAckBody() }
/** 0x0306001A */
val bindDecoder95: () -> ReceivedBody = { ClusterIdsResponse() }
/** 0x0306001C */
val bindDecoder96: () -> ReceivedBody = { ClusterIgnoredResponse() }
/** 0x0306001D */
val bindDecoder97: () -> ReceivedBody = { UpdateAuthTypeResponse() }
/** 0x03060034 */
val bindDecoder98: () -> ReceivedBody = { ClusterMemberListResponse() }
/** 0x03060020 */
val bindDecoder99: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x03060021 */
val bindDecoder100: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x03060024 */
val bindDecoder101: () -> ReceivedBody = { ClusterOperationNotice() }
/** 0x0306002E */
val bindDecoder102: () -> ReceivedBody = { ClusterUserConfigUpdateReply() }
/** 0x03060025 */
val bindDecoder103: () -> ReceivedBody = { ClusterOperationResult() }
/** 0x03060026 */
val bindDecoder104: () -> ReceivedBody = { ClusterMemberInfoResponse() }
/** 0x03060027 */
val bindDecoder105: () -> ReceivedBody = { ClusterSnapshotResponse() }
/** 0x03060037 */
val bindDecoder106: () -> ReceivedBody = { ClusterSourceResponse() }
/** 0x0306003A */
val bindDecoder107: () -> ReceivedBody = { ClusterStateResult() }
/** 0x0306003D */
val bindDecoder108: () -> ReceivedBody = { ClusterTextMessage() }
/** 0x0306003E */
val bindDecoder109: () -> ReceivedBody = { ClusterUserConfigUpdateReply() }
/** 0x03060045 */
val bindDecoder110: () -> ReceivedBody = { OperationResultBody() }
/** 0x03060046 */
val bindDecoder111: () -> ReceivedBody = { MemberEntriesResponse() }
/** 0x03060049 */
val bindDecoder112: () -> ReceivedBody = { MemberInfoResponse() }
/** 0x0306004A */
val bindDecoder113: () -> ReceivedBody = { MemberListResponse() }
/** 0x0306004B */
val bindDecoder114: () -> ReceivedBody = { EnrollmentApplyListResponse() }
/** 0x0303000B */
val bindDecoder115: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x0303000C */
val bindDecoder116: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x0303000D */
val bindDecoder117: () -> ReceivedBody = { ClusterCreateAckBody() }
/** 0x0303000E */
val bindDecoder118: () -> ReceivedBody = { ClusterResultResponse() }
/** 0x03030016 */
val bindDecoder119: () -> ReceivedBody = { UidListResultBody() }
/** 0x03030011 */
val bindDecoder120: () -> ReceivedBody = { MemberEntriesResponse() }
/** 0x03030012 */
val bindDecoder121: () -> ReceivedBody = { MemberEntriesResponse() }
/** 0x03030013 */
val bindDecoder122: () -> ReceivedBody = { ClusterMemberResponse() }
/** 0x04040003 */
val bindDecoder123: () -> ReceivedBody = { ClassInfoReceivedBody() }
/** 0x04040005 */
val bindDecoder124: () -> ReceivedBody = { AllSchoolInfoReceived() }
/** 0x04040006 */
val bindDecoder125: () -> ReceivedBody = { AppointedSchoolAssistantNotify() }
/** 0x04040014 */
val bindDecoder126: () -> ReceivedBody = { BatchClassVodInfoReceivedBody() }
/** 0x04040012 */
val bindDecoder127: () -> ReceivedBody = { BatchCourseInfoReceivedBody() }
/** 0x04040013 */
val bindDecoder128: () -> ReceivedBody = { BatchLessonInfoReceivedBody() }
/** 0x04040023 */
val bindDecoder129: () -> ReceivedBody = { BecomeClassTheLecturerNotify() }
/** 0x04040025 */
val bindDecoder130: () -> ReceivedBody = { BecomeTeacherNotify() }
/** 0x04040027 */
val bindDecoder131: () -> ReceivedBody = { CancelSchoolAssistantNotify() }
/** 0x04040028 */
val bindDecoder132: () -> ReceivedBody = { ClassAutomaticBuyNotify() }
/** 0x04040031 */
val bindDecoder133: () -> ReceivedBody = { ClassEncryptionStringNumberReceivedBody() }
/** 0x04040032 */
val bindDecoder134: () -> ReceivedBody = { ClassRelationReceived() }
/** 0x04040041 */
val bindDecoder135: () -> ReceivedBody = { ClassTheLecturerAppointedNotify() }
/** 0x04040042 */
val bindDecoder136: () -> ReceivedBody = { CloseRoomReceived() }
/** 0x040600D0 */
val bindDecoder137: () -> ReceivedBody = { AntMoveReceivedBody() }
/** 0x04040046 */
val bindDecoder138: () -> ReceivedBody = { CourseFinishNotify() }
/** 0x04040047 */
val bindDecoder139: () -> ReceivedBody = { CourseInfoReceivedBody() }
/** 0x04040048 */
val bindDecoder140: () -> ReceivedBody = { CourseListReceivedBody() }
/** 0x04040049 */
val bindDecoder141: () -> ReceivedBody = { CourseUserChangesNotify() }
/** 0x0404004A */
val bindDecoder142: () -> ReceivedBody = { LessonRoleChangedNotify() }
/** 0x04040054 */
val bindDecoder143: () -> ReceivedBody = { ModifyClassInfoNotify() }
/** 0x04040055 */
val bindDecoder144: () -> ReceivedBody = { ModifyClassStatusNotify() }
/** 0x04040061 */
val bindDecoder145: () -> ReceivedBody = { ModifyCourseInfoNotify() }
/** 0x04040390 */
val bindDecoder146: () -> ReceivedBody = { ModifyCourseStatusNotify() }
/** 0x04040092 */
val bindDecoder147: () -> ReceivedBody = { ModifyMultipleClassInfoNotify() }
/** 0x04040094 */
val bindDecoder148: () -> ReceivedBody = { ModifySchoolInfoNotify() }
/** 0x04040097 */
val bindDecoder149: () -> ReceivedBody = { ModifySchoolStatusNotify() }
/** 0x04040098 */
val bindDecoder150: () -> ReceivedBody = { QuerySNInfoReceivedBody() }
/** 0x04040029 */
val bindDecoder151: () -> ReceivedBody = { SchoolAssistantListReceivedBody() }
/** 0x0404002A */
val bindDecoder152: () -> ReceivedBody = { SchoolInfoReceivedBody() }
/** 0x0404002B */
val bindDecoder153: () -> ReceivedBody = { TeacherAppointmentNotify() }
/** 0x0404004B */
val bindDecoder154: () -> ReceivedBody = { UpdateClassAttributeReceived() }
/** 0x0404009A */
val bindDecoder155: () -> ReceivedBody = { UpdateClassVodInfoNotify() }
/** 0x04040070 */
val bindDecoder156: () -> ReceivedBody = { UpdateSettingsMaxNumReceived() }
/** 0x04040072 */
val bindDecoder157: () -> ReceivedBody = { UpdateStudentAutoSettingsReceived() }
/** 0x0404009B */
val bindDecoder158: () -> ReceivedBody = { AddClassNotify() }
/** 0x04040080 */
val bindDecoder159: () -> ReceivedBody = { AddMultipleClassNotify() }
/** 0x040403C0 */
val bindDecoder160: () -> ReceivedBody = { AllSchoolInfoReceived() }
/** 0x04040060 */
val bindDecoder161: () -> ReceivedBody = { AppointedSchoolAssistantNotify() }
/** 0x040600D1 */
val bindDecoder162: () -> ReceivedBody = { ApplyRoomMonopolizeReceived() }
/** 0x04060401 */
val bindDecoder163: () -> ReceivedBody = { RoomMessageReceiveAckNotify() }
/** 0x04060411 */
val bindDecoder164: () -> ReceivedBody = { ClassAttributeChangeNotify() }
/** 0x04060420 */
val bindDecoder165: () -> ReceivedBody = { ClassRoomTimeChangeNotify() }
/** 0x04060430 */
val bindDecoder166: () -> ReceivedBody = { CollectDataNotify() }
/** 0x04060422 */
val bindDecoder167: () -> ReceivedBody = { ConnectExceptionNotify() }
/** 0x04060431 */
val bindDecoder168: () -> ReceivedBody = { ConnectInspectReceived() }
/** 0x04060421 */
val bindDecoder169: () -> ReceivedBody = { CopyGroupMoleDataNotify() }
/** 0x04060450 */
val bindDecoder170: () -> ReceivedBody = { CopyGroupMoleDataReceived() }
/** 0x04060451 */
val bindDecoder171: () -> ReceivedBody = { DoubleTBannedReceivedBody() }
/** 0x04060460 */
val bindDecoder172: () -> ReceivedBody = { DoubleTResetNotify() }
/** 0x00000011 */
val bindDecoder173: () -> ReceivedBody = { BindDeviceTokenReceived() }
/** 0x04060470 */
val bindDecoder174: () -> ReceivedBody = { RoomTextMessageReceived() }
/** 0x04060471 */
val bindDecoder175: () -> ReceivedBody = { RoomEmotionMessageReceived() }
/** 0x04060472 */
val bindDecoder176: () -> ReceivedBody = { RoomCustomMessageReceived() }
/** 0x04060080 */
val bindDecoder177: () -> ReceivedBody = { RoomVerifyReceived() }
/** 0x04060081 */
val bindDecoder178: () -> ReceivedBody = { RoomMediaServerInfoReceived() }
/** 0x04060082 */
val bindDecoder179: () -> ReceivedBody = { ConnectMediaServerReceived() }
/** 0x04060090 */
val bindDecoder180: () -> ReceivedBody = { EnterRoomReceived() }
/** 0x04060092 */
val bindDecoder181: () -> ReceivedBody = { EnterRoomNotify() }
/** 0x04060390 */
val bindDecoder182: () -> ReceivedBody = { DoubleTResetReceivedBody() }
/** 0x04060391 */
val bindDecoder183: () -> ReceivedBody = { EnterRoomTimeReceivedBody() }
/** 0x04060095 */
val bindDecoder184: () -> ReceivedBody = { ExitRoomNotify() }
/** 0x040600A0 */
val bindDecoder185: () -> ReceivedBody = { EnterRoomCompleteReceivedBody() }
/** 0x040600A1 */
val bindDecoder186: () -> ReceivedBody = { ForceQuitRoomReceived() }
/** 0x040600A2 */
val bindDecoder187: () -> ReceivedBody = { GlobalMoleFootpathReceived() }
/** 0x040600A4 */
val bindDecoder188: () -> ReceivedBody = { GlobalMolePaletteReceived() }
/** 0x040600B0 */
val bindDecoder189: () -> ReceivedBody = { GroupChangeNotify() }
/** 0x040600B1 */
val bindDecoder190: () -> ReceivedBody = { GroupTransparentCustomMessageReceived() }
/** 0x040600B2 */
val bindDecoder191: () -> ReceivedBody = { KickOutRoomMemberReceived() }
/** 0x040600B3 */
val bindDecoder192: () -> ReceivedBody = { LiveAudioReceived() }
/** 0x040600C2 */
val bindDecoder193: () -> ReceivedBody = { LiveVideoReceived() }
/** 0x040600C0 */
val bindDecoder194: () -> ReceivedBody = { MediaNetAddressReceived() }
/** 0x040600D2 */
val bindDecoder195: () -> ReceivedBody = { MediaServerNameReceived() }
/** 0x040600D3 */
val bindDecoder196: () -> ReceivedBody = { MoleFootPathReceived() }
/** 0x040600D4 */
val bindDecoder197: () -> ReceivedBody = { MolePaletteReceived() }
/** 0x040600D5 */
val bindDecoder198: () -> ReceivedBody = { MultiScreenControlSignalReceived() }
/** 0x040600D6 */
val bindDecoder199: () -> ReceivedBody = { MultiScreenDataAckNotify() }
/** 0x040600C3 */
val bindDecoder200: () -> ReceivedBody = { MultiScreenDataTransReceived() }
/** 0x040600C4 */
val bindDecoder201: () -> ReceivedBody = { MultiScreenDescNotify() }
/** 0x040600A5 */
val bindDecoder202: () -> ReceivedBody = { MultiUpdateRoomMemberSettingsNotify() }
/** 0x04060452 */
val bindDecoder203: () -> ReceivedBody = { MultiUpdateRoomMemberSettingsReceived() }
/** 0x04060454 */
val bindDecoder204: () -> ReceivedBody = { NewEnterRoomCompleteReceivedBody() }
/** 0x04060453 */
val bindDecoder205: () -> ReceivedBody = { RetransmitReceived() }
/** 0x04060121 */
val bindDecoder206: () -> ReceivedBody = { RoomAllMediaServerInfoReceived() }
/** 0x04060122 */
val bindDecoder207: () -> ReceivedBody = { RoomFlagsChangeNotify() }
/** 0x04060123 */
val bindDecoder208: () -> ReceivedBody = { RoomStateChangedNotify() }
/** 0x04060124 */
val bindDecoder209: () -> ReceivedBody = { RoomTeachTimeStatisticsInfoReceived() }
/** 0x04060520 */
val bindDecoder210: () -> ReceivedBody = { SetNotReceivingCommandReceived() }
/** 0x04060118 */
val bindDecoder211: () -> ReceivedBody = { SettingRoomFlagsReceived() }
/** 0x040600C5 */
val bindDecoder212: () -> ReceivedBody = { UpdateAutoSettingFlagNotify() }
/** 0x040600C6 */
val bindDecoder213: () -> ReceivedBody = { UpdateDefaultSettingsReceived() }
/** 0x040600D7 */
val bindDecoder214: () -> ReceivedBody = { UpdateMemberAliasNotify() }
/** 0x04060393 */
val bindDecoder215: () -> ReceivedBody = { UpdateMemberAliasReceived() }
/** 0x04050020 */
val bindDecoder216: () -> ReceivedBody = { UpdateMemberEquipmentsNotify() }
/** 0x04050022 */
val bindDecoder217: () -> ReceivedBody = { UpdateMemberEquipmentsReceived() }
/** 0x04050023 */
val bindDecoder218: () -> ReceivedBody = { UpdateMemberNicknameNotify() }
/** 0x04050024 */
val bindDecoder219: () -> ReceivedBody = { UpdateMemberSettingsReceived() }
/** 0x040504F0 */
val bindDecoder220: () -> ReceivedBody = { UpdatePrivateCourseWareNotify() }
/** 0x04050C30 */
val bindDecoder221: () -> ReceivedBody = { UpdatePublicCourseWareNotify() }
/** 0x04050C31 */
val bindDecoder222: () -> ReceivedBody = { UpdateRoomDefaultSettingsNotify() }
/** 0x04050C32 */
val bindDecoder223: () -> ReceivedBody = { UpdateRoomMaxNumNotify() }
/** 0x04050C33 */
val bindDecoder224: () -> ReceivedBody = { UpdateRoomMemberSettingsNotify() }
/** 0x04050C35 */
val bindDecoder225: () -> ReceivedBody = { UserSwitchGroupNotifyReceived() }
/** 0x04050C36 */
val bindDecoder226: () -> ReceivedBody = { AntMoveReceivedBody() }
/** 0x04050C37 */
val bindDecoder227: () -> ReceivedBody = { ApplyRoomMonopolizeReceived() }
/** 0x04050440 */
val bindDecoder228: () -> ReceivedBody = { ClassAttributeChangeNotify() }
/** 0x04050441 */
val bindDecoder229: () -> ReceivedBody = { ClassRoomTimeChangeNotify() }
/** 0x04050442 */
val bindDecoder230: () -> ReceivedBody = { CollectDataNotify() }
/** 0x04050443 */
val bindDecoder231: () -> ReceivedBody = { ConnectExceptionNotify() }
/** 0x04050445 */
val bindDecoder232: () -> ReceivedBody = { ConnectInspectReceived() }
/** 0x04050446 */
val bindDecoder233: () -> ReceivedBody = { CopyGroupMoleDataNotify() }
/** 0x04050447 */
val bindDecoder234: () -> ReceivedBody = { CopyGroupMoleDataReceived() }
/** 0x040504A0 */
val bindDecoder235: () -> ReceivedBody = { DoubleTBannedReceivedBody() }
/** 0x040504A1 */
val bindDecoder236: () -> ReceivedBody = { DoubleTResetNotify() }
/** 0x040504A3 */
val bindDecoder237: () -> ReceivedBody = { DoubleTResetReceivedBody() }
/** 0x040504A4 */
val bindDecoder238: () -> ReceivedBody = { EnterRoomTimeReceivedBody() }
/** 0x04050025 */
val bindDecoder239: () -> ReceivedBody = { ForceQuitRoomReceived() }
