package app.groupphoto

/**
 * @param groupId 分组 ID
 * @param image 图片数据
 */
data class GroupPhotoSend(
    val app: Short,
    val command: Short,
    val groupId: Byte,
    val image: ByteArray?
) {

}
