/*
 * Describes one school certification application: the applicant account, the school details, the
 * proof documents, the applicant's identity and contact data, and the review outcome. Gson fills
 * it from JSON through the SerializedName keys, which match the property names except "SID" for
 * sid. Parcelize generates the Parcelable code, so an instance can travel in an Intent or Bundle.
 * Kind, type, category, status, service state and identity type are kept as raw integers whose
 * meanings are not defined here.
 */
package cn.galsalor.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Only email and rebutReason have defaults, so Kotlin callers may leave them out; every property
 * is a var, and the data-class equals and hashCode compare all of them.
 */
@Parcelize
data class SchoolAuthInfo(
    /**
     * 认证的ID
     */
    @SerializedName("id")
    var id: Long,

    /**
     * 申请认证的SID
     */
    @SerializedName("SID")
    var sid: Long,

    /**
     * 申请认证的账号
     */
    @SerializedName("account")
    var account: String,

    /**
     * 学校名称
     */
    @SerializedName("schoolName")
    var schoolName: String,

    /**
     * 学校图标
     */
    @SerializedName("schoolLogo")
    var schoolLogo: String,

    /**
     * 学校性质
     */
    @SerializedName("schoolKind")
    var schoolKind: Int,

    /**
     * 学校属性
     */
    @SerializedName("schoolType")
    var schoolType: Int,

    /**
     * 学校网址
     */
    @SerializedName("schoolUrl")
    var schoolUrl: String,

    /**
     * 证明文件
     */
    @SerializedName("proveFile")
    var proveFile: String,

    @SerializedName("proveNumber")
    var proveNumber: String,

    /**
     * 申请人姓名
     */
    @SerializedName("personName")
    var personName: String,

    /**
     * 申请人手机号
     */
    @SerializedName("personPhone")
    var personPhone: String,

    /**
     * 证件类型
     */
    @SerializedName("personCard")
    var personCard: String,

    /**
     * 证件号
     */
    @SerializedName("personCardNumber")
    var personCardNumber: String,

    /**
     * 邮箱
     */
    @SerializedName("email")
    var email: String = "",

    /**
     * 状态
     */
    @SerializedName("status")
    var status: Int,
    /**
     * 审核不通过理由
     */
    @SerializedName("rebutReason")
    var rebutReason: String = "",

    /**
     * 开通服务
     */
    @SerializedName("serviceState")
    var serviceState: Int,
    /**
     * 申请认证的账号名称
     */
    @SerializedName("accountName")
    var accountName: String,

    /**
     * 所在地
     */
    @SerializedName("areaName")
    var areaName: String,

    /**
     * 学校类别
     */
    @SerializedName("schoolCategory")
    var schoolCategory: Int,

    /**
     * 身份类别
     */
    @SerializedName("idenType")
    var idenType: Int
) : Parcelable
