/*
 * Fills in pinyin for clusters that have a name but no pinyin, then writes those clusters back
 * through insertCluster.
 */
package cn.galsalor.storage.database.dao

import android.text.TextUtils
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.utils.AppUtils

/**
 * 为有名称但缺少拼音的群补全拼音
 */
suspend fun ClusterDao.nameToPinyin() {
    arrayListOf<ClusterEntity>().also { toUpdate ->
        getClusters().forEach {
            // TextUtils.isEmpty treats null and empty alike, so clusters without a name are
            // skipped.
            if(!TextUtils.isEmpty(it.name) && TextUtils.isEmpty(it.pinyin)) {
                toUpdate.add(it)
            }
        }
        toUpdate.forEach { clusterEntity ->
            clusterEntity.pinyin = AppUtils.toPinyin(clusterEntity.name)
        }
        insertCluster(toUpdate,false)
    }
}
