package progress;

/**
 * Progress of a download: bytes read so far, the total, and whether it is done.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean done);
}
