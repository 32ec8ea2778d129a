/*
 * Keeps a local copy of the signed-in user's organisation contacts and answers lookups from it.
 * After login, and only when AppUtils.isMeeting() holds, requestTeamsInfo fetches the joined
 * schools for loginId, clears the store and hands the list to saveSchools, which starts
 * requestSchoolContacts and inserts one team row per school. requestSchoolContacts fetches each
 * school's address book in turn, turns departments and staff into rows, inserts each kind in one
 * batch and asks the user controller to sync those uids. Results are pushed through fire, which
 * the DAO also receives. The query and search methods read straight through contactsDao, so they
 * see whatever the last refresh stored.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CompanyAddressBookInfo
import cn.galsalor.entity.JoinedSchoolInfo
import cn.galsalor.entity.SchoolBriefInfo
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.storage.database.dao.ContactsDao
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity
import cn.galsalor.storage.database.entity.contacts.StaffEntity
import cn.galsalor.storage.database.entity.contacts.TeamEntity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.DelayDistinctExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 机构中心控制器
 *
 * 用户个人机构通讯录信息
 *
 * @see BaseController
 */
class ContactsController : BaseController() {
    /** 联系人数据库操作 */
    private val contactsDao = ContactsDao(this::fire)
    /** 当前登录用户 */
    private var loginId: Long = 0
    /**
     * 是否为会议
     */
    private val meeting = AppUtils.isMeeting()

    /**
     * 获取用户部分通讯录信息
     */
    fun requestTeamsInfo() {
        // Outside meeting mode the method does nothing, so the stored contacts are neither cleared
        // nor refreshed.
        if (!meeting) return
        logInfo("请求所有加入的机构信息")
        val repository = RemoteRepositoryManager.instance.schoolRepository()
        launch(Dispatchers.Main) {
            // loginId is read here, so onInit must already have set it, as onLogin does before
            // scheduling this request.
            val result = repository.getJoinedSchools(loginId)
            // On failure nothing is saved and nothing is fired, and the stored contacts stay.
            if (!result.isSuccess || result.data == null) return@launch
            // The stored contacts are cleared only once the new school list is here.
            contactsDao.clear()
            // The child coroutine is launched only after clear() has been called, so saving starts
            // from an empty store.
            launch {
                val data = result.data!!
                // saveSchools also starts the per-school address book requests in their own
                // coroutine, so the fire of data below may come before those contacts are stored.
                saveSchools(data.schoolList)
                fire(data)
            }
        }
    }

    /**
     * 保存并请求机构信息
     *
     * @param list 机构摘要信息列表
     */
    private fun saveSchools(list: List<SchoolBriefInfo>) {
        logInfo("处理接收到的机构信息 size:${list.size}")
        // The contact request starts before the empty check, so an empty school list still ends in
        // a fire of an empty CompanyAddressBookInfo from requestSchoolContacts.
        requestSchoolContacts(list)
        if (list.isEmpty()) return
        val cursor = ArrayList<TeamEntity>(list.size)
        list.forEach {
            // Each school becomes one TeamEntity with its sid as tid and the pinyin of its name
            // stored beside it; id is always 0L here.
            cursor.add(TeamEntity(
                    id = 0L,
                    tid = it.sid,
                    name = it.schoolName,
                    pinyin = AppUtils.toPinyin(it.schoolName),
                    status = it.status,
                    identity = it.identity,
                    isDefault = it.isDefault
            ))
        }
        logInfo("批量插入机构信息 size:${cursor.size}")
        contactsDao.insertTeams(cursor)
    }

