/*
 * Injects MineActivity's fields for ARouter: inject casts the target, looks up the
 * SerializationService, and sets isshow from the boolean intent extra "isShow", keeping the
 * field's current value when that extra is absent.
 */
package com.sylavia.lily_mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineActivity substitute = (MineActivity)target;
    substitute.isshow = substitute.getIntent().getBooleanExtra("isShow", substitute.isshow);
  }
}
