/*
 * Opens the chapter-answer element 5212 through the router after marking 5201 to 5211 done. It
 * waits for a visible card and taps its enlarge icon, then builds the detail screen from the
 * recorded intent to check its three images and its 1-based indicator. Finally it taps continue
 * and waits until the backend marks the element done.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.ChapterAnswerActivity;
import com.sylavia.lily_study.element.activity.ChapterAnswerDetailActivity;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;

import org.junit.Test;

import java.util.ArrayList;

import stubs.backend.ExerciseProbe;

/**
 * Chapter-answer cards: the cards show as pages, a card's enlarge icon opens the detail screen on
 * that card, and submitting marks the element done on the server.
 */
public class ChapterAnswerJobTest extends ExerciseTestSupport {

    @Test
    public void cardsShow_detailOpens_submitReports() {
        ExerciseProbe.done(userId, 5201, 5202, 5203, 5204, 5205, 5206, 5207, 5208, 5209, 5210, 5211);

        Intent intent = openElement(835, 5212, 201);
        assertEquals(ChapterAnswerActivity.class.getName(), className(intent));
        ChapterAnswerActivity screen = start(ChapterAnswerActivity.class, intent).get();
        View root = screen.getWindow().getDecorView();
        waitUntil("the first card", () -> {
            idleFor(100);
            // findShown returns a matching view that is actually on screen, since several card
            // pages can exist at once.
            return findShown(root, R.id.iv_amplification) != null;
        });

        click(findShown(root, R.id.iv_amplification));
        Intent detailIntent = nextStarted();
        assertEquals(ChapterAnswerDetailActivity.class.getName(), className(detailIntent));
        // The detail intent carries the card's image list and the tapped position.
        ArrayList<ChapterAnswerBean.ImageListBean> images = detailIntent.getParcelableArrayListExtra("images");
        assertEquals(3, images.size());
        ChapterAnswerDetailActivity detail = start(ChapterAnswerDetailActivity.class, detailIntent).get();
        TextView indicator = detail.findViewById(R.id.tv_indicator);
        int position = detailIntent.getIntExtra("position", -1);
        // The indicator is 1-based: position 0 shows 1/3.
        assertEquals((position + 1) + "/3", indicator.getText().toString());

        click(screen.findViewById(R.id.tv_study_go_on));
        // Continue submits the element, and the backend then records it as done.
        waitUntil("the cards' report on the server", () -> ExerciseProbe.isDone(userId, 5212));
        assertTrue(ExerciseProbe.isDone(userId, 5212));
    }
}
