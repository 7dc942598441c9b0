package com.bravanex.loveloveyou012;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

/**
 * 设置面板的进入动画
 */
public class MyAnimations {
	private static int xOffset;
	private static int yOffset;

	/**
	 * 初始化动画偏移：面板从屏幕右下角之外移入
	 * 
	 * @param context 上下文
	 * @param screenWidth 屏幕宽度
	 * @param screenHeight 屏幕高度
	 */
	public static void initOffset(Context context, int screenWidth, int screenHeight) {
		xOffset = screenWidth;
		yOffset = screenHeight;
	}

	/**
	 * 让视图组中的每个视图从偏移处移回原位
	 * 
	 * @param viewgroup 视图组
	 * @param durationMillis 动画时长（毫秒）
	 */
	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			TranslateAnimation animation = new TranslateAnimation(xOffset, 0, yOffset, 0);
			animation.setDuration(durationMillis);
			viewgroup.getChildAt(i).startAnimation(animation);
		}
	}
}
