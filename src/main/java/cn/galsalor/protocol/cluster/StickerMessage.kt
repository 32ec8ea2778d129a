/*
 * Builds a sticker message from a JSON option string. parse reads the talker name from the top
 * level and the sticker fields from a nested JSON object stored as a string under "content", and
 * passes pushContent through unchanged. Every field defaults to empty or zero, so a missing key or
 * a failed parse still yields a usable object.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils

import org.json.JSONObject

class StickerMessage(
        /**
         * 发送人的名字
         */
        val senderName: String = "",
        /**
         * 表情ID
         */
        val faceId:Long = 0,
        /**
         * 包ID
         */
        val pkgId:Long = 0,
        val timeTag:Int = 0,
        /**
         * 大图地址
         */
        val url:String = "",
        /**
         * 缩略图地址
         */
        val thumb:String = "",
        /**
         * 中文描述
         */
        val descZh:String = "",
        /**
         * 英文描述
         */
        val descEn:String = "",
        /**
         * 版本号
         */
        val version:String = "",
        val pushContent:String = ""
):ClusterMessageContent(){
    companion object StickerMessageParser {

        /**
         * 将收到的消息体进行解析
         */
        fun parse(option:String,pushContent: String):StickerMessage{
            var senderName = ""
            var faceId:Long = 0
            var pkgId:Long = 0
            var timeTag:Int = 0
            var url:String = ""
            var thumb:String = ""
            var descZh:String = ""
            var descEn:String = ""
            var version:String = ""
            // If ProtocolUtils.isJson rejects the text, no parsing is attempted and only
            // pushContent is set.
            if(ProtocolUtils.isJson(option)){
                try{
                    val jo = JSONObject(option)
                    senderName = jo.optString("strTalker")
                    try {
                        // The content value is JSON text held inside a string. If it does not
                        // parse as an object, the exception is caught by the matching catch and
                        // only senderName is kept.
                        val content = JSONObject(jo.optString("content"))
                        // optLong and optString return 0 or an empty string for a missing key
                        // instead of throwing, so any absent field keeps its default.
                        faceId = content.optLong("id")
                        try {
                            pkgId = content.optLong("pkgId")
                            timeTag = content.optInt("timeTag")
                            url =  content.optString("source_src")
                            try{
                                thumb = content.optString("thumb_src")
                                try{
                                    descZh = content.optString("name_zh")
                                    try{
                                        descEn = content.optString("name_en")
                                        try {
                                            version = content.optString("version")
                                        }catch (e:Exception){}
                                    }catch (e:Exception){}
                                }catch (e:Exception){}
                            }catch (e:Exception){}
                        }catch (e:Exception){}
                    }catch (e:Exception){}
                }catch (e:Exception){}
            }

            // The arguments follow the constructor's positional order. Reordering a constructor
            // parameter would silently swap same-typed strings such as url and thumb.
            return StickerMessage(senderName, faceId, pkgId, timeTag, url, thumb, descZh, descEn,version, pushContent)
        }
    }
}
