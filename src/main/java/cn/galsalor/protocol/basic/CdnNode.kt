/*
 * Pairs the static and dynamic server address entries of one CDN node, mapped by Gson, and joins
 * their names.
 */
package cn.galsalor.protocol.basic

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdnNode(
    /**
     *静态资源服务器地址信息 "static"
     */
    @SerializedName("static")
    val static: AddressItem,

    /**
     *动态资源服务器地址信息 "dynamic"
     */
    @SerializedName("dynamic")
    val dynamic: AddressItem
) : Serializable {

    /**
     *获取云服务名称 静态服务器的name和动态服务器的name
     */
    fun getCloudName(): String {
        // For example, names s1 and d1 give "s1,d1".
        return "${static.name},${dynamic.name}"
    }
}
