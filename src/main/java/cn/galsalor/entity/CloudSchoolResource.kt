/*
 * Wraps school folders, a total and an AuthorizedCloudResource, leaving each nested object's
 * parceling to its own class so one parcel carries the whole tree.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CloudSchoolResource(
    @SerializedName(value = "schoolList")
    var schoolFolders: List<CloudSchoolFolder>,
    @SerializedName(value = "totalNum")
    var total: Int,
    @SerializedName(value = "resource")
    var resource: AuthorizedCloudResource
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(schoolFolders.size)
        schoolFolders.forEach { it.writeToParcel(parcel, 0) }
        // The total and the resource follow the folder entries, so the reader reaches them only
        // after reading every folder.
        parcel.writeInt(total)
        resource.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<CloudSchoolResource> {
        override fun createFromParcel(parcel: Parcel): CloudSchoolResource {
            val count = parcel.readInt()
            // The list argument is built before parcel.readInt() runs because arguments evaluate
            // left to right; reordering this constructor call would read total from the wrong
            // bytes.
            return CloudSchoolResource(
                ArrayList<CloudSchoolFolder>(count).apply {
                    for (i in 0 until count) {
                        add(i, CloudSchoolFolder.CREATOR.createFromParcel(parcel))
                    }
                }, parcel.readInt(),
                AuthorizedCloudResource.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CloudSchoolResource?> { return arrayOfNulls(size) }
    }
}
