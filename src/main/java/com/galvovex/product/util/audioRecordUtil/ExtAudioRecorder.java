package com.galvovex.product.util.audioRecordUtil;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone into one file: setOutputFile, prepare, start, then stop (answers the
 * length in whole seconds) or cancel (deletes the file); reset makes it ready for the next clip.
 * A failure goes to the config's RecordListener and leaves the state ERROR.
 */
public class ExtAudioRecorder {
    public enum State {
        INITIALIZING, READY, RECORDING, ERROR, STOPPED
    }

    public interface RecordListener {
        void onFail(FailRecorder failRecorder);
    }

    private final AudioRecorderConfig config;
    private MediaRecorder recorder;
    private String outputFile;
    private long startTime;
    private State state = State.INITIALIZING;

    public ExtAudioRecorder(AudioRecorderConfig config) {
        this.config = config;
    }

    public State getState() {
        return state;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    public void prepare() {
        if (!config.enabled) {
            state = State.ERROR;
            return;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile);
            recorder.prepare();
            state = State.READY;
        } catch (Exception e) {
            fail(e instanceof SecurityException ? FailRecorder.FailType.NO_PERMISSION : FailRecorder.FailType.UNKNOWN, e);
        }
    }

    public void start() {
        if (state != State.READY) {
            return;
        }
        try {
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            state = State.RECORDING;
        } catch (RuntimeException e) {
            fail(FailRecorder.FailType.UNKNOWN, e);
        }
    }

    /** Stops the recording and answers its length in seconds (0 when nothing was recorded). */
    public int stop() {
        if (state != State.RECORDING) {
            return 0;
        }
        state = State.STOPPED;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void cancel() {
        stop();
        if (outputFile != null) {
            new File(outputFile).delete();
        }
    }

    public void reset() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        state = State.INITIALIZING;
    }

    private void fail(FailRecorder.FailType type, Exception e) {
        state = State.ERROR;
        if (config.recordListener != null) {
            config.recordListener.onFail(new FailRecorder(type, e));
        }
    }
}
