/*
 * Fills the two record ids of a FollowActivity from its launching intent: each field is read as a
 * long extra under its own name, and a missing extra keeps the field's current value. It also
 * looks up ARouter's SerializationService.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowActivity substitute = (FollowActivity)target;
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
  }
}
