/*
 * Shows a small popup menu of four rows for one SlideVideo, reports which row was tapped to a
 * Success callback as an integer code, then closes itself. The first row's background shows the
 * video's favorite state at construction time. The popup is 135dp wide, wraps its height, takes
 * focus and has a transparent background.
 */
package com.yl.videoclip.vcvp.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.yl.videoclip.R;
import com.yl.videoclip.vcvp.entity.SlideVideo;

public class ClipVideoScanMorePw extends PopupWindow {
	Context mContext;
	RelativeLayout rl1;
	RelativeLayout rl2;
	RelativeLayout rl3;
	RelativeLayout rl22;
	SlideVideo slideVideo;

	public ClipVideoScanMorePw(Context context, SlideVideo slideVideo, Success listener){
		super(context);
		this.mContext = context;
		this.slideVideo = slideVideo;
		this.listener = listener;

		View conentView = LayoutInflater.from(context).inflate(R.layout.vc_pw_video_more, null);

		rl1 = conentView.findViewById(R.id.rl1);
		rl1.setOnClickListener(this::onViewClicked);
		rl2 = conentView.findViewById(R.id.rl2);
		rl2.setOnClickListener(this::onViewClicked);
		rl3 = conentView.findViewById(R.id.rl3);
		rl3.setOnClickListener(this::onViewClicked);
		rl22 = conentView.findViewById(R.id.rl22);
		rl22.setOnClickListener(this::onViewClicked);

		setContentView(conentView);

		// Must run after rl1 is looked up; it reads the favorite flag only once, so later changes
		// to slideVideo do not show while the popup is open.
		setFavorite();

		this.setWidth(Dp2Px(135));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);

		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes outside-touch events before the popup's own handling; returning false
				// lets all other touches pass through.
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
					return true;
				}
				return false;
			}
		});
	}

	private void setFavorite() {
		if (slideVideo.isFavorite()) {
			rl1.setBackgroundResource(R.mipmap.clip_video_pw_favorite_cancel);
		} else {
			rl1.setBackgroundResource(R.mipmap.clip_video_pw_favorite);
		}
	}

	public int Dp2Px(float dp) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 135dp at density 2.75 gives 371.25 + 0.5 = 371.75, which
		// casts to 371.
		return (int) (dp * scale + 0.5f);
	}

	Success listener;

	public interface Success {
		void Success(int position);
	}

	public void onViewClicked(View view) {
		// Codes follow menu order rather than id names: rl22 maps to 3 and rl3 maps to 4.
		switch (view.getId()) {
			case R.id.rl1://收藏
				listener.Success(1);
				break;
			case R.id.rl2://加密
				listener.Success(2);
				break;
			case R.id.rl22://隐藏
				listener.Success(3);
				break;
			case R.id.rl3://删除
				listener.Success(4);
				break;
		}
		// Dismisses after every click, including an id that matches no case.
		dismiss();
	}
}
