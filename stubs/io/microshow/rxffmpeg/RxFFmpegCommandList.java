package io.microshow.rxffmpeg;

import java.util.ArrayList;

/**
 * Stands in for RxFFmpeg's RxFFmpegCommandList (io.microshow.rxffmpeg), which no registry serves
 * here: an ffmpeg command built word by word. It starts with {@code ffmpeg -y} (the output is
 * overwritten without asking), as the library's does.
 */
public class RxFFmpegCommandList extends ArrayList<String> {

    public RxFFmpegCommandList() {
        add("ffmpeg");
        add("-y");
    }

    public RxFFmpegCommandList append(String word) {
        add(word);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
