package cn.galsalor.control

class EventReceiver : MainThreadEventBus.EventSubscriber {

    private var active = false

    private var loaded = false
    private var timestamp = 0L
    private var session: Session? = null

    override fun onEvent(data: Any) {
    }

    /**
     * Always false, so MainThreadEventBus.dispatch never calls onEvent here.
     */
    override fun isLoading(data: Any): Boolean {
        return false
    }
}
