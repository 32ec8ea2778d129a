/*
 * Callable that, for each removed member in the response, updates that member's class record in
 * the cluster to released.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterMembersResponse

/*
@description 成员移除后标记班级成员已释放
*/

internal class ClusterMemberRemoveSchoolUpdate(private val result: ClusterMembersResponse) : (SchoolController) -> Unit {
    
    override fun invoke(school: SchoolController) {
        result.delMembers.forEach {
            // Each lookup uses the response's clusterId and the member's UID; an empty delMembers
            // list makes no calls.
            school.updateClassMembers(result.clusterId,it.memberUid) { entity ->
                entity.released = 1
            }
        }
    }
    
}
