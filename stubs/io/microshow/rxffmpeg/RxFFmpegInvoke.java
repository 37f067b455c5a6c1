package io.microshow.rxffmpeg;

/**
 * Stands in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which no registry serves here:
 * the entry point that runs ffmpeg commands.
 */
public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();

    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
