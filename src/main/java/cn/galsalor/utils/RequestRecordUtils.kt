/*
 * Tracks, per integer command, how many requests were sent and how many responses came back, plus
 * when the last response arrived. request and response create a record on first use, while the
 * read methods return empty or zero values for commands never seen.
 */
package cn.galsalor.utils

import android.util.SparseArray
import cn.galsalor.entity.RequestRecord
import kotlinx.coroutines.CoroutineScope

object RequestRecordUtils {

    private val requestRecords = SparseArray<RequestRecord>()

    @Synchronized
    fun initialize(scope: CoroutineScope) {
        requestRecords.clear()
    }

    @Synchronized
    fun clear(command: Int = 0) {
        // A positive command clears just that record; zero, the default, or a negative value drops
        // every record.
        if (command > 0) {
            val requestRecord = requestRecords[command]
            requestRecord?.clear()
        } else {
            requestRecords.clear()
        }
    }

    fun display(command: Int): String {
        val requestRecord = requestRecords[command]
        return if (requestRecord != null) {
            "req:${requestRecord.req} res:${requestRecord.res}"
        } else ""
    }

    /**
     * True while requests outnumber responses, so three requests and two responses leave one
     * pending.
     */
    fun hasRequesting(command: Int): Boolean {
        val requestRecord = requestRecords[command]
        return requestRecord != null && requestRecord.req.get() > requestRecord.res.get()
    }

    fun lastTime(command: Int): Long {
        return requestRecords[command]?.lastTime ?: 0L
    }

    @Synchronized
    fun request(command: Int) {
        val requestRecord = requestRecords[command] ?: RequestRecord(
            command
        )
        requestRecord.req.incrementAndGet()
        requestRecords.put(command, requestRecord)
    }

    @Synchronized
    fun response(command: Int) {
        val requestRecord =
            requestRecords[command] ?: RequestRecord(command)
        requestRecord.res.incrementAndGet()
        // A response for an unseen command still creates a record, with res 1 and req 0.
        requestRecord.lastTime = System.currentTimeMillis()
        requestRecords.put(command, requestRecord)
    }

    fun reqCount(command: Int): Int {
        val requestRecord = requestRecords[command]
        return requestRecord?.req?.get() ?: 0
    }
}
