/*
 * Value holder for a server address, made of an Int IP, a name and a Short port. equals and
 * hashCode compare all three fields, the hash using a 31 multiplier.
 */
package cn.galsalor.protocol.basic

data class IpAddress(
    /**
     * IP地址
     *
     */
    val ip: Int,
    /**
     * IP名称
     *
     */
    val ipName: String,
    /**
     * 端口号
     */
    val port: Short
){
    override fun equals(other: Any?): Boolean {
        //判断是否为同一对象
        return if (this === other) {
            true
        } else if (other is IpAddress) {
            ip == other.ip && ipName == other.ipName && port == other.port
        } else {
            false
        }
    }
    override fun hashCode(): Int {
        var result = ip
        result = 31 * result + ipName.hashCode()
        result = 31 * result + port
        return result
    }

}
