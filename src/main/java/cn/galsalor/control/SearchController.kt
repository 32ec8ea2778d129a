/*
 * Collects search results for one query string from several other controllers reached through
 * controlFactoryRef. Each search method delegates to one controller and returns an empty list when
 * that controller is null, so callers never get null. Two methods narrow results locally instead:
 * one filters all sorted clusters, and the other filters courses by type.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity
import cn.galsalor.storage.database.entity.contacts.StaffEntity
import cn.galsalor.storage.database.entity.contacts.TeamEntity
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity

class SearchController : BaseController() {

    override fun onInit() {}

    private fun getControlFactory() = controlFactoryRef

    private fun searchClusters(s: String): List<ClusterEntity> {
        return getControlFactory().mClusterController?.findClustersByCondition(s) ?: emptyList()
    }

    private fun searchConversations(s: String): List<IMConversationEntity> {
        return getControlFactory().mChatController?.searchConversations(s) ?: emptyList()
    }

    private fun findCourses(s: String): List<CourseEntity> {
        return getControlFactory().mSchoolController?.searchCourses(s) ?: emptyList()
    }

    private fun searchDepartments(s: String): List<DepartmentEntity> {
        return getControlFactory().mContactsController?.searchDepartments(s) ?: emptyList()
    }

    private fun searchFriendClusters(s: String): List<ClusterEntity> {
        // Keeps only clusters with clusterType 1 that match either on displayName or on the
        // friend's loginMobile; each match is a case-sensitive substring test.
        return getControlFactory().mClusterController?.getAllClustersSorted()?.filter {
            if (it.clusterType == 1.toShort()) {
                if (it.displayName.contains(s)) true
                else {
                    val friend = it.friend
                    val loginMobile = friend?.getUserInfo()?.loginMobile
                    // A null friend, user info or mobile makes the chain null, and comparing it
                    // with true turns that into no match.
                    loginMobile?.contains(s) == true
                }
            } else false
        } ?: emptyList()
    }

    private fun searchClasses(s: String): List<ClassEntity> {
        return getControlFactory().mSchoolController?.searchClass(s) ?: emptyList()
    }

    private fun searchMessages(s: String): List<IMMessageEntity> {
        return getControlFactory().mChatController?.searchMessages(s) ?: emptyList()
    }

    private fun searchSpecialCourses(s: String): List<CourseEntity> {
        // Built on findCourses, so it also yields an empty list when the school controller is
        // null, and it keeps only courses whose type is 3.
        return findCourses(s).filter { it.type == 3 }
    }

    private fun searchStaff(s: String): List<StaffEntity> {
        return getControlFactory().mContactsController?.searchStaff(s) ?: emptyList()
    }

    private fun searchTeams(s: String): List<TeamEntity> {
        return getControlFactory().mContactsController?.searchTeams(s) ?: emptyList()
    }

    private fun searchSchools(s: String): List<SchoolEntity> {
        return getControlFactory().mSchoolController?.searchSchools(s) ?: emptyList()
    }

    private fun searchUsers(s: String): List<UserGeneralEntity> {
        return getControlFactory().mUserController?.searchUsers(s) ?: emptyList()
    }
}
