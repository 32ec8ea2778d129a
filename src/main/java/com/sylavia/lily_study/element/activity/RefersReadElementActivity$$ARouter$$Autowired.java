/*
 * Copies the studentRecordId and elementCourseInfoId extras from the target activity's launch
 * Intent into its two fields.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefersReadElementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefersReadElementActivity substitute = (RefersReadElementActivity)target;
    // Each long extra defaults to the field's current value, so a missing extra leaves the field
    // unchanged (0 unless it was set earlier).
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
  }
}
