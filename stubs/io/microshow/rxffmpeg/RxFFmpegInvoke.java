package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stands in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which no registry serves here:
 * the entry point that runs ffmpeg commands. The library runs them in the ffmpeg it carries; this
 * stand-in runs them through the system's ffmpeg binary ({@value #FFMPEG}) as a child process, on
 * a background thread, and tells the subscriber on the main thread: progress (read from ffmpeg's
 * {@code -progress} output), finish (exit code 0), cancel ({@link #exit()}) or error (any other
 * exit, with ffmpeg's last message).
 */
public class RxFFmpegInvoke {

    static final String FFMPEG = "/usr/bin/ffmpeg";

    private static final String TAG = "RxFFmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private static final RxFFmpegInvoke instance = new RxFFmpegInvoke();

    /** Reports reach the subscriber through the main looper, as on the device. */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private boolean debug;
    /** The command running now, and the one {@link #exit()} stopped. */
    private volatile Process running;
    private volatile Process cancelled;

    public static RxFFmpegInvoke getInstance() {
        return instance;
    }

    /** With debug on, ffmpeg's log goes to the device log. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command (its first word {@code ffmpeg}) when subscribed; disposing the subscriber
     * stops it.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> run(command, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(MAIN);
    }

    /** Stops the running command; its subscriber hears onCancel. */
    public void exit() {
        Process process = running;
        if (process != null) {
            cancelled = process;
            process.destroy();
        }
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws InterruptedException {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        // The stub swaps the first word for the system binary and adds its progress flags ahead of
        // the caller's words. The library instead hands the command to the ffmpeg it carries.
        args.set(0, FFMPEG);
        args.addAll(1, Arrays.asList("-nostdin", "-nostats", "-progress", "pipe:1"));
        Process process;
        try {
            process = new ProcessBuilder(args).start();
        } catch (IOException e) {
            emitter.tryOnError(e);
            return;
        }
        running = process;
        emitter.setCancellable(process::destroy);

        // ffmpeg's log: the input's duration (to turn times into percents) and the last message.
        long[] inputDuration = {-1};
        String[] message = {"ffmpeg failed"};
        Thread log = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (debug) {
                        Log.d(TAG, line);
                    }
                    Matcher m = DURATION.matcher(line);
                    if (inputDuration[0] < 0 && m.find()) {
                        inputDuration[0] = micros(m.group(1) + ":" + m.group(2) + ":" + m.group(3));
                    }
                    if (!line.trim().isEmpty() && !line.startsWith("Conversion failed")) {
                        message[0] = line.trim();
                    }
                }
            } catch (IOException e) {
                // the process ended
            }
        }, "ffmpeg-log");
        log.start();

        long outTime = 0;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    try {
                        outTime = Math.max(0, Long.parseLong(line.substring("out_time_us=".length())));
                    } catch (NumberFormatException e) {
                        // N/A before the first frame
                    }
                } else if (line.equals("progress=continue")) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_RUNNING,
                            percent(outTime, outputDuration(args, inputDuration[0])), outTime));
                }
            }
        } catch (IOException e) {
            // the process ended
        }
        int code = process.waitFor();
        log.join();
        if (running == process) {
            running = null;
        }
        if (cancelled == process) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL));
            emitter.onComplete();
        } else if (code == 0) {
            emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, outTime));
            emitter.onComplete();
        } else {
            emitter.tryOnError(new Throwable(message[0]));
        }
    }

    /** How long the output will be: the input's duration after -ss, at most -t. */
    private static long outputDuration(List<String> args, long inputDuration) {
        long duration = inputDuration;
        int ss = args.indexOf("-ss");
        if (duration > 0 && ss >= 0 && ss + 1 < args.size()) {
            duration -= micros(args.get(ss + 1));
        }
        int t = args.indexOf("-t");
        if (t >= 0 && t + 1 < args.size()) {
            long limit = micros(args.get(t + 1));
            duration = duration > 0 ? Math.min(duration, limit) : limit;
        }
        return duration;
    }

    private static int percent(long time, long duration) {
        return duration <= 0 ? 0 : (int) Math.max(0, Math.min(100, time * 100 / duration));
    }

    /** A time in seconds ("2.5") or hours:minutes:seconds ("00:00:02.5"), in microseconds. */
    private static long micros(String time) {
        try {
            double seconds = 0;
            for (String part : time.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return (long) (seconds * 1_000_000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
