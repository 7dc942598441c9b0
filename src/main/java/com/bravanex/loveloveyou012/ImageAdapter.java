/*
 * Supplies the five fixed background drawables to a Gallery, building a new 120 by 180 ImageView
 * per position. Each item is the drawable resource id, and its item id is the position itself.
 */
package com.bravanex.loveloveyou012;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 背景画廊的图片适配器
 */
public class ImageAdapter extends BaseAdapter {
	// 顺序与画廊点击事件中的位置 0 到 4 一致
	private static final int[] PICTURES = { R.drawable.bgmain, R.drawable.bgmain2, R.drawable.bgmain3,
			R.drawable.bgmain4, R.drawable.bgmain5 };
	private final Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return PICTURES.length;
	}

	public Object getItem(int position) {
		return PICTURES[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call creates a fresh view.
		ImageView image = new ImageView(context);
		image.setImageResource(PICTURES[position]);
		// FIT_XY stretches each picture to the full thumbnail, ignoring its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new Gallery.LayoutParams(120, 180));
		return image;
	}
}
