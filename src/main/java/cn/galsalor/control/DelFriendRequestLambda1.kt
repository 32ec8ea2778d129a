package cn.galsalor.control

private object DelFriendRequestLambda1 : (Long) -> CharSequence {
    override fun invoke(it: Long): CharSequence = ","
}
