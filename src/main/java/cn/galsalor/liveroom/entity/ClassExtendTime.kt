package cn.galsalor.liveroom.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 课程延长时间信息
 */

data class ClassExtendTime(

    @SerializedName("clientClassId")
    val clientClassId: Long,

    @SerializedName("classBtime")
    val classBtime: Long,

    @SerializedName("classEtime")
    val classEtime: Long
): Serializable
