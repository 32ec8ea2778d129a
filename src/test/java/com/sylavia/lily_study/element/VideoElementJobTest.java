package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.SoundRecordActivity;
import com.sylavia.lily_study.element.activity.VideoElementActivity;
import com.sylavia.lily_study.skiplogic.NextEJoinParamsBean;
import com.sylavia.lily_study.skiplogic.Skip2Element;
import com.sylavia.lily_study.view.ElementStudyDialog;
import com.sylavia.lily_study.view.ElementTimeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.ExerciseProbe;

/**
 * Video element: opened by the study list's router, the lesson video plays out (line 1 player
 * stand-in against the backend), back mid-video asks before quitting, completion reports to the
 * server and offers the next element.
 */
public class VideoElementJobTest extends ExerciseTestSupport {

    @Test
    public void videoPlaysToEnd_reportsCompletion_offersNextElement() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NextEJoinParamsBean bean = new NextEJoinParamsBean();
        bean.setElementType(800);
        bean.setElementCourseInfoId(5201);
        bean.setStudentRecordId(userId * 1000 + 201);
        new Skip2Element(list).skip2NextElement(bean);

        Intent intent = nextStarted();
        assertEquals(VideoElementActivity.class.getName(), className(intent));
        VideoElementActivity screen = start(VideoElementActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.video_element_player);

        // prepared, then the countdown starts it
        waitUntil("the video to play", () -> {
            idleFor(500);
            return video.isPlaying();
        });
        assertEquals(15000, video.getDuration());
        assertTrue(!ExerciseProbe.isDone(userId, 5201));

        // back mid-video asks first, with the server's tip; staying on plays on
        screen.onBackPressed();
        ElementTimeDialog quit = waitForDialog(ElementTimeDialog.class);
        TextView ask = quit.findViewById(R.id.tv_dialog_content);
        assertTrue(ask.getText().toString(), ask.getText().toString().contains("Color song还没有学完哦！继续退出将会使用1次暂停机会（还剩3次）"));
        assertTrue(!video.isPlaying());
        click(quit.findViewById(R.id.bt_recognize));
        waitUntil("the video to play on", video::isPlaying);
        assertTrue(!screen.isFinishing());

        idleFor(16000);
        waitUntil("the report to reach the server", () -> ExerciseProbe.isDone(userId, 5201));

        // the completion tip offers the next element; going on opens the lesson's audio
        ElementStudyDialog tips = waitForDialog(ElementStudyDialog.class);
        TextView goOn = tips.findViewById(R.id.bt_recognize);
        assertEquals(screen.getString(R.string.study_go_on), goOn.getText().toString());
        idleFor(2500); // the tip's voice plays out first
        click(goOn);
        Intent next = nextStarted();
        assertEquals(SoundRecordActivity.class.getName(), className(next));
        assertEquals(5202, next.getLongExtra("elementCourseInfoId", 0));
        assertTrue(screen.isFinishing());
    }
}
