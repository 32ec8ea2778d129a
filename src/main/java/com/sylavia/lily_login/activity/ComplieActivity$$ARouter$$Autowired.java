/*
 * Fills a ComplieActivity's defaultUserId from the integer "id" extra of its launching intent,
 * keeping the field's existing value when the extra is missing, and looks up the router's
 * SerializationService first.
 */
package com.sylavia.lily_login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplieActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplieActivity substitute = (ComplieActivity)target;
    substitute.defaultUserId = substitute.getIntent().getIntExtra("id", substitute.defaultUserId);
  }
}
