package com.yl.videoclip.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.yl.videoclip.R;
import com.yl.videoclip.video.utils.SDUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Files and folders of the app: its folder on the SD card (clip output, the gesture password
 * file) and its private folders (the safe's "Video" and "Photo").
 */
public class FileUtil {

    /**
     * Files moved into the safe get this suffix, so that no media scan sees them as media; the
     * safe's lists drop it for display and a move out takes it off.
     */
    private static final String HIDDEN_SUFFIX = "mpg";
    /**
     * Name in the app's SD folder; the leading dot makes it a hidden file by convention.
     */
    private static final String PWD_FILE = ".gesture";

    /**
     * 应用在SD卡上的文件夹，不存在时创建
     */
    public static String getAppNamePath(Context context) {
        File dir = new File(SDUtils.getSDCardPath(), context.getString(R.string.app_name));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 应用私有文件夹下名为 name 的文件夹路径
     */
    public static String getMyCustomAppPath(Context context, String name) {
        return new File(context.getExternalFilesDir(null), name).getAbsolutePath();
    }

    /**
     * 创建应用私有文件夹下名为 name 的文件夹
     */
    public static void createFliePKG(Context context, String name) {
        new File(getMyCustomAppPath(context, name)).mkdirs();
    }

    /**
     * 文件夹下的全部文件；文件夹不存在时为 null
     */
    public static List<File> getAllFile(File dir) {
        // null for a missing folder, a plain file or a read error.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                // Walks subfolders depth first; folders themselves never enter the list, only
                // their files.
                list.addAll(getAllFile(file));
            } else {
                list.add(file);
            }
        }
        return list;
    }

    /**
     * 文件扩展名（不含点），没有扩展名时为空串
     */
    public static String getFileType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", ".gesture" gives "gesture", and "a."
        // gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 移动文件到文件夹 dir
     * @param isCopy true keeps the source file
     * @param isHide true moves into the safe (the name gets the hidden suffix), false moves out
     *               (the suffix is taken off)
     * @return whether the file now stands in dir
     */
    public static boolean moveData(Context context, File file, File dir, boolean isCopy, boolean isHide) {
        String name = file.getName();
        if (isHide) {
            // Appended without a dot: "a.mp4" becomes "a.mp4mpg", whose getFileType is then
            // "mp4mpg".
            name = name + HIDDEN_SUFFIX;
        } else if (name.endsWith(HIDDEN_SUFFIX)) {
            name = name.substring(0, name.length() - HIDDEN_SUFFIX.length());
        }
        dir.mkdirs();
        File target = new File(dir, name);
        // A copy always copies; a move tries a rename first, then copies and deletes when the
        // rename fails, as it does across storage volumes.
        boolean done = !isCopy && file.renameTo(target);
        if (!done) {
            // The source is deleted only after a full copy; a failed delete leaves both files in
            // place and gives false.
            done = copy(file, target) && (isCopy || file.delete());
        }
        // Both paths are scanned, so the media library drops the old entry and picks up the new
        // one.
        sendBroadcastFile(context, file);
        sendBroadcastFile(context, target);
        return done;
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[64 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 重命名，文件夹不变
     */
    public static boolean rename(File file, String newName) {
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /**
     * 删除文件，或文件夹下的全部文件
     * @param deleteThisPath for a folder, whether the folder itself goes too
     */
    public static void deleteFolderFile(Context context, String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        // Everything inside goes, subfolders included; deleteThisPath decides only about this top
        // folder.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFolderFile(context, child.getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else {
            file.delete();
            // Scanned after the delete, so the media library drops the entry; folders are not
            // scanned.
            sendBroadcastFile(context, file);
        }
    }

    /**
     * 通知媒体库扫描文件
     */
    public static void sendBroadcastFile(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 视频是否没有音轨
     */
    public static boolean isNoAudioTrack(String path) {
        boolean hasAudio = false;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    hasAudio = true;
                }
            }
        } catch (IOException e) {
            // A file that can't be opened shows no audio track, so it counts as having none.
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return !hasAudio;
    }

    /**
     * 保存手势密码文件，卸载重装后仍可找回
     */
    public static void createPwdFile(Context context, String pwd) {
        try (OutputStream out = new FileOutputStream(new File(getAppNamePath(context), PWD_FILE))) {
            out.write(pwd.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取手势密码文件；没有时为空串
     */
    public static String getFilePwd(Context context) {
        File file = new File(getAppNamePath(context), PWD_FILE);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            // An empty file reads -1, which max turns into an empty string.
            return new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
