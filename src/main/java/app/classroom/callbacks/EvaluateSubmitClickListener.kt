/*
 * Submits the teacher evaluation on click. A rating of zero or below shows the please-score toast,
 * and any higher rating calls updateEvaluate. A null ratingBar throws NullPointerException.
 */
package app.classroom.callbacks

import android.view.View
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.EvaluateTeacherFragment
import cn.galsalor.liveroom.R

class EvaluateSubmitClickListener(private val fragment: EvaluateTeacherFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val rating = fragment.ratingBar?.rating ?: throw NullPointerException()
        if (rating <= 0) {
            ToastUtils.show(fragment.resources.getString(R.string.class_evaluate_please_score))
        } else {
            fragment.updateEvaluate()
        }
    }
}
