package cn.galsalor.protocol.cluster

/**
 * 查询群资料: 群号 + 群类型, 即 ClusterTypeRequest 的布局
 */
typealias ClusterInfoRequest = ClusterTypeRequest
