package app.blackboard.overlay

// Smallest form for the right menu while DocumentManager.kt (courseware, issue 17) is out of the
// build; delete this file when DocumentManager.kt comes in.
class DocumentManager : ControllerBase() {
    @JvmField
    var documentMap: HashMap<String, Any>? = null
    var drawState = -1

    fun setPenMode(brushType: Short) {
    }
}
