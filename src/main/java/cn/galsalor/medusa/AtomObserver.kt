package cn.galsalor.medusa

/**
 * 观察者标记接口, 见 ReceivedObserver / StateObserver
 */
interface AtomObserver
