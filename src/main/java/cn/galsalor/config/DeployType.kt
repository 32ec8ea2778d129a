package cn.galsalor.config

/**
 * Medusa 部署类型
 */
enum class DeployType {
    DEV,
    ONLINE
}
