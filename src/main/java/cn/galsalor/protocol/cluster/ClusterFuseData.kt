/*
 * Parcelable result of an aggregated cluster request: a result code plus brief, detailed and
 * per-user config data, each of which may be null.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ClusterFuseData(
        /**
         * 聚合请求结果
         */
        val resultCode: Int,
        /**
         * 群简要信息
         */
        val clusterMicroInfo: ClusterMicroInfo?,
        /**
         * 群详细信息
         */
        val clusterInfo: ClusterInfo?,
        /**
         * 群用户配置信息
         */
        val clusterUserConfig: ClusterUserConfig?): Parcelable