    /**
     * 批量请求机构通讯录信息与用户详情
     *
     * @param schools 机构信息列表
     */
    private fun requestSchoolContacts(schools: List<SchoolBriefInfo>) {
        logInfo("批量请求机构通讯录 size:${schools.size}")
        // The launch returns at once; inside it the schools are fetched one after another, because
        // each getCompanyAddressBook call is awaited within forEach.
        launch {
            var data: CompanyAddressBookInfo? = null
            val departmentCursor = ArrayList<DepartmentEntity>()
            val staffCursor = ArrayList<StaffEntity>()
            schools.forEach { school ->
                val it = getCompanyAddressBook(school.sid)
                // return@forEach skips only this school, like continue; a failed or empty response
                // leaves the other schools and the earlier value of data untouched.
                if (!it.isSuccess || it.data == null) return@forEach
                // data ends up holding the last successful response, and that is what is fired at
                // the end.
                data = it.data
                // 获取部门信息
                val departments = data!!.departmentList
                val departmentEntities = ArrayList<DepartmentEntity>(departments.size)
                departments.forEach { department ->
                    departmentEntities.add(DepartmentEntity(
                            id = 0L,
                            tid = school.sid,// 机构ID
                            departmentId = department.departmentId,// 部门ID
                            departmentName = department.departmentName,
                            pinyin = AppUtils.toPinyin(department.departmentName),
                            parentId = department.parentId,
                            sortNum = department.sortNum,
                            timestamp = department.addtime
                    ))
                }
                logInfo("批量插入机构 ${school.schoolName} ${school.sid} 部门信息 size: ${departmentEntities.size}")
                // Rows are gathered across all schools here and written once after the loop.
                if (departmentEntities.isNotEmpty()) departmentCursor.addAll(departmentEntities)
                // 获取员工信息
                val staffEntities = ArrayList<StaffEntity>()
                data!!.staffList.forEach { staff ->
                    if (staff.dept.isEmpty()) {
                        // A staff member with no departments still gets one row, with departmentId
                        // -1L.
                        staffEntities.add(StaffEntity(
                                id = 0L,
                                sid = school.sid,
                                departmentId = -1L,
                                staffId = staff.id,
                                uid = staff.uid,
                                account = staff.account,
                                name = staff.name,
                                pinyin = AppUtils.toPinyin(staff.name),
                                timestamp = staff.addtime,
                                status = staff.status
                        ))
                    } else {
                        // Otherwise one row per department id, so a staff member with dept [5, 8]
                        // gives two rows sharing staffId and uid.
                        staff.dept.forEach { id ->
                            staffEntities.add(StaffEntity(
                                    id = 0L,
                                    sid = school.sid,
                                    departmentId = id,
                                    staffId = staff.id,
                                    uid = staff.uid,
                                    account = staff.account,
                                    name = staff.name,
                                    pinyin = AppUtils.toPinyin(staff.name),
                                    timestamp = staff.addtime,
                                    status = staff.status
                            ))
                        }
                    }
                }
                logInfo("批量插入机构 ${school.schoolName} ${school.sid} 员工信息 size: ${staffEntities.size}")
                if (staffEntities.isNotEmpty()) staffCursor.addAll(staffEntities)
            }
            // Each insert runs once after all schools, and only when rows exist; if every request
            // failed, nothing is inserted.
            if (departmentCursor.isNotEmpty()) contactsDao.insertDepartments(departmentCursor)
            if (staffCursor.isNotEmpty()) {
                contactsDao.insertStaff(staffCursor)
                // The uid array has one entry per staff row, so a uid repeats once per department
                // it belongs to; when mUserController is null, no sync is asked for.
                ControlFactory.mUserController?.syncUserInfo(staffCursor.map { it.uid }.toLongArray())
            }
            // When no school answered, an empty CompanyAddressBookInfo is fired so listeners still
            // get a result.
            fire(data ?: CompanyAddressBookInfo(mutableListOf(), mutableListOf()))
        }
    }

    /**
     * 获取机构全量通讯录
     *
     * @param schoolId 机构id
     * @return 任务结果
     */
    suspend fun getCompanyAddressBook(schoolId: Long): CallbackResult<CompanyAddressBookInfo> {
        // Goes to the remote repository on each call without touching the local store;
        // requestSchoolContacts calls it once per school.
        return RemoteRepositoryManager.instance.contactsRepository().getCompanyAddressBook(schoolId)
    }

    /**
     * 获取所有部门信息
     *
     * @param tid 机构ID
     * @return 部门列表
     */
    fun getDepartments(tid: Long): List<DepartmentEntity> {
        // Reads only the local store, so the result is empty or stale until requestSchoolContacts
        // has saved this school.
        return contactsDao.getDepartments(tid)
    }

    /**
     * 获取员工信息
     *
     * @param uid 用户编号
     * @return 员工数据
     */
    fun findStaff(uid: Long): StaffEntity? {
        return contactsDao.findStaff(uid)
    }

    /**
     * 搜索机构内匹配的员工信息
     *
     * @param tid 机构ID
     * @param uid 用户编号
     * @return 员工数据
     */
    fun findStaffInTeam(tid: Long, uid: Long): StaffEntity? {
        return contactsDao.findStaffInTeam(tid, uid)
    }

