/*
 * Sends three requests to backend endpoints (ad platform lookup, ad placement config and user
 * feedback), each as a POST with an empty form body and its parameters in the query string. Each
 * method starts a new thread that enqueues the call with OkHttp, so the listener runs on an OkHttp
 * worker thread rather than the caller's. Transport failures go straight to fail with
 * FAIL_AND_AGAIN. Any response goes through regexDate, which turns the JSON code into either
 * Success or fail.
 */
package com.yl.videoclip.ad.inter;

import android.net.Uri;
import android.text.TextUtils;

import com.yl.videoclip.R;
import com.yl.videoclip.app.Constant;
import com.yl.videoclip.app.MyApplication;
import com.yl.videoclip.app.UrlCenter;
import com.yl.videoclip.base.utils.MyOkHttp;
import com.yl.videoclip.utils.AppUtil;
import com.yl.videoclip.utils.LogK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class UserInfo {
    private OkHttpClient client = MyOkHttp.myClient();

    /**
     * Parses the body as JSON with a string "code" and a message taken from "msg", else from
     * "message", else left empty. Codes "0" and "200" pass the whole body text to Success; any
     * other non-empty code goes to fail as a number.
     */
    private void regexDate(Response response, Success listener) {
        try {
            String text = response.body().string();
            LogK.e(text);
            JSONObject json = new JSONObject(text);
            // getString throws when "code" is absent, and the outer catch then reports fail with
            // FAIL_AND_AGAIN.
            String code = json.getString("code");
            String message = "";
            try {
                message = json.getString("msg");

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    message = json.getString("message");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Only an empty code reaches the else branch.
            if (code != null && !TextUtils.isEmpty(code)) {
                switch (code) {
                    case "0":
                    case "200":
                        listener.Success(text, message);
                        break;
                    // 401 and 1009 take the default path. A non-numeric code such as "abc" makes
                    // parseInt throw, which the outer catch turns into fail with FAIL_AND_AGAIN.
                    case "401":
                    case "1009":
                    default:
                        listener.fail(Integer.parseInt(code), message);
                        break;
                }
            } else {
                listener.fail(Constant.FAIL_AND_AGAIN, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail(Constant.FAIL_AND_AGAIN, "" + Constant.FAIL_AND_AGAIN);
        }
    }

    /***
     * 1、广告平台管理接口
     */
    public void getAdPlatform(String adPlatform, final Success listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = UrlCenter.adPlatform + "?adPlatform=" + adPlatform;
                RequestBody body = new FormBody.Builder()
                        .build();
                Request request = new Request.Builder()
                        .url(path)
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The listener gets an empty message and no detail from the IOException.
                        listener.fail(Constant.FAIL_AND_AGAIN, "");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        LogK.e("CCG");
                        regexDate(response, listener);
                    }
                });
            }
        }.start();
    }


    /***
     * 2、应用下广告版位配置
     */
    public void getAdvertising(String adPlatformId, final Success listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String market = "";
                if (!TextUtils.isEmpty(Constant.CHANNEL)) {
                    market = Constant.CHANNEL;
                }
                // version joins the version name and code with a dash; for example, name 2.1 and
                // code 21 give version=2.1-21. marketKey is empty when no channel is set.
                String path = UrlCenter.advertising + "?appId=" + Constant.APPID + "&marketKey=" + market + "&adPlatformKey=CSJ" + "&version=" + AppUtil.getAppVersionName(MyApplication.getContext()) + "-" + AppUtil.getAppVersionCode(MyApplication.getContext());
                RequestBody body = new FormBody.Builder()
                        .build();
                Request request = new Request.Builder()
                        .url(path)
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.fail(Constant.FAIL_AND_AGAIN, "");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        regexDate(response, listener);
                    }
                });
            }
        }.start();
    }

    public void toProblem(String query, String contact, final Success listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                MyApplication context = MyApplication.getInstances();
                // user input is encoded so it cannot break the query string
                String path = UrlCenter.problem + "?appId=" + Constant.APPID + "&feedbackContent=" + Uri.encode(query) + "&contact=" + Uri.encode(contact)
                        + "&packageName=" + AppUtil.getPackageName(context) + "&version=" + AppUtil.getAppVersionName(context)
                        + "&market=" + Constant.CHANNEL + "&appName=" + context.getResources().getString(R.string.app_name);
                RequestBody body = new FormBody.Builder()
                        .build();
                Request request = new Request.Builder()
                        .url(path)
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.fail(Constant.FAIL_AND_AGAIN, "");
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        regexDate(response, listener);
                    }
                });
            }
        }.start();

    }

    /**
     * Callbacks for all three requests: Success gets the raw response text and message, and fail
     * gets the server code or FAIL_AND_AGAIN.
     */
    public interface Success {
        void Success(String data, String msg);

        void fail(int code, String msg);
    }

}
