package mvp;

/**
 * A screen that sends a question (QuestionAskPresenter): a progress while it is sent, then the
 * outcome.
 */
public interface QuestionAskView {
    void showProgress();

    void dismissProgress();

    void onAskFinished(boolean result);
}
