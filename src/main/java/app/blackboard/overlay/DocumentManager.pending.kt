package app.blackboard.overlay

// Smallest form for the right menu while DocumentManager.kt (courseware, issue 17) is out of the
// build; delete this file when DocumentManager.kt comes in.
class DocumentManager : ControllerBase() {
    @JvmField
    var documentMap: HashMap<String, Any>? = null
    var drawState = -1

    fun setPenMode(brushType: Short) {
    }

    // issue 17: 是否打开了某类文档(屏幕共享前查投屏文档)
    fun <T> hasDocumentOfType(clazz: Class<T>): Boolean = false
}
