/*
 * Callback for a tap on a member's stage icon, with position and uid.
 */
package cn.galsalor.liveroom.widget.loopview;

public interface OnMemberStageClickListener {

    void onMemberStageClick(int position, long uid);
}