    /**
     * 获取查找部门信息
     *
     * @param tid 机构ID
     * @param id 部门ID
     * @return 部门
     */
    fun findDepartment(tid: Long, id: Long): DepartmentEntity? {
        return contactsDao.findDepartment(tid, id)
    }

    /**
     * 获取用户所有加入的机构信息
     *
     * @param uid 用户编号
     * @return 机构信息
     */
    suspend fun getJoinedSchools(uid: Long): CallbackResult<JoinedSchoolInfo> {
        // The same remote call requestTeamsInfo makes, but for any uid and without clearing or
        // saving anything.
        return RemoteRepositoryManager.instance.schoolRepository().getJoinedSchools(uid)
    }

    /**
     * 获取该机构详情
     *
     * @param tid 机构ID
     * @return 机构详情数据
     */
    fun findTeam(tid: Long): TeamEntity? {
        return contactsDao.findTeam(tid)
    }

    /**
     * 获取机构内员工列表
     *
     * @param tid 机构ID
     * @param cid 部门ID
     * @return 员工信息列表
     */
    fun getStaffByTeam(tid: Long, cid: Long): List<StaffEntity> {
        return contactsDao.getStaffByTeam(tid, cid)
    }

    /**
     * 已加入的机构
     */
    val teams: List<TeamEntity>
        get() = contactsDao.getTeams()

    /**
     * 机构内的员工, 同一 uid 只留一个(员工可在多个部门)
     *
     * @param tid 机构ID
     */
    fun getDistinctStaffs(tid: Long): List<StaffEntity> = contactsDao.getStaffs(tid).distinctBy { it.uid }

    /**
     * 根据id判断staff是否存在
     *
     * @param uid 用户uid
     * @return 是否存在, false代表不存在
     */
    fun hasStaff(uid: Long): Boolean {
        // Uses the same DAO lookup as findStaff, so the answer reflects only what the last refresh
        // stored.
        return contactsDao.findStaff(uid) != null
    }

    /**
     * 根据关键字搜索部门
     *
     * @param condition 关键字
     * @return 部门列表
     */
    fun searchDepartments(condition: String): List<DepartmentEntity> {
        return contactsDao.searchDepartments(condition)
    }

    /**
     * 根据关键字搜索自家公司员工
     *
     * @param condition 关键字
     * @return 员工信息列表
     */
    fun searchStaff(condition: String): List<StaffEntity> =
            contactsDao.searchStaff(condition)

    /**
     * 根据关键字搜索所有自己所有机构
     *
     * @param condition 关键字
     * @return 机构信息列表
     */
    fun searchTeams(condition: String): List<TeamEntity> =
            contactsDao.searchTeams(condition)

    override fun onInit() {
        // Re-initialising for the same account does nothing; only a changed login id updates
        // loginId and logs.
        if (loginId == AccountUtils.getCurrentLoginId()) return
        loginId = AccountUtils.getCurrentLoginId()
        logInfo("Contacts Controller initialized with User $loginId")
    }

    override fun onLogin() {
        super.onLogin()
        // onInit runs before the request is scheduled so loginId holds the current account when
        // requestTeamsInfo reads it.
        onInit()
        if (!meeting) return
        // The refresh is handed to DelayDistinctExecutor with these arguments rather than run
        // directly.
        DelayDistinctExecutor.submit(253, 1000) {
            // 请求机构列表以及自己所有的机构员工列表
            requestTeamsInfo()
        }
    }

    /**
     * 获取所有指定部门下的子部门编号
     *
     * @param departmentId 父部门编号
     * @return 所有子部门编号
     */
    val subAllDepartmentIds: Long.(Long) -> LongArray = object : (Long, Long) -> LongArray {
        // The extension receiver becomes tid, so callers write
        // tid.subAllDepartmentIds(departmentId); the result holds every descendant of departmentId
        // but not departmentId itself.
        override fun invoke(tid: Long, departmentId: Long): LongArray {
            val subset = contactsDao.getSubDepartmentIds(tid, departmentId)
            // Direct children are joined with each child's own descendants found by recursion;
            // e.g. if 1 has children [2, 3] and 2 has [4], invoke(1) gives [2, 3] + [4] + [] = [2,
            // 3, 4].
            return (subset + subset.map { invoke(tid, it) }
                    .let {
                        // reduce throws on an empty list, so a department without children yields
                        // an empty LongArray; distinct then drops any id reached twice.
                        if (it.isEmpty()) LongArray(0) else it.reduce { acc, v -> acc + v }
                    }).distinct().toLongArray()
        }
    }

}
