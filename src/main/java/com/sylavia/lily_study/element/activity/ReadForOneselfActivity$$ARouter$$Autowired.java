/*
 * Copies the long Intent extras "elementCourseInfoId" and "studentRecordId" into a
 * ReadForOneselfActivity when ARouter calls inject, keeping each field's current value when an
 * extra is absent; it also fetches ARouter's SerializationService, which these two fields do not
 * use.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReadForOneselfActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReadForOneselfActivity substitute = (ReadForOneselfActivity)target;
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
  }
}
