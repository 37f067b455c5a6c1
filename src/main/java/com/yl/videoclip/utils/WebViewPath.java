package com.yl.videoclip.utils;

import android.content.Context;

import com.yl.videoclip.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class WebViewPath {
    private static String policy_name = "/policy.html";

    /**
     * 将raw中的隐私政策写入files目录
     * @param context
     * @return 本地文件地址 file://...
     */
    public static String getPath(Context context){

        // If reading or writing fails, the error is only printed and the same URL is still
        // returned.
        readInputStream(context);

        return "file://"+context.getFilesDir().getPath()+"/"+policy_name;
    }

    /**
     * 将raw中的资源写入files目录下的文件
     * @param context
     */
    private static void readInputStream(Context context){
        try {
            String str = getFromRaw(context);
            String path = context.getFilesDir().getPath()+"/"+policy_name;
            if (new File(path).exists()){
                boolean deleted = new File(path).delete();
            }
            boolean created = new File(path).createNewFile();
            //写入
            OutputStream outputStream = new FileOutputStream(path);
            // The page is encoded as UTF-8 to match how getFromRaw decoded it. The bytes are
            // written one at a time to the unbuffered stream.
            byte[] dataarray = str.getBytes(StandardCharsets.UTF_8);
            for (byte datum : dataarray) {
                outputStream.write(datum);
            }
            outputStream.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 读取资源中的html，并替换其中的占位字段
     * @param context
     * @return 替换后的html
     */
    private static String getFromRaw(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            // The whole of R.raw.url_privacy_policy is read. Every occurrence of update_date,
            // app_name, company_name, company_tel and company_address is then replaced with a
            // string resource or an AppUtil value.
            InputStream inputStream = context.getResources().openRawResource(R.raw.url_privacy_policy);
            ByteArrayOutputStream html = new ByteArrayOutputStream();
            int length;
            // The whole page is read before it is decoded, so no character or placeholder is
            // split across two chunks.
            byte[] datas = new byte[1024 * 100];
            // read returns up to 100 KB per pass and -1 at the end, and only the first length
            // bytes of each chunk are kept.
            while ((length = inputStream.read(datas)) != -1) {
                html.write(datas, 0, length);
            }
            //替换html中的占位字段
            sb.append(html.toString("UTF-8")
                    .replaceAll("update_date",context.getResources().getString(R.string.update_date))
                    .replaceAll("app_name",context.getResources().getString(R.string.app_name))
                    .replaceAll("company_name", AppUtil.getCompanyName(context))
                    .replaceAll("company_tel", AppUtil.getPhone(context))
                    .replaceAll("company_address", AppUtil.getAddress(context))

            );
            inputStream.close();
        } catch (Exception e) {
            // readInputStream catches it before the policy file is touched, so the old file stays.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
