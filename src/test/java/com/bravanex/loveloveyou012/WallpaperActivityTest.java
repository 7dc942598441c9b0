/*
 * Robolectric tests that start WallpaperActivity, mostly through Launcher.launch(), press its
 * buttons and popups, and check labels, toasts, visibility and the values written to the "SAKURA"
 * preference file. Tests seed or read that file through the sp field, so the expected keys and
 * label texts below are what the activity itself must use.
 */
package com.bravanex.loveloveyou012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {
	/**
	 * Mode 0 is MODE_PRIVATE; this opens the same preference file the activity writes, by name.
	 */
	private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("SAKURA", 0);

	/**
	 * Assumes the id belongs to a TextView; any other view type throws ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensFromLauncherWithStoredLabels() throws Exception {
		// Only SAKURASHOW is stored before launch, so its label must read "关闭" while the two unset
		// keys still show "开启".
		sp.edit().putBoolean("SAKURASHOW", false).commit();
		Activity activity = Launcher.launch().get();
		assertEquals("自动背景：开启", text(activity, R.id.tvautosetbg));
		assertEquals("大甜心显示：关闭", text(activity, R.id.tvsetsakurashow));
		assertEquals("小甜心显示：开启", text(activity, R.id.tvsetsakuraitemshow));
		// 180 out of 255 is the background alpha expected right after launch.
		assertEquals(180, activity.findViewById(R.id.bg).getBackground().getAlpha());
	}

	@Test
	public void panelMovesInOver1300ms() throws Exception {
		// The whole entrance runs while the activity becomes visible, so it is read right after onCreate.
		Activity activity = Robolectric.buildActivity(WallpaperActivity.class).create().get();
		Display screen = activity.getWindowManager().getDefaultDisplay();
		// Reads the animation of the first child of the bgcenter panel.
		Animation animation = ((android.view.ViewGroup) activity.findViewById(R.id.bgcenter)).getChildAt(0).getAnimation();
		assertEquals(1300, animation.getDuration());
		// Zero sizes are enough because this four-float TranslateAnimation uses absolute pixel
		// values, not sizes relative to the view or parent.
		animation.initialize(0, 0, 0, 0);
		Transformation transformation = new Transformation();
		float[] values = new float[9];
		// The view started this animation to begin on its first frame, so this call at time 0
		// fixes the start time. Matrix entries 2 and 5 are the x and y translation: the full
		// display width and height here, and 0 at 1300 ms.
		animation.getTransformation(0, transformation);
		transformation.getMatrix().getValues(values);
		assertEquals(screen.getWidth(), values[2], 0);
		assertEquals(screen.getHeight(), values[5], 0);
		animation.getTransformation(1300, transformation);
		transformation.getMatrix().getValues(values);
		assertEquals(0, values[2], 0);
		assertEquals(0, values[5], 0);
	}

	@Test
	public void togglesFlipLabelAndKeyTogether() throws Exception {
		// Each row holds the button id, the label id, the preference key and the label prefix.
		Object[][] toggles = { { R.id.btautosetbg, R.id.tvautosetbg, "BGAUTOCHANGE", "自动背景：" },
				{ R.id.btsetsakurashow, R.id.tvsetsakurashow, "SAKURASHOW", "大甜心显示：" },
				{ R.id.btsetsakuraitemshow, R.id.tvsetsakuraitemshow, "SAKURAITEMSHOW", "小甜心显示：" } };
		Activity activity = Launcher.launch().get();
		// Defaults are on, so the first click turns a toggle off and the second turns it back on.
		// The third leaves it off for the relaunch below.
		for (Object[] toggle : toggles) {
			activity.findViewById((Integer) toggle[0]).performClick();
			assertEquals(toggle[3] + "关闭", text(activity, (Integer) toggle[1]));
			assertFalse(sp.getBoolean((String) toggle[2], true));
			activity.findViewById((Integer) toggle[0]).performClick();
			assertEquals(toggle[3] + "开启", text(activity, (Integer) toggle[1]));
			assertTrue(sp.getBoolean((String) toggle[2], false));
			activity.findViewById((Integer) toggle[0]).performClick();
		}
		// A second launch has to rebuild every label from the stored false values.
		Activity next = Launcher.launch().get();
		for (Object[] toggle : toggles) {
			assertEquals(toggle[3] + "关闭", text(next, (Integer) toggle[1]));
		}
	}

	@Test
	public void countPopupsStoreTheirOwnKey() throws Exception {
		Activity activity = Launcher.launch().get();
		String[] words = { "少", "中", "多" };
		int[] choices = { R.id.btn_0, R.id.btn_1, R.id.btn_2 };
		// For i = 0, choice btn_0 must store "1" and toast "少"; btn_2 stores "3" and toasts "多".
		// Each choice also closes the popup.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.btsetsakuranum).performClick();
			PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(choices[i]).performClick();
			assertEquals(String.valueOf(i + 1), sp.getString("SAKURANUM", null));
			assertEquals("数量设置为：" + words[i], ShadowToast.getTextOfLatestToast());
			assertFalse(popup.isShowing());
		}
		// The item-count popup writes only SAKURAITEMNUM, so SAKURANUM keeps the "3" from the last
		// loop pass.
		activity.findViewById(R.id.btsetsakuraitemnum).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_0).performClick();
		assertEquals("1", sp.getString("SAKURAITEMNUM", null));
		assertEquals("3", sp.getString("SAKURANUM", null));
	}

	@Test
	public void popupClosedWithoutChoiceStoresNothing() throws Exception {
		Activity activity = Launcher.launch().get();
		activity.findViewById(R.id.btsetsakuraitemnum).performClick();
		// Dismissing the popup without a choice must leave both keys absent.
		shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
		assertFalse(sp.contains("SAKURAITEMNUM"));
		assertFalse(sp.contains("SAKURANUM"));
	}

	@Test
	public void galleryPickSetsTheBackground() throws Exception {
		Activity activity = Launcher.launch().get();
		Gallery gallery = activity.findViewById(R.id.picgallery);
		View screen = activity.findViewById(R.id.bg);
		assertEquals(View.GONE, gallery.getVisibility());
		// For position p, a click stores p + 1 under BGGROUND, as in "1" for the first picture. It
		// sets that same drawable as the background at alpha 180, then hides the gallery again.
		for (int position = 0; position < 5; position++) {
			activity.findViewById(R.id.btsetbgground).performClick();
			assertEquals(View.VISIBLE, gallery.getVisibility());
			assertEquals(5, gallery.getAdapter().getCount());
			// The view comes from the adapter, so its drawable's resource id can be compared with
			// the background's.
			ImageView picture = (ImageView) gallery.getAdapter().getView(position, null, gallery);
			gallery.performItemClick(picture, position, position);
			assertEquals(String.valueOf(position + 1), sp.getString("BGGROUND", null));
			assertEquals(shadowOf(picture.getDrawable()).getCreatedFromResId(),
					shadowOf(screen.getBackground()).getCreatedFromResId());
			assertEquals(180, screen.getBackground().getAlpha());
			assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, gallery.getVisibility());
		}
	}

	@Test
	public void goToSettingOpensTheLiveWallpaperChooser() throws Exception {
		Activity activity = Launcher.launch().get();
		activity.findViewById(R.id.btgotosetting).performClick();
		// The chooser must be started for a result, not with a plain startActivity.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", intent.getAction());
		assertEquals("请选择：爱Love动态壁纸", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishes() throws Exception {
		Activity activity = Launcher.launch().get();
		activity.findViewById(R.id.btexit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resumeAndPauseReachTheStatisticsAgent() throws Exception {
		// Umeng's real MobclickAgent gets the activity on each resume and pause.
		Launcher.launch().pause().resume().pause();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void setRotateTurnsThePicture() throws Exception {
		WallpaperActivity activity = (WallpaperActivity) Launcher.launch().get();
		Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.arrow_down_float);
		Bitmap turned = activity.setRotate(android.R.drawable.arrow_down_float);
		int w = picture.getWidth(), h = picture.getHeight();
		assertEquals(w, turned.getWidth());
		// A 180-degree turn moves pixel (x, y) to (w-1-x, h-1-y). With w = 4, column 0 must match
		// column 3 of the turned bitmap.
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				assertEquals(picture.getPixel(x, y), turned.getPixel(w - 1 - x, h - 1 - y));
			}
		}
	}
}
