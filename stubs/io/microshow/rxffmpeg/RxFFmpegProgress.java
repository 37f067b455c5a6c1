package io.microshow.rxffmpeg;

/**
 * Stands in for RxFFmpeg's RxFFmpegProgress (io.microshow.rxffmpeg), which no registry serves here:
 * one report of a running command, handed from {@link RxFFmpegInvoke#runCommandRxJava} to the
 * {@link RxFFmpegSubscriber}.
 */
public class RxFFmpegProgress {

    public static final int STATE_RUNNING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public int state;
    /** Percent done, 0 to 100. */
    public int progress;
    /** The output's time written so far, in microseconds. */
    public long progressTime;

    public RxFFmpegProgress(int state) {
        this.state = state;
    }

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
