/*
 * Lets the user set a gesture pattern by drawing it twice. A GestureContentView reports each
 * finished pattern to the callback as a string code. The mIsFirstInput flag splits handling into a
 * first entry, which must pass isInputPassValidate and is kept in mFirstPassword, and a
 * confirmation, which must equal that first entry. Feedback goes to the tip text at once, and a
 * Handler runs the follow-up Runnables a second later to clear lines, restore tips or finish. A
 * confirmed pattern is written to the gesture table through PublicSQLiteOpenHelper and, after the
 * delay, to a password file via FileUtil; navigation then depends on the launching Intent's type
 * extra.
 */
package com.yl.videoclip.encrypt.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.encrypt.view.GestureContentView;
import com.yl.videoclip.encrypt.view.GestureDrawline;
import com.yl.videoclip.utils.FileUtil;
import com.yl.videoclip.utils.TitleBarUtils;

/**
 * 设置手势密码界面
 */
public class GestureEditActivity extends AppCompatActivity {

    // 声明变量
    private String mFirstPassword = null; // 保存第一次手势密码
    /**
     * Becomes false once a valid first pattern is stored and is never set back, so every later
     * callback is treated as a confirmation of mFirstPassword.
     */
    private boolean mIsFirstInput = true; // 是否首次输入
    private TextView tv_texttip;
    private GestureContentView mGestureContentView;// 手势
    private RelativeLayout mGestureContainer;


    /**
     * Created on the main thread while the activity is constructed, so the posted Runnables run on
     * the UI thread and may update views.
     */
    Handler mHandler = new Handler();
    // 第一次输入有效后，清除已绘制的线
    Runnable clearGreenLine = new Runnable() {
        public void run() {
            mGestureContentView.clearDrawlineState(0L);
        }
    };
    // 输入不符合要求时，恢复设置手势图案的提示
    Runnable connect4Dot = new Runnable() {
        public void run() {
            tv_texttip.setText(getResources()
                    .getString(R.string.set_gesture_pattern));
        }
    };
    // 设置成功后保存密码文件，并按来源结束或跳转
    Runnable setGestureOkFinish = new Runnable() {
        public void run() {
            // Here mFirstPassword equals the confirmed code, because this Runnable is posted only
            // after the second entry matched it.
            FileUtil.createPwdFile(GestureEditActivity.this,mFirstPassword);
            // type is the Intent extra read in onCreate: video_encryption and setting_upPwd just
            // close this screen, home opens Activity_Encrypt_Home first, and any other value,
            // including a missing extra, leaves this screen open.
            if (!TextUtils.isEmpty(type) && "video_encryption".equals(type)){
                finish();
            }else if ("home".equals(type)){
                Intent intent = new Intent(GestureEditActivity.this, Activity_Encrypt_Home.class);
                startActivity(intent);
                finish();
            }else if ("setting_upPwd".equals(type)){
                finish();
            }
        }
    };
    // 两次密码不同，重新绘制手势密码
    Runnable changeText2again = new Runnable() {
        public void run() {
            tv_texttip.setText(getResources().getString(
                    R.string.drawguestureagain));
        }
    };
    /**
     * Saved as the string "8" next to the pattern by both the insert and the update calls below.
     */
    public static final int GESTURE_TIME = 8;
    // 指定数据库表名称
    final static String TABLES_NAME_GESTURE = "gesture_password";
    // SQLite
    private PublicSQLiteOpenHelper sqliteInstance;
    private SQLiteDatabase database;
    /**
     * Intent extra that chooses where setGestureOkFinish goes; it is null when the caller sets
     * none.
     */
    private String type;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_edit_layout);
        // Binding must follow setContentView so the ids exist in the inflated layout; it fills
        // ivBack and tvTitle and wires the back click.
        ButterKnife.bind(this);
        TitleBarUtils.hideTitle(false,this);
        type = getIntent().getStringExtra("type");
        tvTitle.setText("设置手势密码");
        // 提示文字
        tv_texttip = findViewById(R.id.tv_edit_texttip);
        // 手势密码容器
        mGestureContainer = findViewById(R.id.fl_edit_gesture_container);
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(GestureEditActivity.this,
                false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String gestureCode) {
                // On the first pass a code shorter than 4 characters, such as "123", shows a
                // warning and leaves mIsFirstInput true, while "1234" is stored and the user is
                // asked to draw again.
                if (mIsFirstInput) {
                    if (!isInputPassValidate(gestureCode)) {
                        tv_texttip.setText(getResources().getString(
                                R.string.drawguesturewarning));
                        mGestureContentView.clearDrawlineState(1000L);
                        mHandler.postDelayed(connect4Dot, 1000L);

                        return;
                    }
                    mFirstPassword = gestureCode;
                    tv_texttip.setText(getResources().getString(
                            R.string.drawguestureagain));
                    // The drawn line is cleared a second later, so the accepted pattern stays
                    // visible briefly before the confirmation is drawn.
                    mHandler.postDelayed(clearGreenLine, 1000L);
                    mIsFirstInput = false;
                } else {
                    // Only an exact string match with the first code is saved; on a mismatch
                    // mFirstPassword is kept, so the user must redraw that same first pattern.
                    if (gestureCode.equals(mFirstPassword)) {
                        tv_texttip.setText(getResources().getString(
                                R.string.your_gesture_code));

                        sqliteInstance = new PublicSQLiteOpenHelper(
                                GestureEditActivity.this);
                        database = sqliteInstance.getWritableDatabase();
                        // A true result takes the update path; otherwise a new row is inserted
                        // with the same pattern and time value.
                        boolean hasGesture = sqliteInstance
                                .queryGestureTableCount(database);
                        if (hasGesture) {
                            sqliteInstance.updateGestureInfo(database,
                                    mFirstPassword, GESTURE_TIME + "");
                        } else {
                            sqliteInstance.insertGestureInfo(database,
                                    mFirstPassword, GESTURE_TIME + "");
                        }
                        // The helper is closed right after the write, and only the file save and
                        // navigation wait for the delay.
                        sqliteInstance.close();
                        mHandler.postDelayed(setGestureOkFinish, 1000L);
                        return;
                    } else {
                        // 如果密码不符合要求
                        if (!isInputPassValidate(gestureCode)) {
                            tv_texttip.setText(getResources().getString(
                                    R.string.drawguesturewarning));
                            mGestureContentView.clearDrawlineState(1000L);
                            mHandler.postDelayed(connect4Dot, 1000L);
                            return;

                        } else {
                            // A valid but different pattern shows the mismatch text first, then
                            // after a second the prompt to draw again.
                            tv_texttip.setText(getResources().getString(
                                    R.string.drawagain));
                            mGestureContentView.clearDrawlineState(1000L);
                            mHandler.postDelayed(changeText2again, 1000L);
                            return;

                        }
                    }
                }
            }

            @Override
            public void onGestureLineMove() {
                // Shown while the finger moves and replaced by the result text once the finished
                // pattern is reported.
                tv_texttip.setText(getResources().getString(
                        R.string.release_hande_when_finish));
            }

            @Override
            public void onPointDown() {

            }

            @Override
            public void checkedFail() {

            }

            @Override
            public void checkedSuccess() {

            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 检查输入的密码是否符合要求（至少4个点）
     */
    private boolean isInputPassValidate(String password) {
        // Rejects null, empty and codes of 1 to 3 characters; the check counts characters of the
        // code, so "1234" passes and "123" does not.
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
