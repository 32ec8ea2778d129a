/*
 * ARouter autowire injector for RankBoardActivity. It copies the class, student record and lesson
 * course ids and the lesson name from the launching intent into the activity's package-visible
 * fields.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RankBoardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RankBoardActivity substitute = (RankBoardActivity)target;
    // getLongExtra falls back to the field's current value, so a missing extra keeps the
    // Constant.NO_INTEGER_DATA default.
    substitute.classId = substitute.getIntent().getLongExtra("classId", substitute.classId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    // A missing lessonName extra sets the field to null, replacing its "noData" default.
    substitute.lessonName = substitute.getIntent().getStringExtra("lessonName");
  }
}
