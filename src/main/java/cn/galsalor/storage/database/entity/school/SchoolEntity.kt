/*
 * Holds one school's record (ids, a time tag, status and type codes, a bitmask attribute, owner
 * details and public profile) and passes it between Android components as a Parcelable.
 * writeToParcel and SchoolEntityCreator share one field order, so both must change together. The
 * edition property maps bits of attribute to an Edition code or -1.
 */
package cn.galsalor.storage.database.entity.school

import android.os.Parcel
import android.os.Parcelable

/**
 * 表示学校的数据结构实体类
 */
data class SchoolEntity(var id: Long = 0L,
                        /**
                         * 唯一表示
                         */
                        val sid: Long,//表示学校的唯一表示

                        /**
                         * 上次更新时间标记
                         */
                        var timeTag: Long = 0L,

                        var status: Int = 0,//表示学校状态

                        var type: Int = 0,


                        var authentication: Int = 0,
                        var attribute: Int = 0 /* 用位运算的属性值 */,
                        /**
                         * 用户认证的人员信息
                         */
                        var ownerTrueName: String = "",

                        var ownerIDCard: String = "",

                        var ownerMobile: String = "",


                        /**
                         * 学校公开的信息
                         */
                        var name: String = "",

                        var photoUrl: String = "",

                        var notice: String = "",

                        var brief: String = "",//简要

                        var createTime: Long = 0

                        ) : Parcelable {

    companion object {
        /**
         * 静态创建对象的方法
         */
        @JvmField val CREATOR: Parcelable.Creator<SchoolEntity> = SchoolEntityCreator()
    }

    /**
     *  学校版本信息
     */
    val edition: Int
        get() {
            // Bit 0x100 marks the pro family; enterprise requires both low bits (mask 3), so it is
            // stricter than basic or standard.
            val pro = this.attribute and 0x100 == 256
            val free = this.attribute and 0 == 0
            val basic = this.attribute and 1 == 1
            val standard = this.attribute and 2 == 2
            val enterprise = this.attribute and 3 == 3
            val advanced = this.attribute and 4 == 4
            if (pro) {
                // Inside the pro family, attribute 0x103 gives Pro and 0x100 gives Lite.
                return if (enterprise) {
                    Edition.Pro
                } else if (free) {
                    Edition.Lite
                } else {
                    -1
                }
            } else {
                // Test order matters because the masks overlap: 3 yields Enterprise rather than
                // Basic, 5 (5 and 3 = 1) yields Basic, 6 yields Standard, 4 yields Advanced and 0
                // falls through to Free.
                if (enterprise) {
                    return Edition.Enterprise
                } else if (basic) {
                    return Edition.Basic
                } else if (standard) {
                    return Edition.Standard
                } else if (advanced) {
                    return Edition.Advanced
                } else if (free) {
                    return Edition.Free
                } else {
                    return -1;
                }
            }
        }

    /**
     * The edition getter returns these Int codes rather than an enum, so callers compare its
     * result against these values or -1.
     */
    class Edition {

        companion object {

            //标准
            @JvmField val Standard = 16

            //入门
            @JvmField val Lite = 17

            //免费
            @JvmField val Free = 18

            //基础
            @JvmField val Basic = 19

            //专业
            @JvmField val Pro = 20

            //高级
            @JvmField val Advanced = 22

            //企业
            @JvmField val Enterprise = 21
        }

    }


    /**
     * Returning 0 tells the framework that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // This order is the parcel layout: three longs, four ints, seven strings, then a final
            // long.
            it.writeLong(id)
            it.writeLong(sid)
            it.writeLong(timeTag)
            it.writeInt(status)
            it.writeInt(type)
            it.writeInt(authentication)
            it.writeInt(attribute)
            it.writeString(ownerTrueName)
            it.writeString(ownerIDCard)
            it.writeString(ownerMobile)

            it.writeString(name)
            it.writeString(photoUrl)
            it.writeString(notice)
            it.writeString(brief)
            it.writeLong(createTime)

        }
    }

    /**
     * 激活Parcelable的方法
     */
    class SchoolEntityCreator : Parcelable.Creator<SchoolEntity> {
        /**
         * 静态反序列化创建对象的方法
         */
        override fun createFromParcel(source: Parcel): SchoolEntity {
            // Arguments fill the constructor by position, so reads must follow writeToParcel's
            // order exactly. Each string is asserted non-null with !!, so a null string in the
            // parcel throws NullPointerException here.
            return SchoolEntity(
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),

                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),

                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong())
        }

        /**
         * 静态数组工厂
         */
        override fun newArray(size: Int): Array<SchoolEntity?> {
            // Every slot starts as null, which the Array<SchoolEntity?> return type allows.
            return arrayOfNulls(size)
        }

    }
}
