/*
 * Base for controllers that run coroutines on their own Default-dispatcher scope with a
 * SupervisorJob and share one TCP Medusa instance through the companion. init must be called
 * first; it stores the Context and then calls onInit. Login-success events trigger onLogin, and
 * release ends the login subscription and cancels the scope.
 */
package cn.galsalor.control

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.medusa.AtomObserver
import cn.galsalor.medusa.Medusa
import cn.galsalor.utils.EyeOfGod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class BaseController: CoroutineScope {

    companion object{
        protected val defaultTimeoutMillis = 10000L
        /**
         * Created once when the companion initializes, so every TCP connect made through this
         * class goes to this instance.
         */
        private val medusa = Medusa.newInstance(Medusa.ConnectType.TCP)

        // TCP reuses the shared instance, UDP gets a new one per connection
        suspend fun connect(type: Medusa.ConnectType, host: String, port: Int, tag: Medusa.ChannelTag) = withContext(Dispatchers.IO){
            // The when value, the connect result, becomes the return value of the IO-dispatched
            // call.
            when(type){
                Medusa.ConnectType.TCP -> medusa.connect(host,port,tag)
                Medusa.ConnectType.UDP -> Medusa.newInstance(Medusa.ConnectType.UDP).connect(host,port,tag)
            }
        }

        fun addObserver(observer: AtomObserver) = Medusa.observable.addObserver(observer)

        fun removeObserver(observer: AtomObserver) = Medusa.observable.removeObserver(observer)
    }

    protected lateinit var mContext: Context

    private val handler = Handler(Looper.getMainLooper())    
    
    private val logger = LoggerFactory.getLogger(javaClass.simpleName)

    protected val timeoutMillis = 10000L

    protected val retryCount = 0

    private val controlFactory = ControlFactory

    protected val controlFactoryRef get() = controlFactory

    protected val basicController = ControlFactory.getBasicController()

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel its siblings or the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Registered at construction; only LOGIN_SUCCESS reaches onLogin, and every other state is
     * ignored.
     */
    private val loginFollow = EyeOfGod.default.follow(AccountController.LoginState::class.java, true) { loginState ->
        when(loginState){
            AccountController.LoginState.LOGIN_SUCCESS -> onLogin()
            else -> {

            }
        }
    }

    /**
     * Exposing the private scope's context makes launch on the controller use it, and lets
     * cancel() in onRelease stop those coroutines.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Runs block on the BASIC channel only while it is active; otherwise the block is silently
     * skipped.
     */
    fun basicFuture(block: (Medusa.Connection) -> Unit) = basicController {
        if (activeFuture(Medusa.ChannelTag.BASIC)) {
            future(Medusa.ChannelTag.BASIC, block)
        }
    }

    fun init(context: Context){
        this.mContext = context
        onInit()
    }

    internal abstract fun onInit()

    internal open fun onLogin(){

    }

    /**
     * Overrides should call super so that the subscription and the scope are torn down.
     */
    internal open fun onRelease(){
        loginFollow.cancel()
        cancel()
    }

    fun release(){
        onRelease()
    }

    protected fun logDebug(msg:String){
        logger.debug(msg)
    }

    /**
     * The account check runs only when the BASIC channel is active.
     */
    fun isLoginOnline(): Boolean = basicController{ activeFuture(Medusa.ChannelTag.BASIC) } && accountController { isOnlineLogin() }


    
    protected fun logDebug(receive : () -> String){
        logger.debug(receive)
    } 
    

    protected fun logError(msg: String){
        logger.error(msg)
    } 

   
    internal fun logInfo(msg: String){
        logger.info(msg)
    } 
    

    protected fun logWarn(msg: String){
        logger.warn(msg)
    } 
    
    // Runs block on the main thread once the delay has passed
    protected fun CoroutineScope.timeout(millis: Long = 30000, block: () -> Unit) = launch(Dispatchers.Main) {
        delay(millis)
        block()
    }    

    protected fun fire(ray: Any) {
        EyeOfGod.default.fire(ray)
    }

   // Splits source into consecutive chunks of at most splitItemNum items
   internal fun <T> averageAssignFixLength(source : List<T>? , splitItemNum: Int): List<List<T>> {
        val result = arrayListOf<List<T>>()
        // Null or empty input, or a non-positive size, yields an empty list and avoids a division
        // by zero below.
        if (source.isNullOrEmpty() || splitItemNum <= 0) return result
        if (source.size <= splitItemNum) {
            result.add(source)
        } else {
            val remainder = source.size % splitItemNum
            // Ceiling division: 10 items with a size of 3 leave remainder 1, so there are 4
            // chunks.
            val number = if (remainder == 0) source.size / splitItemNum else source.size / splitItemNum + 1
            for (i in 0 until number) {
                // Chunks are subList views of source; the last one takes the rest, which is index
                // 9 to 10 in that example.
                val temp = if (i < number - 1) source.subList(i * splitItemNum, (i + 1) * splitItemNum) else source.subList(
                    i * splitItemNum,
                    source.size
                )
                result.add(temp)
            }
        }
        return result
    }
}
