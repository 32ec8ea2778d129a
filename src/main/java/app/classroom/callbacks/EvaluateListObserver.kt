/*
 * Takes the student comment list from LiveData and hides tvSend when the list is null or empty. It
 * then replaces the fragment's list contents, installs a new EvaluateCheckedListener on the
 * adapter and refreshes it. tvSend is only ever hidden here.
 */
package app.classroom.callbacks

import android.view.View
import androidx.lifecycle.Observer
import cn.galsalor.liveroom.EvaluateStudentFragment
import cn.galsalor.entity.StudentCommentInfo

class EvaluateListObserver<T>(internal val fragment: EvaluateStudentFragment) : Observer<T> {

    override fun onChanged(t: T) {
        val studentList = t as List<StudentCommentInfo>?
        if (studentList == null || studentList.isEmpty()) {
            fragment.tvSend.visibility = View.INVISIBLE
        }
        fragment.studentList.clear()
        fragment.studentList.addAll(studentList.orEmpty())
        fragment.adapter.onCheckedListener = EvaluateCheckedListener(this)
        fragment.adapter.notifyDataSetChanged()
    }
}
