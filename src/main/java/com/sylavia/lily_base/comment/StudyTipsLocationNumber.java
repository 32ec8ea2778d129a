/*
 * Interface used as a holder of implicitly public static final ints: page types 1 to 5 and reason
 * codes 708 to 710.
 */
package com.sylavia.lily_base.comment;

public interface StudyTipsLocationNumber {

    int PAGE_TYPE_ELEMENT_LIST = 1;  //段落列表
    int PAGE_TYPE_ELEMENT = 2;       //单独段落
    int PAGE_TYPE_WEEK_LIST = 3;     //周列表
    int PAGE_TYPE_KNOW = 4;         //认识页
    int PAGE_TYPE_LIVE = 5;  // 直播页

    //    未完成理由
    int LESSON_NOT_DONE = 708;
    int LESSON_RANK_BACK = 709;
    int TEST_BELOW_70 = 710;
}
