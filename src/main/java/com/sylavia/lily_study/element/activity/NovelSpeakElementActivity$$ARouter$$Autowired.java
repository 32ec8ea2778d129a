/*
 * Copies the Intent's long extras studentRecordId and elementCourseInfoId into the matching fields
 * of the NovelSpeakElementActivity passed to inject; an absent extra keeps the field's current
 * value. It also stores the serialization service looked up from ARouter.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NovelSpeakElementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NovelSpeakElementActivity substitute = (NovelSpeakElementActivity)target;
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
  }
}
