package cn.galsalor.classinsdk.support

/**
 * SDK 部署环境: 决定负载均衡服务器与 API 域名
 */
enum class DeployEnv {
    DEVELOPMENT,
    TESTING,
    PRODUCTION
}
