package cn.galsalor.http.api;

/**
 * 会议管理接口(MeetingRepository 持有, 暂无调用的接口)
 */
public interface MeetingManager {
}
