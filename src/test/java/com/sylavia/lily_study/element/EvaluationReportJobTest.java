/*
 * Calls the router's report step from a bare activity and checks it starts
 * EvaluationReportActivity. It then builds that screen from the intent, waits until the rank text
 * is filled, and expects the coin and score texts to be filled as well.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.EvaluationReportActivity;
import com.sylavia.lily_study.skiplogic.Skip2Element;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Evaluation report: the lesson's report (opened by the router after the last element) shows the
 * server's score, rank and the coins the lesson gave.
 */
public class EvaluationReportJobTest extends ExerciseTestSupport {

    @Test
    public void lessonReport_showsServerScoreRankAndCoins() {
        Activity last = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is derived from the user id; for example, user 7 gives 7 × 1000 +
        // 101 = 7101.
        new Skip2Element(last).skip2Report(101, userId * 1000 + 101);
        Intent intent = nextStarted();
        assertEquals(EvaluationReportActivity.class.getName(), className(intent));

        EvaluationReportActivity screen = start(EvaluationReportActivity.class, intent).get();
        TextView rank = screen.findViewById(R.id.tv_rank);
        // A filled rank shows the report response has arrived, so the coin and score texts can be
        // read right after.
        waitUntil("the report", () -> !rank.getText().toString().isEmpty());
        TextView coins = screen.findViewById(R.id.tv_record_number);
        assertFalse(coins.getText().toString().isEmpty());
        TextView score = screen.findViewById(R.id.tv_score);
        assertFalse(score.getText().toString().isEmpty());
    }
}
