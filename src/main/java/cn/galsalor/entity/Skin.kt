/*
 * Holds one skin configuration, loaded from JSON with Gson and passed between Android components
 * as a Parcelable. The secondary constructor and writeToParcel form a matched pair: each writes or
 * reads the nested config objects, then four boolean flags, in one fixed sequence. The only field
 * that may be absent in a parcel is awardAnimation, which is preceded by an int marker. The
 * CREATOR companion routes unparcelling to the parcel constructor.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can then
 * keep these defaults for keys missing from the JSON. Several JSON keys differ from the property
 * names, for example "handsupWindow" maps to upHandWindow and "headimageToolbar" maps to
 * liveToolbar.
 */
data class Skin(@SerializedName("title")var title: SkinImageItem = SkinImageItem(1.0f, "#212121", name = "title"),
                @SerializedName("background")var background: SkinImageItem = SkinImageItem(1.0f, "#212121", name = "background"),
                @SerializedName("outBackground")var outBackground: SkinImageItem = SkinImageItem(1.0f, "#000000", name = "outBackground"),
                @SerializedName("seat")var seat: SkinImageItem = SkinImageItem(1.0f, "#212121", name = "seat"),
                @SerializedName("blackboard")var blackboard: SkinBlackBoardConfig = SkinBlackBoardConfig(),
                @SerializedName("awardAnimation")var awardAnimation: SkinAwardAnimationConfig? = null,
                @SerializedName("boardToolbar")var boardToolbar: SkinBoardToolbarConfig = SkinBoardToolbarConfig(),
                @SerializedName("chatWindow")var chatWindow: SkinChatWindowConfig = SkinChatWindowConfig(),
                @SerializedName("classroomWindow")var classroomWindow: SkinClassRoomWindowConfig = SkinClassRoomWindowConfig(),
                @SerializedName("clouddisk")var cloudDisk: SkinCloudDiskConfig = SkinCloudDiskConfig(),
                @SerializedName("commentWindow")var commentWindow: SkinCommentWindowConfig = SkinCommentWindowConfig(),
                @SerializedName("handsupWindow")var upHandWindow: SkinHandUpWindowConfig = SkinHandUpWindowConfig(),
                @SerializedName("headimageToolbar")var liveToolbar: SkinLiveToolbarConfig = SkinLiveToolbarConfig(),
                @SerializedName("recordCountdown")var recordCountdown: SkinRecordCountDownConfig = SkinRecordCountDownConfig(),
                @SerializedName("screenShare")var screenShare: SkinScreenShareConfig = SkinScreenShareConfig(),
                @SerializedName("dropBlackboardAuthority")var dropAuthority: Boolean = false,
                @SerializedName("dropBackStageCancelAuthority")var dropCancelAuthority: Boolean = false,
                @SerializedName("recordBitRatePlus")var recordBitRatePlus: Boolean = false,
                @SerializedName("echoCancellationDisabled")var echoCancellationDisabled: Boolean = false) : Parcelable {
    // Must read in exactly the order writeToParcel writes. Adding, removing or reordering a field
    // on one side only shifts every later read onto the wrong bytes.
    constructor(parcel: Parcel) : this(
            SkinImageItem.CREATOR.createFromParcel(parcel) as SkinImageItem,
            SkinImageItem.CREATOR.createFromParcel(parcel) as SkinImageItem,
            SkinImageItem.CREATOR.createFromParcel(parcel) as SkinImageItem,
            SkinImageItem.CREATOR.createFromParcel(parcel) as SkinImageItem,
            SkinBlackBoardConfig.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0)
                SkinAwardAnimationConfig.CREATOR.createFromParcel(parcel)
            else
                null,
            SkinBoardToolbarConfig.CREATOR.createFromParcel(parcel) as SkinBoardToolbarConfig,
            SkinChatWindowConfig.CREATOR.createFromParcel(parcel),
            SkinClassRoomWindowConfig.CREATOR.createFromParcel(parcel) as SkinClassRoomWindowConfig,
            SkinCloudDiskConfig.CREATOR.createFromParcel(parcel) as SkinCloudDiskConfig,
            SkinCommentWindowConfig.CREATOR.createFromParcel(parcel) as SkinCommentWindowConfig,
            SkinHandUpWindowConfig.CREATOR.createFromParcel(parcel) as SkinHandUpWindowConfig,
            SkinLiveToolbarConfig.CREATOR.createFromParcel(parcel),
            SkinRecordCountDownConfig.CREATOR.createFromParcel(parcel),
            SkinScreenShareConfig.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    // Child objects are written inline with flags 0 rather than through writeParcelable, so no
    // class name is stored. The reader must therefore call each type's CREATOR directly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.title.writeToParcel(parcel, 0)
        this.background.writeToParcel(parcel, 0)
        this.outBackground.writeToParcel(parcel, 0)
        this.seat.writeToParcel(parcel, 0)
        this.blackboard.writeToParcel(parcel, 0)
        // A local copy lets the compiler smart-cast the mutable, nullable property to non-null
        // inside the branch.
        val awardAnimation = this.awardAnimation
        if (awardAnimation!=null){
            // Marker 1 tells the parcel constructor to read an award config next.
            parcel.writeInt(1)
            awardAnimation.writeToParcel(parcel, 0)
        }else{
            // Marker 0 writes nothing more, so the reader skips straight to boardToolbar.
            parcel.writeInt(0)
        }
        this.boardToolbar.writeToParcel(parcel, 0)
        this.chatWindow.writeToParcel(parcel, 0)
        this.classroomWindow.writeToParcel(parcel, 0)
        this.cloudDisk.writeToParcel(parcel, 0)
        this.commentWindow.writeToParcel(parcel, 0)
        this.upHandWindow.writeToParcel(parcel, 0)
        this.liveToolbar.writeToParcel(parcel, 0)
        this.recordCountdown.writeToParcel(parcel, 0)
        this.screenShare.writeToParcel(parcel, 0)
        // Each flag is stored as 1 or 0 because the reader decodes it with readInt() != 0.
        parcel.writeInt(if (this.dropAuthority) 1 else 0)
        parcel.writeInt(if (this.dropCancelAuthority) 1 else 0)
        parcel.writeInt(if (this.recordBitRatePlus) 1 else 0)
        parcel.writeInt(if (this.echoCancellationDisabled) 1 else 0)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up when it
    // rebuilds a Skin from a parcel.
    companion object CREATOR : Parcelable.Creator<Skin> {
        override fun createFromParcel(parcel: Parcel): Skin {
            return Skin(parcel)
        }

        /**
         * Returns an array filled with nulls, which the framework then fills with Skin instances.
         */
        override fun newArray(size: Int): Array<Skin?> {
            return arrayOfNulls(size)
        }
    }
}
