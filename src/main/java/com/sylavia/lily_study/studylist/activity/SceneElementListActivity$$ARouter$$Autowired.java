/*
 * Copies the launch Intent's extras into SceneElementListActivity's autowired fields. inject casts
 * the target, then reads three long ids and one int by key. Each read passes the field's current
 * value as the default, so a missing extra leaves that field at its initial value.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneElementListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a SceneElementListActivity; any other object throws
    // ClassCastException here.
    SceneElementListActivity substitute = (SceneElementListActivity)target;
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.sceneCourseInfoId = substitute.getIntent().getLongExtra("sceneCourseInfoId", substitute.sceneCourseInfoId);
    substitute.typeScene = substitute.getIntent().getIntExtra("typeScene", substitute.typeScene);
  }
}
