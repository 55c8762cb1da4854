package views;

/**
 * The view of the report screen: the server's reply to a report, or the failure.
 */
public interface ReportView {
    default void onReportSubmitted(String str) {
    }

    default void onReportFailed(String error) {
    }
}
