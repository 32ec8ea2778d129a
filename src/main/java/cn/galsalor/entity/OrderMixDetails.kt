/*
 * Holds one order's mixed details (operator, channel, payment, course and class data, fees, and
 * per-member order entries), filled from JSON keys through Gson's @SerializedName and passable
 * between Android components as a Parcelable. writeToParcel flattens the scalar fields in a fixed
 * order, then writes a member count and each member's own parcel data. CREATOR.createFromParcel
 * reads them back in exactly that order to rebuild the object. Adding, removing or reordering a
 * field means changing both methods together, or every later read picks up the wrong value.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON leave their defaults in place; fees and prices stay strings, passed through as
 * text.
 */
data class OrderMixDetails(
       // 操作人昵称
    @SerializedName("admin_name") var adminName: String = "",
    // 备注说明
    @SerializedName("description") var description: String = "",
    // 操作时间戳
    @SerializedName("operation_timestamp") var operationTime: Int = 0,
    // 渠道id
    @SerializedName("channel_id") var channelId: String = "",
    // 分配目的
    @SerializedName("purpose") var purpose: String = "",
    // 第三方渠道订单号
    @SerializedName("channel_purchase_order_id") var purchaseOrderId: String = "",
    // 支付码
    @SerializedName("transfer_token") var transferToken: String = "",
    // 支付描述
    @SerializedName("payment_description") var paymentDescription: String = "",
    // 操作人ID
    @SerializedName("admin_id") var adminId: Long = 0L,
    // 操作处理此单时候当前排课的课程时间戳
    @SerializedName("process_timestamp") var processTime: Int = 0,
    // 操作处理此单时候当前排课的课程ID
    @SerializedName("course_id") var courseId: Long = 0L,
    // 课程名称
    @SerializedName("course_name") var courseName: String = "",
    // 课堂ID
    @SerializedName("class_id") var classId: Long = 0L,
    // 课堂名称
    @SerializedName("class_name") var className: String = "",
    // 总人数
    @SerializedName("attendance_count") var attendanceCount: Int = 0,
    // 时长
    @SerializedName("duration") var duration: Int = 0,
    // 上台次数
    @SerializedName("on_stage_count") var onStageCount: Int = 0,
    // 授课费用
    @SerializedName("class_fee") var classFee: String = "",
    // 录播费用
    @SerializedName("record_fee") var recordFee: String = "",
    // 直播费用
    @SerializedName("live_fee") var liveFee: String = "",
    // 单次上台费用
    @SerializedName("on_stage_count_price") var onStageCountPrice: String = "",
    // 单次录播费用
    @SerializedName("class_record_price") var classRecordPrice: String = "",
    // 单次开播费用
    @SerializedName("live_start_price") var liveStartPrice: String = "",
    // 单次开通流量费用
    @SerializedName("live_traffic_price") var liveTrafficPrice: String = "",
    // 成员订单信息
    @SerializedName("class_members") var classMembers: List<MemberOrderInfo> = emptyList()
) : Parcelable {
    // This sequence is the parcel format itself: createFromParcel must consume values in the same
    // order and with the same types.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(adminName)
            writeString(description)
            writeInt(operationTime)
            writeString(channelId)
            writeString(purpose)
            writeString(purchaseOrderId)
            writeString(transferToken)
            writeString(paymentDescription)
            writeLong(adminId)
            writeInt(processTime)
            writeLong(courseId)
            writeString(courseName)
            writeLong(classId)
            writeString(className)
            writeInt(attendanceCount)
            writeInt(duration)
            writeInt(onStageCount)
            writeString(classFee)
            writeString(recordFee)
            writeString(liveFee)
            writeString(onStageCountPrice)
            writeString(classRecordPrice)
            writeString(liveStartPrice)
            writeString(liveTrafficPrice)
            // The count comes first so the reader knows how many member entries follow; an empty
            // list writes just 0 and nothing more.
            writeInt(classMembers.size)
            for (m in classMembers) {
                // Each member appends its own data with flags 0 whatever flags this call received,
                // so MemberOrderInfo's writer and its CREATOR must agree on layout.
                m.writeToParcel(parcel, 0)
            }
        }
    }

    // 0 declares no file descriptors among the parcelled contents.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field Android looks up when
    // unparcelling.
    companion object CREATOR : Parcelable.Creator<OrderMixDetails> {
        override fun createFromParcel(parcel: Parcel): OrderMixDetails {
            with(parcel) {
                // Kotlin evaluates named arguments left to right as written, so the reads follow
                // the write order; each !! throws if a string comes back null, which the writer
                // never produces from these non-null properties.
                return OrderMixDetails(adminName = readString()!!,
                        description = readString()!!, operationTime = readInt(),
                        channelId = readString()!!,
                        purpose = readString()!!,
                        purchaseOrderId = readString()!!,
                        transferToken = readString()!!,
                        paymentDescription = readString()!!,
                        adminId = readLong(), processTime = readInt(),
                        courseId = readLong(),
                        courseName = readString()!!, classId = readLong(), className = readString()!!,
                        attendanceCount = readInt(), duration = readInt(),
                        onStageCount = readInt(),
                        classFee = readString()!!, recordFee = readString()!!,
                        liveFee = readString()!!,
                        onStageCountPrice = readString()!!, classRecordPrice = readString()!!,
                        liveStartPrice = readString()!!, liveTrafficPrice = readString()!!,
                        classMembers = run {
                            // For example, a stored 3 means exactly three member entries follow in
                            // the parcel.
                            val memberListSize = readInt()
                            // Presized to the count; a negative count would make the ArrayList
                            // constructor throw.
                            ArrayList<MemberOrderInfo>(memberListSize)
                                    .apply {
                                        for (i in (0 until memberListSize)) {
                                            // The same parcel is passed on, so each member read
                                            // advances its position to the next entry.
                                            this.add(MemberOrderInfo.CREATOR.createFromParcel(
                                                    parcel))
                                        }
                                    }
                        })
            }
        }

        /**
         * Returns an array whose slots all start null, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<OrderMixDetails?> {
            return arrayOfNulls(size)
        }
    }
}
