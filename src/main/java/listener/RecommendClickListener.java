package listener;

/**
 * Told which recommended video of a video list was tapped: its article id and picture.
 */
public interface RecommendClickListener {
    void onRecommendClick(int newsId, String imgUrl);
}
