package cn.galsalor.liveroom

/**
 * @Description: handlePalettes lambda 表达式5
 */
internal class ClassRoomActivityHandlePalettesLambda5(private val isOpen: Boolean) : () -> String {
    /**
     * Log text for whether multi-screen share is open.
     */
    override fun invoke(): String = "molePalettes->MultiScreenShare mole :isOpen -> $isOpen"
}
