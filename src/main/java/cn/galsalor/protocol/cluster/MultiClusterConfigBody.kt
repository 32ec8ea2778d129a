package cn.galsalor.protocol.cluster

/**
 * 批量拉取当前用户的群配置: 与 MicroInfoListBody 相同的群号/群类型列表(回包 ClusterFuseResponse)
 */
internal typealias MultiClusterConfigBody = MicroInfoListBody
