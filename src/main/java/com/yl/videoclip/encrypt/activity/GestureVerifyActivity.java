/*
 * Verifies the gesture password before opening the safe. It reads the stored password once from
 * PublicSQLiteOpenHelper and hands it to a GestureContentView in verify mode. A wrong gesture
 * shows the error tip and keeps the lines in the wrong colour for a second. A correct one opens
 * Activity_Encrypt_Home and closes this screen.
 */
package com.yl.videoclip.encrypt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yl.videoclip.R;
import com.yl.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.yl.videoclip.encrypt.view.GestureContentView;
import com.yl.videoclip.encrypt.view.GestureDrawline;
import com.yl.videoclip.utils.TitleBarUtils;

/**
 * 手势密码验证界面，正确后进入保险箱
 */
public class GestureVerifyActivity extends AppCompatActivity {

    private TextView tv_texttip;
    private GestureContentView mGestureContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_verify_layout);
        TitleBarUtils.hideTitle(false, this);
        ((TextView) findViewById(R.id.tv_title)).setText("验证手势密码");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_texttip = findViewById(R.id.tv_verify_texttip);
        RelativeLayout mGestureContainer = findViewById(R.id.fl_verify_gesture_container);

        // The password is read once, at creation. If no password is stored it is null, and since
        // the drawn code never equals null, every gesture then fails.
        PublicSQLiteOpenHelper sqliteInstance = new PublicSQLiteOpenHelper(this);
        String password = sqliteInstance.queryGesturePassword(sqliteInstance.getReadableDatabase());

        // true selects verify mode, which only ever calls checkedSuccess or checkedFail on
        // drawing, so the other three callbacks are left empty.
        mGestureContentView = new GestureContentView(this, true, password, new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String gestureCode) {

            }

            @Override
            public void onGestureLineMove() {

            }

            @Override
            public void onPointDown() {

            }

            @Override
            public void checkedFail() {
                tv_texttip.setTextColor(ContextCompat.getColor(GestureVerifyActivity.this, R.color.gesture_point_wrong));
                tv_texttip.setText(getResources().getString(R.string.gesture_verify_wrong));
                // For 1000 ms the drawn points stay marked wrong and new touches are ignored;
                // after that the pad resets for another try.
                mGestureContentView.clearDrawlineState(1000L);
            }

            @Override
            public void checkedSuccess() {
                // A delay of 0 resets the pad at once. finish then keeps the back button from
                // returning to this screen after the safe opens.
                mGestureContentView.clearDrawlineState(0L);
                startActivity(new Intent(GestureVerifyActivity.this, Activity_Encrypt_Home.class));
                finish();
            }
        });
        // Adds the gesture area to the container at full width and height.
        mGestureContentView.setParentView(mGestureContainer);
    }
}
