/*
 * ARouter autowire injector for ResourceLoadingActivity. It reads the resource key strings and the
 * record, element and type values from the launching intent into the activity's @Autowired fields.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResourceLoadingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResourceLoadingActivity substitute = (ResourceLoadingActivity)target;
    // A missing string extra leaves the field null. The activity tests these fields with
    // TextUtils.isEmpty, which treats null as empty.
    substitute.md5Key = substitute.getIntent().getStringExtra("md5Key");
    substitute.zipCode = substitute.getIntent().getStringExtra("zipCode");
    substitute.repackageOssKey = substitute.getIntent().getStringExtra("repackageOssKey");
    // Numeric extras fall back to the field's current value, which is 0 for these uninitialized
    // fields.
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.elementType = substitute.getIntent().getIntExtra("elementType", substitute.elementType);
  }
}
