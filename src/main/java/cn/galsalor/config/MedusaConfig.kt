/*
 * Immutable value holding connection settings: balancer hosts and ports, API host, agent string,
 * deploy type, switches and head/foot flag bytes.
 */
package cn.galsalor.config

data class MedusaConfig(val protocolVersion:String, val lbServers:Array<String>, val lbPorts:ShortArray, val apiServerHost:String
                        , val userAgent:String, val deployType: DeployType
                        , val isDebug:Boolean = false, val disableHttpProxy:Boolean = true
                        , val headFlag0:Byte = 0x1a, val headFlag1:Byte = 0x3, val footFlag:Byte = 0xe
)
