/*
 * Lists the four kinds of target a classroom can be shared to.
 */
package cn.galsalor.liveroom.entity

/**
 * 分享课堂时可选的对象类型：课程群、讨论组、联系人、机构同事。按名称存入 Parcel。
 */
enum class ClusterSelectItemType {
    STAFF,
    GROUP,
    COURSE,
    CONTACT
}
