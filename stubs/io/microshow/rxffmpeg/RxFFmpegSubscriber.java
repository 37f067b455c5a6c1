package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Stands in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg), which no registry serves
 * here: the subscriber of {@link RxFFmpegInvoke#runCommandRxJava}, turning its reports into
 * progress, finish, cancel and error calls (on the main thread, where the flow delivers them).
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    @Override
    public void onNext(RxFFmpegProgress progress) {
        if (progress.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (progress.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(progress.progress, progress.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onFinish();

    /**
     * @param progress     percent done, 0 to 100
     * @param progressTime the output's time written so far, in microseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);
}
