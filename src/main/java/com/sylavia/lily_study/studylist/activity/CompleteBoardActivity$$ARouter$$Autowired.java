/*
 * Reads the launch extras classId, studentRecordId, lessonCourseInfoId and lessonName from the
 * target activity's intent into its package-private fields of the same names, after first looking
 * up a SerializationService through ARouter.
 */
package com.sylavia.lily_study.studylist.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompleteBoardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompleteBoardActivity substitute = (CompleteBoardActivity)target;
    // Each long extra falls back to the field's current value, so a missing key keeps the
    // NO_INTEGER_DATA default; the string extra has no fallback and becomes null when absent.
    substitute.classId = substitute.getIntent().getLongExtra("classId", substitute.classId);
    substitute.studentRecordId = substitute.getIntent().getLongExtra("studentRecordId", substitute.studentRecordId);
    substitute.lessonCourseInfoId = substitute.getIntent().getLongExtra("lessonCourseInfoId", substitute.lessonCourseInfoId);
    substitute.lessonName = substitute.getIntent().getStringExtra("lessonName");
  }
}
