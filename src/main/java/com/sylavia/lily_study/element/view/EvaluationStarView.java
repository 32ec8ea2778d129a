/*
 * Shows a five-star rating by setting each of five ImageViews to a yellow or a blue mipmap. The
 * first `star` images turn yellow and the rest blue, for values 0 through 5. Any other value
 * leaves every image as it was. The class holds no state, so one instance can paint any number of
 * rows.
 */
package com.sylavia.lily_study.element.view;

import android.widget.ImageView;

import com.sylavia.lily_study.R;

public class EvaluationStarView {


    /**
     * Each branch sets all five images, so a row reused for a lower rating is fully repainted. For
     * example, going from 4 to 2 turns star3 and star4 back to blue.
     */
    public void StarView(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, int star) {
        // Zero is its own branch and paints every star blue. A negative value matches no branch
        // and leaves the row unchanged.
        if (star == TYPE_LEVELZERO){
            star1.setImageResource(R.mipmap.report_start_blue);
            star2.setImageResource(R.mipmap.report_start_blue);
            star3.setImageResource(R.mipmap.report_start_blue);
            star4.setImageResource(R.mipmap.report_start_blue);
            star5.setImageResource(R.mipmap.report_start_blue);
        }else if (star == TYPE_LEVELONE) {
            star1.setImageResource(R.mipmap.report_start_yellow);
            star2.setImageResource(R.mipmap.report_start_blue);
            star3.setImageResource(R.mipmap.report_start_blue);
            star4.setImageResource(R.mipmap.report_start_blue);
            star5.setImageResource(R.mipmap.report_start_blue);
        } else if (star == TYPE_LEVELTWO) {
            star1.setImageResource(R.mipmap.report_start_yellow);
            star2.setImageResource(R.mipmap.report_start_yellow);
            star3.setImageResource(R.mipmap.report_start_blue);
            star4.setImageResource(R.mipmap.report_start_blue);
            star5.setImageResource(R.mipmap.report_start_blue);
        } else if (star == TYPE_LEVELTHREE) {
            star1.setImageResource(R.mipmap.report_start_yellow);
            star2.setImageResource(R.mipmap.report_start_yellow);
            star3.setImageResource(R.mipmap.report_start_yellow);
            star4.setImageResource(R.mipmap.report_start_blue);
            star5.setImageResource(R.mipmap.report_start_blue);
        } else if (star == TYPE_LEVELFOUR) {
            star1.setImageResource(R.mipmap.report_start_yellow);
            star2.setImageResource(R.mipmap.report_start_yellow);
            star3.setImageResource(R.mipmap.report_start_yellow);
            star4.setImageResource(R.mipmap.report_start_yellow);
            star5.setImageResource(R.mipmap.report_start_blue);
        } else if (star == TYPE_LEVELFIVE){
            star1.setImageResource(R.mipmap.report_start_yellow);
            star2.setImageResource(R.mipmap.report_start_yellow);
            star3.setImageResource(R.mipmap.report_start_yellow);
            star4.setImageResource(R.mipmap.report_start_yellow);
            star5.setImageResource(R.mipmap.report_start_yellow);
        }
    }


    /**
     * Each constant equals the number of yellow stars it selects. For example, 3 makes star1 to
     * star3 yellow and star4 and star5 blue.
     */
    static final private int TYPE_LEVELONE = 1;
    static final private int TYPE_LEVELTWO = 2;
    static final private int TYPE_LEVELTHREE = 3;
    static final private int TYPE_LEVELFOUR = 4;
    static final private int TYPE_LEVELFIVE = 5;
    static final private int TYPE_LEVELZERO = 0;
}
