/*
 * Fills a RecapitulationActivity's elementCourseInfoId and studentRecordId from the long extras of
 * the same names on its Intent, keeping each field's current value (NO_INTEGER_DATA by default)
 * when an extra is absent; the target must be a RecapitulationActivity or the cast throws.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecapitulationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecapitulationActivity substitute = (RecapitulationActivity) target;
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
  }
}
