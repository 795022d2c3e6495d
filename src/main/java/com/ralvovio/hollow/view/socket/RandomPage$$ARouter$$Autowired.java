/*
 * Fills RandomPage's summary field from the launching Intent's "summary" string extra when inject
 * is called with that activity, after first looking up the router's serialization service.
 */
package com.ralvovio.hollow.view.socket;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RandomPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RandomPage substitute = (RandomPage)target;
    substitute.summary = substitute.getIntent().getStringExtra("summary");
  }
}
