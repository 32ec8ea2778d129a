/*
 * Copies the launch Intent's extras into an ExamResultActivity: the course and record ids, and the
 * serialized result bean. The ids keep their current field values when an extra is absent.
 * resultData is cast from getSerializableExtra, so it is null when no result was passed.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.element.bean.ExamResultBean;

public class ExamResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamResultActivity substitute = (ExamResultActivity)target;
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.resultData = (ExamResultBean) substitute.getIntent().getSerializableExtra("resultData");
  }
}
