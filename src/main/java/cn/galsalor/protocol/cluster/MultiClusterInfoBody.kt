package cn.galsalor.protocol.cluster

/**
 * 批量拉取群资料: 与 MicroInfoListBody 相同的群号/群类型列表(回包 ClusterFuseDetailResponse)
 */
internal typealias MultiClusterInfoBody = MicroInfoListBody
