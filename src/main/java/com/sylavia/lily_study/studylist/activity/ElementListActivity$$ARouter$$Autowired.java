/*
 * Copies launch intent extras into ElementListActivity's four @Autowired fields when ARouter
 * injects into it. Any extra missing from the intent leaves the field's current value, so the
 * activity's own defaults survive.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ElementListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ElementListActivity, or this cast throws ClassCastException.
    ElementListActivity substitute = (ElementListActivity)target;
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.tenet = substitute.getIntent().getIntExtra("tenet", substitute.tenet);
  }
}
