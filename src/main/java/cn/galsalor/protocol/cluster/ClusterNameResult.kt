/*
 * Holds one cluster-name lookup result with value equality over all four fields.
 */
package cn.galsalor.protocol.cluster

/**
 * 群名称结果数据
 */
class ClusterNameResult(
    private val resultCode: Int,
    val clusterId: Long,
    val clusterType: Short,
    val clusterName: String
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClusterNameResult) return false

        // The private resultCode takes part too, so two results differing only in code are
        // unequal.
        if (resultCode != other.resultCode) return false
        if (clusterId != other.clusterId) return false
        if (clusterType != other.clusterType) return false
        if (clusterName != other.clusterName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resultCode
        result = 31 * result + clusterId.hashCode()
        // The Short is widened to Int before mixing, in the usual 31-multiplier scheme.
        result = 31 * result + clusterType
        result = 31 * result + clusterName.hashCode()
        return result
    }

    override fun toString(): String {
        // The label printed is ClusterNameResultData, not the class name.
        return "ClusterNameResultData(resultCode=$resultCode, clusterId=$clusterId, clusterType=$clusterType, clusterName=$clusterName)"
    }
}
