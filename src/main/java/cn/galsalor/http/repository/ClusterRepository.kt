/*
 * Wraps ClusterApi calls that change a group's avatar and its members' nicknames, and hands each
 * call to the inherited awaitResult to get a CallbackResult. The avatar path builds a file upload
 * from a local path, while the nickname path turns the member list into one JSON string.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.ClusterMemberNickName
import cn.galsalor.entity.UpdateClusterNickNameResult
import cn.galsalor.entity.UserAvatar
import cn.galsalor.http.api.ClusterApi
import cn.galsalor.utils.PictureUtils
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 群相关仓库
 */
class ClusterRepository(private val api: ClusterApi) : BaseRepo() {

    /**
     * 更新群组头像
     * @param uid uid
     * @param clusterId 群id
     * @param clusterType 群类型
     * @param filePath 图片文件
     * @return 上传结果
     */
    suspend fun updateClusterAvatar(
        uid: Long,
        clusterId: Long,
        clusterType: Short,
        filePath: String
    ): CallbackResult<UserAvatar> {
        logger.debug { "更新群组头像 uid:$uid clusterId:$clusterId clusterType:$clusterType" }
        val file = File(filePath)
        // When PictureUtils gives no type for the path, the upload is labelled image/jpeg.
        val mimeType = PictureUtils.getMimeType(filePath) ?: "image/jpeg"
        // A malformed type string makes this null, and the file body is then sent with no content
        // type.
        val mediaType = mimeType.toMediaTypeOrNull()
        val body = file.asRequestBody(mediaType)
        // The quotes inside the key turn a photo.png upload into a form part named Filedata with
        // filename photo.png.
        val part = HashMap<String, RequestBody>()
        // 表单字段名中携带文件名
        part["Filedata\"; filename=\"${file.name}"] = body
        return awaitResult(api.updateAvatar(uid, clusterId, clusterType, part))
    }

    /**
     * 更新群成员昵称
     * @param uid uid
     * @param clusterId 群id
     * @param clusterType 群类型
     * @param members 成员昵称列表
     * @return 操作结果
     */
    suspend fun updateClusterMemberNickname(
        uid: Long,
        clusterId: Long,
        clusterType: Short,
        members: List<ClusterMemberNickName>
    ): CallbackResult<List<UpdateClusterNickNameResult>> {
        // The whole list becomes one JSON array string, so an empty list is sent as [].
        val membersJson = Gson().toJson(members)
        logger.debug { "更新群成员昵称 -> uid:$uid clusterId:$clusterId clusterType:$clusterType members:$membersJson" }
        return awaitResult(api.updateMemberNickname(uid, clusterId, clusterType, membersJson))
    }

}
