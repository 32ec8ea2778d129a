package cn.galsalor.control

internal object DelFriendRequestLambda1 : (Long) -> CharSequence {
    override fun invoke(it: Long): CharSequence = it.toString()
}
