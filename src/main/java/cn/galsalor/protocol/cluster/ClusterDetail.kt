/*
 * Decodes a cluster detail body in a fixed order: the cluster ID, a ClusterInfo, the user's
 * ClusterUserConfig, then an int count of ClusterMemberInfo records. Each fromBuffer call advances
 * the shared buffer position.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

/**
 * @param clusterId            群ID
 * @param clusterInfo          群资料
 * @param clusterUserConfig    当前用户群配置
 * @param memberInfos          群成员信息
 */
class ClusterDetail:ReceivedBody(){
    var clusterId:Long = 0
        private set
    lateinit var clusterInfo: ClusterInfo
    lateinit var clusterUserConfig: ClusterUserConfig
    lateinit var memberInfos:List<ClusterMemberInfo>



    override fun decode(buffer: ByteBuffer) {

        clusterId = buffer.long
        clusterInfo = ClusterInfo.fromBuffer(buffer)
        clusterUserConfig = ClusterUserConfig.fromBuffer(buffer)
        val cMemberNum = buffer.int

        // The capacity is clamped to the bytes remaining, so a negative count gives an empty list
        // and a huge count reserves no extra space.
        val cList = ArrayList<ClusterMemberInfo>(cMemberNum.coerceIn(0, buffer.remaining()))
        for( i in 0 until cMemberNum){
            cList.add(ClusterMemberInfo.fromBuffer(buffer))
        }

        memberInfos = cList



    }
}
