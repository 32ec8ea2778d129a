/*
 * Copies four String extras from a SimpleVideoActivity's launching intent into the activity's
 * package-visible fields of the same names when ARouter injects it. Each key matches its field
 * name.
 */
package com.sylavia.lily_study.element.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleVideoActivity substitute = (SimpleVideoActivity)target;
    // getStringExtra gives null for a missing key, so any of these fields may be null; the
    // activity checks each one with TextUtils.isEmpty, which treats null and empty alike.
    substitute.aliVideo = substitute.getIntent().getStringExtra("aliVideo");
    substitute.ccVideo = substitute.getIntent().getStringExtra("ccVideo");
    substitute.simpleVideoName = substitute.getIntent().getStringExtra("simpleVideoName");
    substitute.noticeMessage = substitute.getIntent().getStringExtra("noticeMessage");
  }
}
