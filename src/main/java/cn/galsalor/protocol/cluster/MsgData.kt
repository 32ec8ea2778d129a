/*
 * Defines an empty open base class for parsed message content.
 */
package cn.galsalor.protocol.cluster

/**
 * 群消息内容的基类: 各类消息(文字、图片、语音、事件……)的解析结果都是它的子类
 *
 * 协议各处对同一个基类用了不同的名字, 下面的别名都指向它
 */
open class MsgData

/**
 * Aliases create no new types, so checks against any alias match every MsgData.
 */
typealias MessageData = MsgData
typealias ClusterPlainMessage = MsgData
typealias ClusterPlainPush = MsgData
typealias ClusterPushContent = MsgData
typealias ClusterPushBody = MsgData
typealias ClusterMessageContent = MsgData
