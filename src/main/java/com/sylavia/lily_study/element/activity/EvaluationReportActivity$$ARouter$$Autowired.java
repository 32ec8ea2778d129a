/*
 * Copies three long extras from the launching Intent into an EvaluationReportActivity when ARouter
 * injects it. Each extra is read under the same name as its field, and the field's current value,
 * by default Constant.NO_INTEGER_DATA, is kept when an extra is absent.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluationReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EvaluationReportActivity, or this cast throws ClassCastException.
    EvaluationReportActivity substitute = (EvaluationReportActivity)target;
    // Passing the field itself as the default means a missing extra leaves the field's initializer
    // value unchanged instead of writing 0.
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
  }
}
