/*
 * Immutable settings for an ExtAudioRecorder, made through its builder: whether recording is
 * enabled (true unless setEnabled(false) is called) and the listener told of failures. The fields
 * are package-private for the recorder to read directly.
 */
package com.galvovex.product.util.audioRecordUtil;

/**
 * Settings of an ExtAudioRecorder: whether it records at all and who hears of a failure.
 */
public class AudioRecorderConfig {
    /**
     * May be null; the recorder then reports failures to no one.
     */
    final ExtAudioRecorder.RecordListener recordListener;
    final boolean enabled;

    private AudioRecorderConfig(AudioRecorderConfigBuilder builder) {
        recordListener = builder.recordListener;
        enabled = builder.enabled;
    }

    public static class AudioRecorderConfigBuilder {
        private ExtAudioRecorder.RecordListener recordListener;
        /**
         * Defaults to true, so a builder that is never told otherwise yields a working recorder.
         */
        private boolean enabled = true;

        public AudioRecorderConfigBuilder setRecordListener(ExtAudioRecorder.RecordListener recordListener) {
            this.recordListener = recordListener;
            return this;
        }

        public AudioRecorderConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AudioRecorderConfig build() {
            // Copies the builder's values now, so changing the builder later leaves this config
            // unchanged.
            return new AudioRecorderConfig(this);
        }
    }
}
