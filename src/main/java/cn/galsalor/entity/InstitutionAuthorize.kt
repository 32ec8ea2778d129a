package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Name:InstitutionAuthorize
 * Desc:当前账号管理的学校数据列表
 */
@Parcelize
data class InstitutionAuthorize(
    @SerializedName("schoolList")
    var schoolList: List<InstitutionSchoolAuthorize>,
    @SerializedName("totalNum")
    var totalNum: Int
) : Parcelable
