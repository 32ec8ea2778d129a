package cn.galsalor.region

import com.google.gson.annotations.SerializedName

/**
 * 国家类型
 */
data class CountryRegion(
    @SerializedName("Code")
    var code:String,
    @SerializedName("Name")
    var name:String,
    @SerializedName("State")
    var state:List<State>?
)
