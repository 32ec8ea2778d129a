/*
 * Copies the elementCourseInfoId, studentRecordId and lessonCourseInfoId long extras of the
 * target's intent into the matching OnlineActivity fields; each field's current value is the
 * getLongExtra default, so a missing extra leaves that field unchanged.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OnlineActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // inject must be given an OnlineActivity; any other object fails this cast.
        OnlineActivity substitute = (OnlineActivity)target;
        substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
        substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
        substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    }
}
