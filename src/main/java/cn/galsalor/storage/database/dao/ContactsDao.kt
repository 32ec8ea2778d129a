/*
 * Reads and writes teams, departments and staff through the current store's Boxes. Each withXBox
 * helper fetches its Box through an ObjectBox BoxLocal and runs the action in one transaction of
 * that Box's store. When no store is open the helper returns null, and the list queries turn that
 * null into an empty list. The insert methods put the whole list in one transaction and then pass
 * an event carrying the same list to the fire callback supplied in the constructor.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.event.DepartmentsUpdateEvent
import cn.galsalor.event.StaffsUpdateEvent
import cn.galsalor.event.TeamsUpdateEvent
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity_
import cn.galsalor.storage.database.entity.contacts.StaffEntity
import cn.galsalor.storage.database.entity.contacts.StaffEntity_
import cn.galsalor.storage.database.entity.contacts.TeamEntity
import cn.galsalor.storage.database.entity.contacts.TeamEntity_

import io.objectbox.Box
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder

/**
 * 机构通讯录(机构、部门、员工)数据访问对象
 *
 * fire 接收批量写入后的更新事件; 库未打开时查询为空, 写入被跳过
 */
class ContactsDao(private val fire: (Any) -> Unit) {

    /**
     * Returns null without running the action when no store is open; otherwise it returns the
     * action's result, computed inside a transaction.
     */
    private fun <R> withTeamBox(action: (Box<TeamEntity>) -> R): R? {
        val box = ObjectBox.teamBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    private fun <R> withDepartmentBox(action: (Box<DepartmentEntity>) -> R): R? {
        val box = ObjectBox.departmentBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    private fun <R> withStaffBox(action: (Box<StaffEntity>) -> R): R? {
        val box = ObjectBox.staffBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    /**
     * put inserts entities whose id is 0 and overwrites those whose id is already stored; it does
     * not match rows by tid.
     */
    fun insertTeams(teams: List<TeamEntity>) {
        withTeamBox { it.put(teams) }
        // fire runs after the put returns, and it runs as well when no store is open and the put
        // was skipped.
        fire(TeamsUpdateEvent(teams))
    }

    fun insertDepartments(departments: List<DepartmentEntity>) {
        withDepartmentBox { it.put(departments) }
        fire(DepartmentsUpdateEvent(departments))
    }

    fun insertStaff(staffs: List<StaffEntity>) {
        withStaffBox { it.put(staffs) }
        fire(StaffsUpdateEvent(staffs))
    }

    /**
     * Returns the first match if several rows share a tid; it also returns null when no store is
     * open.
     */
    fun findTeam(tid: Long): TeamEntity? = withTeamBox {
        it.query { equal(TeamEntity_.tid, tid) }.findFirst()
    }

    /**
     * Sorted by sortNum ascending, which is the default direction of order.
     */
    fun getDepartments(tid: Long): List<DepartmentEntity> = withDepartmentBox {
        it.query {
            equal(DepartmentEntity_.tid, tid)
            order(DepartmentEntity_.sortNum)
        }.find()
    }.orEmpty()

    /**
     * Both conditions must hold, so a department id is looked up within a single team.
     */
    fun findDepartment(tid: Long, id: Long): DepartmentEntity? = withDepartmentBox {
        it.query {
            equal(DepartmentEntity_.tid, tid)
            and()
            equal(DepartmentEntity_.departmentId, id)
        }.findFirst()
    }

    /**
     * 指定部门的直接子部门编号
     */
    fun getSubDepartmentIds(tid: Long, departmentId: Long): LongArray = withDepartmentBox {
        // Goes one level down only: grandchildren are not included, so walking the tree means
        // calling this again for each id returned. Returns an empty array when no store is open.
        it.query {
            equal(DepartmentEntity_.tid, tid)
            and()
            equal(DepartmentEntity_.parentId, departmentId)
        }.property(DepartmentEntity_.departmentId).findLongs()
    } ?: LongArray(0)

    /**
     * 按 uid 查找员工(任一机构)
     */
    fun findStaff(uid: Long): StaffEntity? = withStaffBox {
        it.query { equal(StaffEntity_.uid, uid) }.findFirst()
    }

    fun findStaffInTeam(tid: Long, uid: Long): StaffEntity? = withStaffBox {
        it.query {
            // Staff rows hold the team id in the sid property, which is what tid is compared
            // against here.
            equal(StaffEntity_.sid, tid)
            and()
            equal(StaffEntity_.uid, uid)
        }.findFirst()
    }

    /**
     * 机构内某部门的员工; 未分部门的员工存于部门 -1
     */
    fun getStaffByTeam(tid: Long, cid: Long): List<StaffEntity> = withStaffBox {
        // cid is compared with departmentId, so passing -1 returns the staff who have no
        // department.
        it.query {
            equal(StaffEntity_.sid, tid)
            and()
            equal(StaffEntity_.departmentId, cid)
        }.find()
    }.orEmpty()

    /** 全部机构 */
    fun getTeams(): List<TeamEntity> = withTeamBox { it.all }.orEmpty()

    /** 机构内全部员工(各部门) */
    fun getStaffs(tid: Long): List<StaffEntity> = withStaffBox {
        it.query { equal(StaffEntity_.sid, tid) }.find()
    }.orEmpty()

    /**
     * A team matches if its name or its pinyin contains condition, ignoring case.
     */
    fun searchTeams(condition: String): List<TeamEntity> = withTeamBox {
        it.query {
            contains(TeamEntity_.name, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            or()
            contains(TeamEntity_.pinyin, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        }.find()
    }.orEmpty()

    fun searchDepartments(condition: String): List<DepartmentEntity> = withDepartmentBox {
        it.query {
            contains(DepartmentEntity_.departmentName, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            or()
            contains(DepartmentEntity_.pinyin, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        }.find()
    }.orEmpty()

    /**
     * Uses the same matching as searchTeams, with account as a third alternative.
     */
    fun searchStaff(condition: String): List<StaffEntity> = withStaffBox {
        it.query {
            contains(StaffEntity_.name, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            or()
            contains(StaffEntity_.pinyin, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            or()
            contains(StaffEntity_.account, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        }.find()
    }.orEmpty()

    /**
     * 清除全部机构通讯录
     */
    fun clear() {
        // Each table is cleared in its own transaction, and no update event is fired.
        withTeamBox { it.removeAll() }
        withDepartmentBox { it.removeAll() }
        withStaffBox { it.removeAll() }
    }
}
