/*
 * Copies three string extras from the launching intent into the NovelRecordingsActivity fields of
 * the same names when ARouter injection runs on it. Each value is read with getStringExtra, so a
 * missing extra sets its field to null and replaces the "noData" default.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NovelRecordingsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NovelRecordingsActivity substitute = (NovelRecordingsActivity)target;
    substitute.novelRecordingsTitle = substitute.getIntent().getStringExtra("novelRecordingsTitle");
    substitute.novelRecordingsResource = substitute.getIntent().getStringExtra("novelRecordingsResource");
    substitute.novelRecordingsMessage = substitute.getIntent().getStringExtra("novelRecordingsMessage");
  }
}
