package app.groupphoto

/**
 * @param timeout 超时时间
 * @param requestUserId 名单邀请者
 */
data class GroupPhotoReceived(
    val app: Short,
    val command: Short,
    val timeout: Int,
    val requestUserId: Long
) {
    /**
     * Empty companion lets other files declare extension functions on this type.
     */
    companion object
}
