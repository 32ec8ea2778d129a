/*
 * Fills the save window's school and lesson labels from the current room's class, then draws the
 * saveEdbImg view into a bitmap and passes it to the callback. Names are gathered first through
 * RoomBasicCompat and, for a regular class, a school lookup bridged into the coroutine. The labels
 * are set and the view drawn on Main, so the capture includes the new text.
 */
package cn.galsalor.liveroom.windows

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import app.classroom.callbacks.ClassRoomUtils
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.schoolInfo
import cn.galsalor.liveroom.ClassRoomActivity
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.isFree
import cn.galsalor.liveroom.utils.isTemp
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the school lookup callback fires, if it runs, and until the capture runnable has
 * run.
 */
internal suspend fun ClassRoomSaveEdbWindow.prepareSharePhoto(callback: (Bitmap) -> Unit) {
    var classNameRef: String? = ""
    var schoolNameRef: String? = ""
    var teacher: String? = ""
    var result: ClassEntity? = null
    RoomBasicCompat.withRoomBasicCompat {
        // Study and lesson-record rooms never assign a class entity, so they take the current-user
        // branch below.
        if (it.type != ClassRoomActivity.Type.STUDY && it.type != ClassRoomActivity.Type.LESSONRECORD) {
            result = it.getClassEntity()
        }
    }
    if (result == null) {
        val user = AccountUtils.getCurrentUser()
        // Without a class, the school label shows the user's display name instead. A null user
        // leaves it empty, and it is hidden below.
        schoolNameRef = user?.let { ClassRoomUtils.getUserDisplayName(it) } ?: ""
    } else {
        val classEntity = result
        classEntity?.let { classEntityNotNull ->
            classNameRef = if (!classEntityNotNull.isTemp()) {
                classEntityNotNull.className
            } else {
                ""
            }
            // 显示老师名称备用
            RoomBasicCompat.withRoomBasicCompat {
                // The room member's titleName is preferred, falling back to the entity's
                // teacherName.
                teacher = it.liveRoomController.getRoomMember(classEntityNotNull.teacherUid)?.titleName
                        ?: classEntityNotNull.teacherName
            }
            // 临时或免费课程显示老师名称，否则显示学校名称
            schoolNameRef = if (classEntityNotNull.isTemp() || classEntityNotNull.isFree()) {
                teacher
            } else {
                // suspendCoroutine waits for schoolInfo's callback. A null controller, a null
                // SchoolEntity or a null name all fall back to the teacher name.
                ControlFactory.mSchoolController?.let { controller ->
                    suspendCoroutine<SchoolEntity?> { cont -> controller.schoolInfo(classEntityNotNull.sid) { cont.resume(it) } }
                }?.name ?: teacher
            }
        }
    }
    withContext(Dispatchers.Main) {
        schoolNameText.text = schoolNameRef
        lessonNameText.text = classNameRef
        // Blank or null text uses GONE, so the empty label takes no room in the captured layout.
        schoolNameText.visibility = if (schoolNameRef.isNullOrBlank()) View.GONE else View.VISIBLE
        lessonNameText.visibility = if (classNameRef.isNullOrBlank()) View.GONE else View.VISIBLE
        // Drawn on Main after the pending layout pass. A window dismissed meanwhile is detached,
        // and post would then wait for the next show, so it is drawn at once instead.
        val bytes = suspendCoroutine<Bitmap> { cont -> val capture = Runnable {
            cont.resume(saveEdbImg.run {
                val classPhoto = showPhotoIv
                val logoPhoto = saveEdbWaterMark
                // The target matches saveEdbImg's current size. A view with zero width or height
                // makes createBitmap throw.
                val bitmapTarget = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapTarget)
                // draw renders the whole view tree, including the labels set above, into the
                // target.
                draw(canvas)
                val w = getWidth()
                val h = getHeight()
                val bitmap = Bitmap.createBitmap(classPhoto.width, classPhoto.height, Bitmap.Config.ARGB_8888)
                val logoBitmap = Bitmap.createBitmap(logoPhoto.width, logoPhoto.height, Bitmap.Config.ARGB_8888)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.isFilterBitmap = true
                paint.isDither = true
                // The destination strip is 70dp wide and 10dp tall, 20dp from the left and ending
                // 22dp above the bottom. With dip2Px mapping 1dp to 2px and h = 800, the rect is
                // (40, 736, 180, 756).
                canvas.drawBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    Rect(ScreenUtil.dip2Px(20), h - ScreenUtil.dip2Px(32), ScreenUtil.dip2Px(90), h - ScreenUtil.dip2Px(22)),
                    paint
                )
                // The logo keeps its own size at the left edge, placed directly beneath
                // showPhotoIv's height.
                canvas.drawBitmap(
                    logoBitmap,
                    Rect(0, 0, logoBitmap.width, logoBitmap.height),
                    Rect(0, classPhoto.height, logoBitmap.width, classPhoto.height + logoBitmap.height),
                    paint
                )
                canvas.save()
                canvas.restore()
                bitmapTarget
            })
        }
            // Either path resumes the continuation once, with the finished bitmap.
            if (saveEdbImg.isAttachedToWindow) saveEdbImg.post(capture) else capture.run()
        }
        // Still inside withContext(Dispatchers.Main), so the callback is invoked on the main
        // thread.
        callback(bytes)
    }
}
