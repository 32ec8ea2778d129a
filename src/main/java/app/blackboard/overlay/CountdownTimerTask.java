/*
 * Timer task that turns the time left until endTime into mm:ss text and posts it through the
 * prompt's container, so the TextView changes on the UI thread.
 */
package app.blackboard.overlay;

import cn.galsalor.liveroom.R;

import java.util.Locale;
import java.util.TimerTask;

public class CountdownTimerTask extends TimerTask {

    public final ExtendPromptView extendPromptView;
    public final long endTime;

    public CountdownTimerTask(ExtendPromptView extendPromptView, long endTime) {
        this.extendPromptView = extendPromptView;
        this.endTime = endTime;
    }

    private void setCountdownText(String text) {
        extendPromptView.thinkingText.setText(extendPromptView.context.getString(R.string.cm_extend_prompt_thinking, text));
    }

    @Override
    public void run() {
        // Whole seconds left: 125 s gives "02:05"; minutes are not capped, so 3700 s gives
        // "61:40".
        long countdown = (endTime - System.currentTimeMillis()) / 1000L;
        String formatText = String.format(Locale.CHINA, "%02d:%02d", countdown / 60, countdown % 60);
        extendPromptView.container.post(() -> {
            setCountdownText(formatText);
        });
    }
}
