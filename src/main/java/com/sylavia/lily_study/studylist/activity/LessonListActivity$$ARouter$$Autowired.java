/*
 * Copies the launch extras from the target activity's intent into its public fields. Each read
 * passes the field's current value as the default, so a missing extra keeps the field's initial
 * value. The extra named "type" fills voiceOrReadType, and every other key matches its field name.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LessonListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a LessonListActivity.
    LessonListActivity substitute = (LessonListActivity)target;
    substitute.weekId = substitute.getIntent().getLongExtra("weekId", substitute.weekId);
    substitute.voiceOrReadType = substitute.getIntent().getIntExtra("type", substitute.voiceOrReadType);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    substitute.tenet = substitute.getIntent().getIntExtra("tenet", substitute.tenet);
    substitute.classId = substitute.getIntent().getLongExtra("classId", substitute.classId);
  }
}
