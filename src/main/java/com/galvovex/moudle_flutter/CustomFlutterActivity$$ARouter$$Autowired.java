package com.galvovex.moudle_flutter;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.communicate_core.app.QuizService;
import com.galvovex.communicate_core.app.ShareService;
import com.galvovex.communicate_core.app.TopicService;

/**
 * The injector that ARouter.inject looks up for CustomFlutterActivity's @Autowired providers (what
 * ARouter's annotation processor makes, which this build does not run over Kotlin).
 */
public class CustomFlutterActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CustomFlutterActivity substitute = (CustomFlutterActivity) target;
    substitute.shareService = ARouter.getInstance().navigation(ShareService.class);
    substitute.quizService = ARouter.getInstance().navigation(QuizService.class);
    substitute.topicService = ARouter.getInstance().navigation(TopicService.class);
  }
}
