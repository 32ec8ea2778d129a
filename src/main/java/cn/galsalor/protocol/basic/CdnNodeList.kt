package cn.galsalor.protocol.basic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *网络负载均衡信息
 */
data class CdnNodeList(
    /**
     *服务列表信息 "value"
     */
    @SerializedName("value")
    val value: List<CdnNode>
) : Serializable
