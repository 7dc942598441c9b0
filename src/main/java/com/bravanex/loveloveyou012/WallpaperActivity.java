/*
 * Settings screen for the live wallpaper: it reads the private preference file "SAKURA", shows
 * each stored option as an on/off label, and writes changes back through one shared editor. Three
 * buttons toggle boolean flags. Two buttons open a popup that stores a count level "1" to "3". A
 * gallery stores the chosen background as "1" to "5", and another button opens the system live
 * wallpaper chooser. Each handler commits right away, so a value is saved even if the screen is
 * then closed. initPopupWindow must run before showPopupWindow, because the popup field is built
 * there.
 */
package com.bravanex.loveloveyou012;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * The booleans mirror the stored flags so each toggle can flip them without reading preferences
 * again; the popup, its view and its button array are rebuilt on every count-button click.
 */
public class WallpaperActivity extends Activity {
	private int myScreenWidth;
	private int myScreenHeight;
	private RelativeLayout btMoveBg;// 背景图片
	private RelativeLayout rlbg;// 背景图片
	private Button btn;
	private Button btsetsakuranum;// 大甜心数量按钮
	private TextView tvsetsakuranum;// 大甜心数量文本显示
	private Button btsetsakuraitemnum;// 小甜心数量
	private TextView tvsetsakuraitemnum;// 小甜心文本显示
	private Button btsetbgground;// 设置背景按钮
	private TextView tvsetbgground;// 设置背景文本显示
	private Gallery gallery;// 背景滚动预览
	private Button btgotosetting;// 转向壁纸设置
	private TextView tvgotosettings;// 显示壁纸设置文本
	private Button btautosetbgground;// 自动切换壁纸
	private TextView tvautosetbgground;// 自动切换壁纸文本显示
	private Button btsetsakurashow;// 大甜心
	private TextView tvsetsakurashow;
	private Button btsetsakuraitemshow;// 小甜心
	private TextView tvsetsakuraitemshow;
	private Button btExit;// 退出按钮
	private PopupWindow mPopupWindow;
	private View view;
	private View[] btns;
	private boolean sakurashow = false;// 是否显示大甜心
	private boolean sakuraitemshow = false;// 是否显示小甜心
	private boolean autoChangeBg = false;// 背景是否自动更换
	/**
	 * Offsets in pixels used to place the count popup, measured from the top-left of the window.
	 */
	private int pwPadTop;
	private int pwPadLeft;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	@SuppressLint("ParserError")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		myScreenWidth = display.getWidth();
		myScreenHeight = display.getHeight();
		// 初始化偏好
		sp = this.getSharedPreferences("SAKURA", Context.MODE_PRIVATE);
		// One editor is shared by every handler below, and each handler commits its own change.
		editor = sp.edit();
		rlbg = findViewById(R.id.bg);
		// Alpha runs from 0 to 255, so 180 leaves the background about 70% opaque.
		rlbg.getBackground().setAlpha(180);// 背景透明度
		btMoveBg = findViewById(R.id.bgcenter);// 背景图片
		// 启动动画
		MyAnimations.initOffset(WallpaperActivity.this, myScreenWidth, // 初始化动画
				myScreenHeight);
		MyAnimations.startAnimationsIn(btMoveBg, 1300);
		// 自动更换背景
		tvautosetbgground = findViewById(R.id.tvautosetbg);
		btautosetbgground = findViewById(R.id.btautosetbg);
		// A missing key defaults to true, so a first run shows every option as on; the two flags
		// below follow the same rule.
		autoChangeBg = sp.getBoolean("BGAUTOCHANGE", true);
		if (!autoChangeBg) {
			tvautosetbgground.setText("自动背景：关闭");
		} else {
			tvautosetbgground.setText("自动背景：开启");
		}
		// 显示樱花大飞
		tvsetsakurashow = findViewById(R.id.tvsetsakurashow);
		btsetsakurashow = findViewById(R.id.btsetsakurashow);
		sakurashow = sp.getBoolean("SAKURASHOW", true);
		if (!sakurashow) {
			tvsetsakurashow.setText("大甜心显示：关闭");// 是没开启
		} else {
			tvsetsakurashow.setText("大甜心显示：开启");
		}
		// 显示樱花小飞
		tvsetsakuraitemshow = findViewById(R.id.tvsetsakuraitemshow);
		btsetsakuraitemshow = findViewById(R.id.btsetsakuraitemshow);
		sakuraitemshow = sp.getBoolean("SAKURAITEMSHOW", true);
		if (!sakuraitemshow) {
			tvsetsakuraitemshow.setText("小甜心显示：关闭");
		} else {
			tvsetsakuraitemshow.setText("小甜心显示：开启");
		}
		// 设置大甜心数量
		tvsetsakuranum = findViewById(R.id.tvsetsakuranum);
		btsetsakuranum = findViewById(R.id.btsetsakuranum);
		btsetsakuranum.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Mode 0 sends the popup's choice to the key "SAKURANUM"; the item button below
				// uses mode 1 and the key "SAKURAITEMNUM".
				initPopupWindow(R.layout.popwindow, 0);
				// 设置出现位置
				pwPadTop = btsetsakuranum.getTop();
				pwPadLeft = btsetsakuranum.getLeft();
				showPopupWindow(btsetsakuranum, pwPadTop, pwPadLeft);
			}
		});
		// 设置小甜心数量
		tvsetsakuraitemnum = findViewById(R.id.tvsetsakuraitemnum);
		btsetsakuraitemnum = findViewById(R.id.btsetsakuraitemnum);
		btsetsakuraitemnum.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				initPopupWindow(R.layout.popwindow, 1);
				// 设置出现位置
				pwPadTop = tvsetsakuraitemnum.getTop() + tvsetsakuraitemnum.getHeight() * 3;
				pwPadLeft = tvsetsakuraitemnum.getLeft();
				showPopupWindow(tvsetsakuraitemnum, pwPadTop, pwPadLeft);
			}
		});
		tvsetbgground = findViewById(R.id.tvsetbgground);
		btsetbgground = findViewById(R.id.btsetbgground);
		// 设置壁纸
		btsetbgground.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				gallery.setVisibility(View.VISIBLE);// 显示滚动画廊
			}
		});
		gallery = findViewById(R.id.picgallery);
		// Setting the gallery field after the listener above is fine, because that listener only
		// reads it when clicked.
		gallery.setAdapter(new ImageAdapter(getApplicationContext()));
		// 设置背景画廊点击事件
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The 0-based position is stored as a 1-based string, so position 2 saves "3" and
				// shows bgmain3; any other position changes nothing but still commits and shows
				// the success toast.
				switch (position) {
				case 0:
					editor.putString("BGGROUND", "1");
					rlbg.setBackgroundResource(R.drawable.bgmain);
					break;
				case 1:
					editor.putString("BGGROUND", "2");
					rlbg.setBackgroundResource(R.drawable.bgmain2);
					break;
				case 2:
					editor.putString("BGGROUND", "3");
					rlbg.setBackgroundResource(R.drawable.bgmain3);
					break;
				case 3:
					editor.putString("BGGROUND", "4");
					rlbg.setBackgroundResource(R.drawable.bgmain4);
					break;
				case 4:
					editor.putString("BGGROUND", "5");
					rlbg.setBackgroundResource(R.drawable.bgmain5);
					break;
				default:
					break;
				}
				editor.commit();
				toastshow("设置成功！");
				gallery.setVisibility(View.GONE);
				// A newly set background drawable has its own alpha, so the 180 from onCreate is
				// applied again here.
				rlbg.getBackground().setAlpha(180);
			}
		});
		// The gallery stays hidden until the background button shows it, and a pick hides it
		// again.
		gallery.setVisibility(View.GONE);
		btgotosetting = findViewById(R.id.btgotosetting);
		btExit = findViewById(R.id.btexit);
		setBtOnClickListener();
	}

	/**
	 * 设置按钮监听事件
	 */
	public void setBtOnClickListener() {
		// 自动更新背景
		btautosetbgground.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Flips the flag and rewrites both the label and the stored value, keeping all
				// three in step; the two toggles below work the same way.
				if (!autoChangeBg) {
					autoChangeBg = true;
					tvautosetbgground.setText("自动背景：开启");
					editor.putBoolean("BGAUTOCHANGE", autoChangeBg);
				} else {
					autoChangeBg = false;
					tvautosetbgground.setText("自动背景：关闭");
					editor.putBoolean("BGAUTOCHANGE", autoChangeBg);
				}
				editor.commit();
			}
		});
		// 大甜心显示
		btsetsakurashow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!sakurashow) {// 若是按钮关闭状态
					sakurashow = true;
					tvsetsakurashow.setText("大甜心显示：开启");
					editor.putBoolean("SAKURASHOW", sakurashow);
				} else {
					sakurashow = false;
					tvsetsakurashow.setText("大甜心显示：关闭");
					editor.putBoolean("SAKURASHOW", sakurashow);
				}
				editor.commit();
			}
		});
		// 小甜心显示
		btsetsakuraitemshow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!sakuraitemshow) {
					sakuraitemshow = true;
					tvsetsakuraitemshow.setText("小甜心显示：开启");
					editor.putBoolean("SAKURAITEMSHOW", sakuraitemshow);
				} else {
					sakuraitemshow = false;
					tvsetsakuraitemshow.setText("小甜心显示：关闭");
					editor.putBoolean("SAKURAITEMSHOW", sakuraitemshow);
				}
				editor.commit();
			}
		});
		// 跳转到系统壁纸设置界面
		btgotosetting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 跳转到动态壁纸选择界面
				Intent liveWallpapers = new Intent("android.service.wallpaper.WallpaperService");
				// setAction replaces the action given to the constructor, so the intent asks for
				// the live wallpaper chooser, with request code 0.
				liveWallpapers.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				startActivityForResult(liveWallpapers, 0);
				toastshow("请选择：爱Love动态壁纸");
			}
		});
		// 退出
		btExit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 弹出Toast显示
	 * 
	 * @param sh 显示内容
	 */
	public void toastshow(String sh) {
		Toast toast = Toast.makeText(getApplicationContext(), sh, Toast.LENGTH_LONG);
		// Halves the toast's default offsets, which moves it closer to the bottom edge than usual.
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.show();
	}

	protected void onResume() {
		// The analytics agent's resume and pause calls are paired so that it can track the time
		// this screen is on show.
		MobclickAgent.onResume(this);
	
		super.onResume();
	}
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);

	}
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 初始化弹出窗口
	 */
	private void initPopupWindow(int id, final int which) {
		// Called on every count-button click, so each click builds a new popup and replaces the
		// fields from the last one.
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		view = mLayoutInflater.inflate(id, null);
		// The size is fixed at 300 by 180 pixels, whatever the screen size.
		mPopupWindow = new PopupWindow(view, 300, 180);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_keyboard_pressed));
		// Outside touches and focus let a tap outside the popup, or the back key, close it without
		// saving anything.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		 btns = new View[3];
		btns[0] = view.findViewById(R.id.btn_0);
		btns[1] = view.findViewById(R.id.btn_1);
		btns[2] = view.findViewById(R.id.btn_2);
		// The three buttons store the levels "1", "2" and "3", meaning few, medium and many. The
		// captured mode picks which key is written, and each button commits, shows a toast and
		// closes the popup.
		btns[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (which == 0) {
					editor.putString("SAKURANUM", "1");
					
				} else if (which == 1) {
					editor.putString("SAKURAITEMNUM", "1");
					
				}
				editor.commit();
				toastshow("数量设置为：少");
				mPopupWindow.dismiss();
			}
		});
		btns[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (which == 0) {
					editor.putString("SAKURANUM", "2");
					
				} else if (which == 1) {
					editor.putString("SAKURAITEMNUM", "2");
					
				}
				editor.commit();
				toastshow("数量设置为：中");
				mPopupWindow.dismiss();
			}
		});
			btns[2].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (which == 0) {
						editor.putString("SAKURANUM","3");
						
					} else if (which == 1) {
						editor.putString("SAKURAITEMNUM", "3");
						
					}
					editor.commit();
					toastshow("数量设置为：多");
					mPopupWindow.dismiss();
				}
			});
	}

	/**
	 * 显示弹出菜单
	 * 
	 * @param parent 依附的视图
	 * @param top 上边距
	 * @param left 左边距
	 */
	private void showPopupWindow(View parent, int top, int left) {
		// The popup is only shown if it is not already on screen.
		if (!mPopupWindow.isShowing()) {
			// Left and top are offsets from the top-left corner of the window that holds the
			// anchor view.
			mPopupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, left, top);
		}
	}

	/**
	 * 设置精灵图片旋转
	 * 
	 * @param resId 图片资源
	 * @return 旋转180度后的图片
	 */
	public Bitmap setRotate(int resId) {
		// Decodes the resource and returns a copy turned 180 degrees with filtering on, so a
		// 100×200 image stays 100×200 but is upside down.
		Matrix mFgMatrix = new Matrix();
		Bitmap mFgBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
		mFgMatrix.setRotate(180);
		return Bitmap.createBitmap(mFgBitmap, 0, 0, mFgBitmap.getWidth(), mFgBitmap.getHeight(), mFgMatrix, true);
	}
}
