/*
 * Holds one city's code and name, read from capitalized JSON keys.
 */
package cn.galsalor.region

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("Code")
    var code:String,
    @SerializedName("Name")
    var name:String
)
