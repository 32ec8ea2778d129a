/*
 * Builds one Retrofit client against the configured API host and exposes one repository per
 * business area. Each repository is created on first access from the Retrofit API interfaces it
 * needs. The singleton instance is also lazy, so the host is read from ControlFactory.config on
 * first use. Retrofit enqueue callbacks are delivered on the Android main looper.
 */
package cn.galsalor.http

import android.os.Handler
import android.os.Looper
import cn.galsalor.control.ControlFactory
import cn.galsalor.http.api.ApiService
import cn.galsalor.http.api.ClassMonitorApi
import cn.galsalor.http.api.ClassNoteStatsApi
import cn.galsalor.http.api.ClassinSuggestApi
import cn.galsalor.http.api.ClassroomApi
import cn.galsalor.http.api.CloudApi
import cn.galsalor.http.api.CompanyApi
import cn.galsalor.http.api.CourseClassApi
import cn.galsalor.http.api.ExamFolderApi
import cn.galsalor.http.api.HomeworkApi
import cn.galsalor.http.api.MeetingManager
import cn.galsalor.http.api.MeetingMemberApi
import cn.galsalor.http.api.MeetingMinutesApi
import cn.galsalor.http.api.SchoolApi
import cn.galsalor.http.repository.ClassNoteRepository
import cn.galsalor.http.repository.ClientRepository
import cn.galsalor.http.repository.CloudDiskRepository
import cn.galsalor.http.repository.CompanyAddressBookRepository
import cn.galsalor.http.repository.LiveRoomRepository
import cn.galsalor.http.repository.MeetingRepository
import cn.galsalor.http.repository.SchoolRepository
import cn.galsalor.utils.NetUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 业务 HTTP 接口的仓库管理: 以 MedusaConfig.apiServerHost 为根地址, 首次使用时创建
 */
class RemoteRepositoryManager private constructor(baseUrl: String) {

    /**
     * The shared HTTP client comes from NetUtils, and Gson converts the bodies. The callback
     * executor posts each callback to the main looper through a new Handler.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(NetUtils.getHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        // 回调在主线程
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    /**
     * The cloud-disk repository combines the cloud, homework and exam-folder APIs.
     */
    private val cloudDisk by lazy {
        CloudDiskRepository(
            retrofit.create(CloudApi::class.java),
            retrofit.create(HomeworkApi::class.java),
            retrofit.create(ExamFolderApi::class.java)
        )
    }

    private val school by lazy {
        SchoolRepository(retrofit.create(SchoolApi::class.java), retrofit.create(CourseClassApi::class.java))
    }

    private val contacts by lazy { CompanyAddressBookRepository(retrofit.create(CompanyApi::class.java)) }

    private val classNote by lazy { ClassNoteRepository(retrofit.create(ClassNoteStatsApi::class.java)) }

    private val liveRoom by lazy {
        LiveRoomRepository(retrofit.create(ClassroomApi::class.java), retrofit.create(ClassMonitorApi::class.java))
    }

    private val client by lazy {
        ClientRepository(retrofit.create(ApiService::class.java), retrofit.create(ClassinSuggestApi::class.java))
    }

    private val meeting by lazy {
        MeetingRepository(
            retrofit.create(MeetingManager::class.java),
            retrofit.create(MeetingMemberApi::class.java),
            retrofit.create(MeetingMinutesApi::class.java)
        )
    }

    fun cloudDiskRepository(): CloudDiskRepository = cloudDisk

    /**
     * schoolRepository and schoolApi return the same SchoolRepository instance.
     */
    fun schoolRepository(): SchoolRepository = school

    /** 课程设置(修改课程) */
    fun schoolApi(): SchoolRepository = school

    fun contactsRepository(): CompanyAddressBookRepository = contacts

    fun classNoteRepository(): ClassNoteRepository = classNote

    fun liveRoomRepository(): LiveRoomRepository = liveRoom

    /** 设备自检、网络信息、客户端日志上报 */
    fun clientRepository(): ClientRepository = client

    companion object {
        /**
         * The base URL is fixed at first access, so a later change to apiServerHost does not
         * affect this instance.
         */
        @JvmStatic
        val instance: RemoteRepositoryManager by lazy {
            RemoteRepositoryManager(ControlFactory.config.apiServerHost)
        }

        /**
         * Static shortcut to the meeting repository of the shared instance.
         */
        @JvmStatic
        fun meetingRepository(): MeetingRepository = instance.meeting
    }
}
