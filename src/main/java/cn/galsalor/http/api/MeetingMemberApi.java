package cn.galsalor.http.api;

/**
 * 会议成员接口(MeetingRepository 持有, 暂无调用的接口)
 */
public interface MeetingMemberApi {
}
