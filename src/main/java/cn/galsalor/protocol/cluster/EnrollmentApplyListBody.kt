package cn.galsalor.protocol.cluster

/**
 * 查询入群申请列表: 群号 + 群类型, 即 ClusterTypeRequest 的布局(回包 EnrollmentApplyListResponse)
 */
typealias EnrollmentApplyListBody = ClusterTypeRequest
