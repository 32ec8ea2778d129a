package cn.galsalor.protocol.basic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *最外层CDN网络布局信息
 */
data class CdnInfo(
    /**
     *网络负载均衡信息 "www"
     */
    @SerializedName("www")
    val www: CdnNodeList,

    /**
     *CDN网络服务信息版本号 "version"
     */
    @SerializedName("version")
    val version: Int,

    /**
     *"monitor-img-upload"
     */
    @SerializedName("monitor-img-upload")
    val monitor: MonitorImgUpload
) : Serializable
