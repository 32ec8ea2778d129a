/*
 * Copies the elementCourseInfoId and studentRecordId extras from the launching intent into an
 * EvaluationActivity, and keeps each field's existing value when its extra is missing.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluationActivity substitute = (EvaluationActivity)target;
    // The default passed here is the field's own value, Constant.NO_INTEGER_DATA, which makes the
    // activity skip its info request.
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
  }
}
