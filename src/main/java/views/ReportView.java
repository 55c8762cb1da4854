package views;

/**
 * The view of the report screen: the server's reply to a report, or the failure.
 */
public interface ReportView {
    default void onReportSubmitted(String reply) {
    }

    default void onReportFailed(String error) {
    }
}
