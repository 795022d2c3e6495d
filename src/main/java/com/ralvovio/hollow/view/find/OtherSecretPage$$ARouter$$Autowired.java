/*
 * ARouter injector for OtherSecretPage. inject reads the launching intent's "secret_type" and
 * "secret_title" string extras into the activity's secretType and title fields.
 */
package com.ralvovio.hollow.view.find;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OtherSecretPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OtherSecretPage substitute = (OtherSecretPage)target;
    // Each field stays null when its extra is absent.
    substitute.secretType = substitute.getIntent().getStringExtra("secret_type");
    substitute.title = substitute.getIntent().getStringExtra("secret_title");
  }
}
