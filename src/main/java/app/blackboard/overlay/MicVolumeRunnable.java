/*
 * Runnable carrying one volume reading for the menu's volume icon: a selected mic button gets a
 * level icon, and an unselected one gets the round mic button background.
 */
package app.blackboard.overlay;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.controllers.RightMenuController;

public class MicVolumeRunnable implements Runnable {

    public final float volume;
    public final RightMenuController menu;

    public MicVolumeRunnable(RightMenuController menu, float volume) {
        this.menu = menu;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (menu.getMicButtonView().isSelected()) {
            if (menu.getVolumeText() != null) {
                // Negative means mic off and exactly 0 means mic on; above that come five steps of
                // 0.2, each upper bound inclusive. Example: 0.5 falls in (0.4, 0.6] and shows
                // level 003. Values above 1, or NaN, match no branch and leave the icon unchanged.
                if (volume < 0) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_icon_mic_off);
                } else if (volume == 0) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_icon_mic_on);
                } else if ((volume > 0) && (volume <= 0.2)) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_volume_001);
                } else if ((volume > 0.2) && (volume <= 0.4)) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_volume_002);
                } else if (volume > 0.4 && volume <= 0.6) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_volume_003);
                } else if (volume > 0.6 && volume <= 0.8) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_volume_004);
                } else if (volume > 0.8 && volume <= 1) {
                    menu.getVolumeText().setBackgroundResource(R.drawable.room_volume_005);
                }
            }
        } else if (menu.getVolumeText() != null) {
            menu.getVolumeText().setBackgroundResource(R.drawable.room_btn_mic_round);
        }
    }
}
