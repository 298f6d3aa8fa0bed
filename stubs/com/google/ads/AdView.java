/*
 * Stand-in for the old AdMob SDK's banner (com.google.ads), which no registry serves; the ad
 * service is not rebuilt. It loads nothing and shows a plain banner-sized placeholder marked "Ad".
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View {
	private final AdSize size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	/**
	 * This stub requests nothing, unlike the SDK's AdView, which fetches an ad.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 2f);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.67f, paint);
	}
}
