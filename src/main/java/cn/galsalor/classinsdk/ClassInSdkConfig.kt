package cn.galsalor.classinsdk

import cn.galsalor.classinsdk.support.DeployEnv

/**
 * Defaults turn every feature on and target DeployEnv.DEVELOPMENT.
 */
data class ClassInSdkConfig(

        /** 是否支持加载动态作业列表，加载课件页面 */
        var enableEvalPage:Boolean=true,

         /** 是否使用软解 */
         var enableSoftDecoder:Boolean=true,

        /** 是否打开udp */
        var enableUdp:Boolean=true,

        /** 网络环境 */
        var deployEnv:DeployEnv=DeployEnv.DEVELOPMENT
)
