/*
 * Holds an open course as parsed from JSON and handed between Android components. Gson fills each
 * property from the key in its @SerializedName, so a property can be renamed without changing the
 * wire format. For example, courseId reads "clientCourseId" and courseIntro reads
 * "courseIntroduce". @Parcelize generates the Parcelable code for the course and its nested
 * Teacher and Student lists, so the whole tree can be put in an Intent or Bundle. The teachers and
 * students lists default to null and may stay null, so callers must check them before use.
 */
package cn.galsalor.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * 公开课基本信息
 */
@Parcelize
data class OpenCourseInfo(/** 学校UID*/
                          @SerializedName("schoolUid") var schoolUid: Long,
                          /** 课程id*/
                          @SerializedName("clientCourseId") var courseId: Long,
                          /** 课程名字*/
                          @SerializedName("courseName") var courseName: String,
                          /** 课程简介*/
                          @SerializedName("courseIntroduce") var courseIntro: String,
                          /** 课程LOGO*/
                          @SerializedName("courseLogo") var courseLogo: String,
                          /** 参与学生数*/
                          @SerializedName("studentsNum") var studentsNum: Int,
                          /** 老师*/
                          @SerializedName("teachers") var teachers: MutableList<Teacher>? = null,
                          /** 学生*/
                          @SerializedName("students") var students: MutableList<Student>? = null) : Parcelable {

    /**
     * One teacher entry in the teachers list. Its avatar property is filled from the "teacherLogo"
     * key.
     */
    @Parcelize
    data class Teacher(
            /** 昵称*/
            @SerializedName("nickName")
            var nickName: String,
            /** 老师logo*/
            @SerializedName("teacherLogo")
            var avatar: String,
            /** 用户身份*/
            @SerializedName("identify")
            var identify: Int,
            /** 老师uid*/
            @SerializedName("teacherUid")
            var teacherUid: Long,
            /** 老师账号*/
            @SerializedName("teacherAccount")
            var teacherAccount: String
    ) : Parcelable

    /**
     * One student entry in the students list. Here avatar comes from "studentLogo", and the
     * properties named teacherUid and teacherAccount are filled from "studentUid" and
     * "studentAccount".
     */
    @Parcelize
    data class Student(
            /** 昵称*/
            @SerializedName("nickName")
            var nickName: String,
            /** 头像*/
            @SerializedName("studentLogo")
            var avatar: String,
            /** 用户身份*/
            @SerializedName("identify")
            var identify: Int,
            /** 学生uid*/
            @SerializedName("studentUid")
            var teacherUid: Long,
            /** 学生账号*/
            @SerializedName("studentAccount")
            var teacherAccount: String
    ) : Parcelable

}
