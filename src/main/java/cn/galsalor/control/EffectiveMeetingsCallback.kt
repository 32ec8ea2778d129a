/*
 * Hands a SchoolController's effective meetings to callback; assign callback before invoking, or
 * the lateinit access throws.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.school.ClassEntity

private class EffectiveMeetingsCallback : (SchoolController) -> Unit {
  lateinit var callback: (List<ClassEntity>) -> Unit
  override fun invoke(it: SchoolController) {
    callback(it.effectiveMeetings())
  }

}
