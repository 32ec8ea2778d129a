package cn.galsalor.region

import com.google.gson.annotations.SerializedName

/**
 * 省级行政区域
 */
data class State(
    @SerializedName("Code")
    var code:String,
    @SerializedName("Name")
    var name:String,
    @SerializedName("City")
    var city:List<City>?
)
