/*
 * Callback an overlay-permission explanation invokes once the user should grant the permission.
 */
package cn.galsalor.liveroom.widget.overlay

interface OverlayExplanationCallback {
    /**
     * 需要请求在其他应用上层显示内容的权限时回调。
    */
    fun onShouldAskForOverlayPermission()
}
