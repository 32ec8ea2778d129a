/*
 * Fetches a user's class-note statistics from ClassNoteStatsApi through two overloads of one
 * method. The suspend overload returns the result of BaseRepo's awaitResult. The other hands a
 * CoroutineScope and a callback to request instead. Both log the query first and then pass the
 * same six values to the api in the same order.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.UserClassNoteStats
import cn.galsalor.http.api.ClassNoteStatsApi
import kotlinx.coroutines.CoroutineScope

class ClassNoteRepository(private val api: ClassNoteStatsApi) : BaseRepo() {


    /**
     * Every argument except lang goes into the log line; lang is only forwarded to the api.
     */
    suspend fun getUserClassNoteStats(
        uid: Long,
        clientCourseId: Long,
        upTime: Int,
        lastItemId: Long,
        size: Int,
        lang: String
    ): CallbackResult<UserClassNoteStats> {
        logger.info("获取用户笔记统计列表 uid: $uid clientCourseId:$clientCourseId upTime:$upTime lastItemId:$lastItemId size:$size")
        return awaitResult(
            api.getUserClassNoteStats(
                uid,
                clientCourseId,
                upTime,
                lastItemId,
                size,
                lang
            )
        )
    }

    /**
     * This form returns Unit, and the UserClassNoteStats result reaches callback through request
     * using the supplied scope. Keep its argument list toward the api identical to the suspend
     * overload so both issue the same query.
     */
    fun getUserClassNoteStats(
        scope: CoroutineScope,
        uid: Long,
        clientCourseId: Long,
        upTime: Int,
        lastItemId: Long,
        size: Int,
        lang: String,
        callback: (CallbackResult<UserClassNoteStats>) -> Unit
    ) {
        logger.info("获取用户笔记统计列表 uid: $uid clientCourseId:$clientCourseId upTime:$upTime lastItemId:$lastItemId size:$size")
        request(
            scope,
            api.getUserClassNoteStats(
                uid,
                clientCourseId,
                upTime,
                lastItemId,
                size,
                lang
            ),
            callback
        )
    }
}
