package audiocallback;

/**
 * Told whether the audio converter could be loaded.
 */
public interface IAudioConverter {
    void onSuccess();

    void onFailure(Exception e);
}
