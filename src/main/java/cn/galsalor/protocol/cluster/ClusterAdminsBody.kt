package cn.galsalor.protocol.cluster

/**
 * 查询群管理员: 群号 + 群类型, 即 ClusterTypeRequest 的布局(回包 ClusterAdminInfoResult)
 */
typealias ClusterAdminsBody = ClusterTypeRequest
