package cn.galsalor.liveroom.entity

/*{
    "word":["1","2"],
    "regular":["哈哈哈","呵呵呵呵呵"]
}*/
data class KeysBean(
    val word: List<String>?,
    val regular: List<String>?
)
