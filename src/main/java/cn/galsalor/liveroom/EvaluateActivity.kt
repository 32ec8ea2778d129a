/*
 * Hosts the lesson evaluation screen and picks a teacher or student fragment from the identity it
 * is given. start packs the ids, the identity and an optional reason into the launch Intent.
 * onCreate reads them back, or from the saved Bundle after recreation, and swaps the chosen
 * fragment into the content frame. The window is kept immersive by reapplying the system UI flags
 * at creation, on each layout pass and on focus change. Back finishes the screen and sends a local
 * exit-room broadcast with the reason, and onDestroy detaches the layout listener and clears input
 * method references to this activity.
 */
package cn.galsalor.liveroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.base.BaseFragment
import cn.galsalor.protocol.liveroom.RoomMemberInfo
import java.lang.reflect.Field

class EvaluateActivity : BaseActivity() {

    /**
     * Read in onCreate; the value 1 selects the teacher fragment and any other value the student
     * one.
     */
    var identity: Byte = 0
    var lessonId: Long = 0
    var courseId: Long = 0
    var schoolId: Long = 0
    private var view : View? = null
    /**
     * Stays 0 when the launch Intent has no reason extra, as happens when start is given a null
     * reason.
     */
    var reason: Byte = 0
    /**
     * Taken once when the activity is constructed, and used for every fragment swap.
     */
    private val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Runs on every global layout of the decor view so the immersive flags are set again after
     * anything resets them; added in onCreate and removed in onDestroy.
     */
    private var listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            this@EvaluateActivity.setSystemUi()
        }
    }

    /**
     * 学生
     */
    private fun initLayoutStudentList() {
        val studentFragment: EvaluateStudentFragment =
            EvaluateStudentFragment.instance(lessonId, courseId, schoolId,reason)
        changFragment(studentFragment)
    }

    /**
     * 教师
     */
    private fun initToTeacherLayout() {
        val evaluateTeacherFragment: EvaluateTeacherFragment = EvaluateTeacherFragment.instance(lessonId, courseId, schoolId,reason)
        changFragment(evaluateTeacherFragment)
    }

    private fun changFragment(fragment: BaseFragment) {
        // The fragment's class name is the tag, so a second call with the same fragment class
        // finds the instance added by the first call.
        val tag = fragment.javaClass.name
        // If a fragment with this tag is already attached, that instance is reused and the new one
        // is dropped; either way it replaces whatever is in the content frame.
        var fg = fragmentManager.findFragmentByTag(tag)
        if (fg == null) {
            fg = fragment
            fragmentManager.beginTransaction()
                .replace(R.id.content_framlayout,fg, tag)
                .commit()
                return
        }
        fragmentManager
            .beginTransaction()
            .replace(R.id.content_framlayout, fg, tag)
            .commit()
    }

    private fun notifyExitRoom(reason: Int) {
        Log.d("cls room evaluate", "notifyExitRoom:reason `= $reason")

        val intent = Intent()
        // Receivers match on ACTION_EXIT_ROOM and read the reason under "extra-exit-reason";
        // LocalBroadcastManager delivers only within this process.
        intent.action = ACTION_EXIT_ROOM
        intent.putExtra("extra-exit-reason", reason)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private fun  setSystemUi() {
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Walks four private InputMethodManager fields by reflection and sets to null each one whose
     * View has this activity as its context. A field that is absent on the running Android build
     * throws, the error is printed, and the loop moves on to the next name.
     */
    fun fixInputMethodManagerLeak() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val arr = arrayOf(
            "mCurRootView",
            "mServedView",
            "mNextServedView",
            "mLastSrvView"
        )
        for (param in arr) {
            try {
                val f: Field = imm.javaClass.getDeclaredField(param)
                if (!f.isAccessible) {
                    f.isAccessible = true
                }
                val obj = f.get(imm)
                if (obj != null && obj is View) {
                    val v = obj as View?
                    if (v!!.context === this) {
                        f[imm] = null
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Sends the reason read at creation, for example 0 when none was supplied at launch.
        notifyExitRoom(reason.toInt())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The immersive flags are set before super.onCreate and before the content view is
        // inflated.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        setScreenOrientation(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate)
        // A fresh launch takes its values from the Intent, and a recreated activity takes them
        // from the Bundle written by onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            identity = intent.getByteExtra(IDENTITY, 0)
            lessonId = intent.getLongExtra(LESSON_ID,0)
            courseId = intent.getLongExtra(COURSE_ID, 0)
            schoolId = intent.getLongExtra(SID, 0)
        } else {
            identity = savedInstanceState.getByte(IDENTITY)
            lessonId = savedInstanceState.getLong(LESSON_ID)
            schoolId = savedInstanceState.getLong(SID)
            courseId = savedInstanceState.getLong(COURSE_ID)
        }
        reason = intent.getByteExtra(REASON, 0)
        // Example: identity 1 gives EvaluateTeacherFragment, while identity 0 or 2 gives
        // EvaluateStudentFragment.
        if (identity.toInt() == 1) {
            initToTeacherLayout()
        } else {
            initLayoutStudentList()
        }
        // The decor view is kept so that onDestroy removes the listener from the same view it was
        // added to.
        view = window.decorView
        view?.viewTreeObserver?.addOnGlobalLayoutListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        fixInputMethodManagerLeak()
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putByte(IDENTITY, identity)
        outState.putLong(SID, schoolId)
        outState.putLong(LESSON_ID, lessonId)
        outState.putLong(COURSE_ID, courseId)
        outState.putByte(REASON, reason)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val decorView = window.decorView
        // Applies the same six flags as onCreate and setSystemUi each time window focus changes.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Keys shared by the launch Intent and the saved-state Bundle, so start, onCreate and
     * onSaveInstanceState must keep using the same names.
     */
    companion object {
        const val IDENTITY = "identity"
        const val COURSE_ID = "courseId"
        const val LESSON_ID = "lessonId"
        const val REASON = "reason"
        const val ACTION_EXIT_ROOM = "classin-sdk-action-exit-room"
        const val CLASSROOMUSERS = "classroomusers"
        const val CLASSINFO = "classinfo"
        const val SID = "sid"
        const val OPEN_EVALUATE_PERMISSIONS = "OPEN_EVALUATE_PERMISSIONS"

        @JvmStatic
        fun launch(
            context: Context,
            identity: Byte,
            lessonId: Long,
            courseId: Long,
            sid: Long,
            userList: List<RoomMemberInfo>,
            reason: Byte?
        ) {
            // Forwards the ids, identity and reason to start.
            start(context, identity, lessonId,  courseId, sid,reason)
        }

        @JvmStatic
        fun start(
            context: Context,
            identity: Byte,
            lessonId: Long,
            courseId: Long,
            sid: Long,
            reason: Byte?
        ) {
            // Needs an Activity context, because after startActivity the context is cast to
            // Activity to apply the fade transition.
            val intent = Intent(context, EvaluateActivity::class.java)
            intent.putExtra(SID, sid)
            intent.putExtra(LESSON_ID, lessonId)
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(IDENTITY, identity)
            // A null reason leaves the extra out, so onCreate reads 0.
            if (reason != null) {
                intent.putExtra(REASON, reason)
            }
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.boxing_fade_in, R.anim.boxing_fade_out)
        }
    }
}
