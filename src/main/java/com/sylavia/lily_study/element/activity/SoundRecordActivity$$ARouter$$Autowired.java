/*
 * Copies the elementCourseInfoId and studentRecordId long extras from a SoundRecordActivity's
 * launch intent into that activity's package-private fields of the same names.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SoundRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SoundRecordActivity substitute = (SoundRecordActivity)target;
    // Each field's current value is the default, so a missing extra leaves NO_INTEGER_DATA in
    // place and the activity then sends no info request.
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
  }
}
