/*
 * Copies the launching intent's extras into a SceneListActivity's four non-private fields when
 * ARouter injects it. It looks up the SerializationService first, then reads each extra by key.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneListActivity substitute = (SceneListActivity)target;
    // Passing the field itself as the default keeps its initializer, such as
    // Constant.NO_INTEGER_DATA, when the extra is absent.
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    substitute.elementCourseInfoId = substitute.getIntent().getLongExtra("elementCourseInfoId", substitute.elementCourseInfoId);
    substitute.tenet = substitute.getIntent().getIntExtra("tenet", substitute.tenet);
  }
}
