/*
 * Grades a loss count out of a total into one of five levels.
 */
package cn.galsalor.entity

enum class NetQuality {
  GOOD, NORMAL, BAD, POOR, NOT_REACH;

  companion object {
    fun compute(loss: Int, total: Int): NetQuality {
      // Integer division, so 3 lost of 20 gives 15, which is BAD. A total of 0 throws
      // ArithmeticException.
      val lossPercent = loss * 100 / total
      return when (lossPercent) {
        0 -> GOOD
        in 1..10 -> NORMAL
        in 11..20 -> BAD
        in 21..99 -> POOR
        else -> NOT_REACH
      }
    }
  }
}
