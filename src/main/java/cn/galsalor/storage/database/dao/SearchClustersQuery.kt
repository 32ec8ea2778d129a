/*
 * Searches clusters whose name, pinyin or clusterId contains the keyword, with a clusterType 0
 * condition chained on the end.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 根据关键字搜索群
 */
class SearchClustersQuery(private val keyword: String) : (Box<ClusterEntity>) -> List<ClusterEntity> {
    override fun invoke(box: Box<ClusterEntity>): List<ClusterEntity> {

        return box.query {
            contains(ClusterEntity_.name, keyword)
            or()
            contains(ClusterEntity_.pinyin, keyword)
            or()
            contains(ClusterEntity_.clusterId, keyword)
            // ObjectBox's rules for combining and() with the or() chain before it decide whether
            // clusterType 0 narrows every match or only the clusterId one.
            and()
            equal(ClusterEntity_.clusterType,0)
        }.find()
    }
}
