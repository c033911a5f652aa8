/*
 * Static helpers that load, decode and round bitmaps and show them in ImageViews. The display
 * methods tag the view with a key and show a cached drawable at once if one exists. Otherwise they
 * set a placeholder and start loading, either as an ImageLoadTask on the image executor or through
 * a caller's DrawableLoader. The DrawableLoader callbacks compare the view's tag before writing,
 * so a view rebound to another URL keeps its new image. Theme images come from loadThemeBitmap,
 * which reads files under the app data theme directory.
 */
package com.tortetra.gamebox.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.DisplayConfig;
import com.tortetra.gamebox.cache.image.DiskCache;
import com.tortetra.gamebox.cache.image.DrawableCache;
import com.tortetra.gamebox.executor.TaskExecutors;
import com.tortetra.gamebox.loader.HttpHelper;
import com.tortetra.gamebox.loader.ImageLoadTask;
import com.tortetra.gamebox.ui.GameLog;

import java.io.InputStream;

public final class ImageUtils {
	
	/**
	 * 读取本地图片
	 * 
	 * @param id
	 */
	public static Bitmap loadRawBitmap(int id) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = AppState.appContext.getResources().openRawResource(id);
			// Decodes as RGB_565, which uses two bytes per pixel and has no alpha, half the memory
			// of ARGB_8888. The purgeable and input-shareable flags let older Android releases
			// reclaim the pixel memory. Any failure returns null.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inInputShareable = true;
			options.inPurgeable = true;
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 从Drawable中提取bitmap
	 * 
	 * @param drawable
	 */
	public static Bitmap extractBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			// The cast is unconditional, so callers must pass a BitmapDrawable. A null drawable
			// returns null.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}
		return bitmap;
	}

	/**
	 * 圆角处理
	 * 
	 * @param drawable
	 * @param roundPX
	 */
	public static Bitmap roundCorners(Drawable drawable, int roundPX) {
		Bitmap output = null;
		try {
			// A zero or negative divisor falls back to 10.
			if (roundPX <= 0) {
				roundPX = 10;
			}
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			int max = 0;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				max = bitmap.getWidth();
			} else {
				max = bitmap.getHeight();
			}
			// roundPX is a divisor, not a pixel radius. The corner radius is the longer side
			// divided by it with integer division. For example, a 120x80 bitmap gets radius 24
			// with roundPX 5 and radius 12 with roundPX 10.
			final float roundPx = max / roundPX;
			paint.setAntiAlias(true);
			// The output is cleared to transparent and then an opaque rounded mask is drawn.
			// SRC_IN then keeps source pixels only inside the mask, so the corners stay
			// transparent.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 截取View图片
	 * 
	 * @param view
	 */
	public static Bitmap captureView(View view) {
		// Drops any stale cache and measures with UNSPECIFIED specs so the view takes its natural
		// size. It then lays the view out at the origin at that size and builds the drawing cache
		// that is returned.
		view.destroyDrawingCache();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.setDrawingCacheEnabled(true);
		return view.getDrawingCache(true);
	}

	/**
	 * 加载网络变长图
	 * 
	 * @param url
	 */
	public static Bitmap loadCachedBitmap(String url) {
		// The disk cache name is the URL's hashCode plus ".png". URLs with equal hash codes
		// therefore share one entry.
		String name = url.hashCode() + ".png";
		Bitmap bitmap = DiskCache.getBitmap(name);
		if (bitmap == null) {
			// On a miss the bitmap is downloaded on the calling thread. A failure to save it is
			// only printed, and the downloaded bitmap is still returned.
			bitmap = fetchBitmap(url);
			try {
				if (bitmap != null) {
					DiskCache.saveBitmap(bitmap, name);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	
	/**
	 * A bitmap carrying a nine-patch chunk becomes a NinePatchDrawable so it stretches by its
	 * patches. Any other bitmap becomes a plain BitmapDrawable, and null gives null.
	 */
	private static Drawable wrapAsDrawable(Bitmap bitmap) {
		Drawable drawable = null;
		if (bitmap != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			if (chunk == null || chunk.length <= 0) {
				drawable = new BitmapDrawable(bitmap);
			} else {
				NinePatch patch = new NinePatch(bitmap, chunk, null);
				drawable = new NinePatchDrawable(AppState.appContext.getResources(), patch);
			}
		}
		return drawable;
	}

	public static void displayImage(ImageView imageView, String url,
			int defaultImg) {
		// The URL's hashCode string serves as both the DrawableCache key and the view tag.
		String key = String.valueOf(url.hashCode());
		imageView.setTag(key);
		Drawable image = DrawableCache.getInstance().getDrawable(key);
		if (image == null) {
			// The placeholder goes into the background. A loaded image later goes into the
			// foreground bitmap, over a background of R.color.vifrification.
			imageView.setBackgroundResource(defaultImg);
			BackgroundImageCallback callback = new BackgroundImageCallback(
					imageView, defaultImg);
			ImageLoadTask task = new ImageLoadTask(callback, url);
			TaskExecutors.getImageExecutor().execute(task);
		} else {
			imageView.setBackgroundResource(R.color.vifrification);
			// roundCornersDefault creates a new bitmap on every display, even for a cached
			// drawable.
			imageView.setImageBitmap(roundCornersDefault(image));
		}
	}

	/**
	 * 列表中使用图片加载
	 * 
	 * @param imageView
	 * @param url
	 * @param lvBanner
	 * @param defaultImg
	 * @param rounded
	 */
	public static void displayListImage(ImageView imageView, String url,
			ListView lvBanner, int defaultImg, boolean rounded) {
		// FIT_XY stretches the image to the view's bounds without keeping the aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		String key = String.valueOf(url.hashCode());
		imageView.setTag(key);
		Drawable image = DrawableCache.getInstance().getDrawable(key);
		if (image == null) {
			imageView.setBackgroundResource(defaultImg);
			// The callback finds the target by looking up the key in lvBanner when loading ends. A
			// row rebound to another URL no longer carries this key, so it is left alone.
			ListItemImageCallback callback = new ListItemImageCallback(
					lvBanner, key, rounded, imageView, defaultImg);
			ImageLoadTask task = new ImageLoadTask(callback, url);
			TaskExecutors.getImageExecutor().execute(task);
		} else {
			imageView.setBackgroundResource(R.color.vifrification);
			if (rounded) {
				imageView.setImageBitmap(roundCornersDefault(image));
			} else {
				imageView.setBackgroundDrawable(image);
			}
		}
	}

	/**
	 * 加载应用图标
	 * 
	 * @param imageView
	 * @param url
	 * @param apkDrawableLoader
	 */
	public static void displayApkIcon(ImageView imageView, String url,
			DrawableLoader apkDrawableLoader) {
		imageView.setTag(url);
		Drawable drawable = null;
		String tempUrl = "";
		try {
			// Builds the cache name from the URL. After the first "apk/" (case-insensitive, not at
			// index 0), the rest is used with slashes turned into underscores; otherwise the last
			// path segment is used. For example, "x/apk/a/b.png" gives "apkIcon/a_b.png" and
			// "x/c.png" gives "apkIcon/c.png".
			int apkIdx = url.toLowerCase().indexOf("apk/");
			if (apkIdx > 0) {
				tempUrl = url.substring(apkIdx + 4)
						.replace("/", "_");
			} else {
				tempUrl = url.substring(url.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The loader may return a drawable at once. Otherwise the default icon shows until
		// TagCheckCallback applies the result, provided the tag still equals the id the loader
		// reports.
		drawable = apkDrawableLoader.loadDrawable(url, "apkIcon/" + tempUrl,
				new TagCheckCallback(imageView));
		if (drawable == null) {
			imageView.setImageResource(R.drawable.default_app);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 加载账户图标
	 * 
	 * @param imageView
	 * @param url
	 * @param fileName
	 * @param accountDrawableLoader
	 */
	public static void displayAccountIcon(ImageView imageView, String url,
			String fileName, DrawableLoader accountDrawableLoader) {
		imageView.setTag(url);
		Drawable drawable = null;
		String tempUrl = "";
		try {
			// The cache name is fileName followed by the URL's last path segment. A URL without a
			// slash gives lastIndexOf -1, so the whole URL is used.
			tempUrl = url.substring(url.lastIndexOf("/") + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This constructor puts ViewTagCallback in tag-comparing mode, so it writes only while the
		// tag still matches.
		drawable = accountDrawableLoader.loadDrawable(url, fileName + tempUrl,
				new ViewTagCallback(imageView));
		if (drawable == null) {
			imageView.setImageResource(R.drawable.default_account);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	public static void displayAccountIconWithFallback(ImageView imageView,
			String url, String fileName,
			DrawableLoader accountDrawableLoader, int defaultResId) {
		// Works like displayAccountIcon except that the placeholder is the caller's resource and
		// SimpleTagCallback applies late results.
		imageView.setTag(url);
		Drawable drawable = null;
		String tempUrl = "";
		try {
			tempUrl = url.substring(url.lastIndexOf("/") + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		drawable = accountDrawableLoader.loadDrawable(url, fileName + tempUrl,
				new SimpleTagCallback(imageView));
		if (drawable == null) {
			imageView.setImageResource(defaultResId);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * 圆角处理默认圆角值:10
	 * 
	 * @param drawable
	 */
	public static Bitmap roundCornersDefault(Drawable drawable) {
		Bitmap output = null;
		try {
			// Uses the same masking as roundCorners with the divisor fixed at 10. For example, a
			// 100x100 bitmap gets corner radius 10.
			int roundPX = 10;
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			int max = 0;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				max = bitmap.getWidth();
			} else {
				max = bitmap.getHeight();
			}
			final float roundPx = max / roundPX;
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return output;
	}

	public static Drawable loadDrawable(String drawableName) {
		Drawable drawable = null;
		try {
			// Names containing "9.png" are built as NinePatchDrawables from the theme file's
			// bitmap and its chunk.
			if (drawableName.contains("9.png")) {
				Bitmap bitmap = loadThemeBitmap(drawableName);
				if (bitmap != null) {
					NinePatch patch = new NinePatch(bitmap,
							bitmap.getNinePatchChunk(), null);
					drawable = new NinePatchDrawable(
							AppState.appContext.getResources(), patch);
				} else {
					// If the theme file is missing, each listed navBar name selects a fallback
					// name in resId. That fallback is loaded as a plain BitmapDrawable, which may
					// hold a null bitmap.
					String resId = "";
					if (!TextUtils.isEmpty(drawableName)) {
						if ("navBar/tab_left_9.png".equals(drawableName)) {
							resId = "";
						} else if ("navBar/tab_left_down_9.png"
								.equals(drawableName)) {
							resId = "";
						} else if ("navBar/tab_right_9.png"
								.equals(drawableName)) {
							resId = "";
						} else if ("navBar/tab_right_down_9.png"
								.equals(drawableName)) {
							resId = "";
						} else if ("navBar/tab_mid_9.png"
								.equals(drawableName)) {
							resId = "";
						} else if ("navBar/tab_mid_down_9.png"
								.equals(drawableName)) {
							resId = "";
						}
					}
					bitmap = loadThemeBitmap(resId);
					drawable = new BitmapDrawable(bitmap);
				}
			} else {
				// Other names are tried in order: the name as given, then with ".jpg" replaced by
				// ".png", then a fallback name, and finally an empty BitmapDrawable. This path,
				// like the nine-patch path, never returns null.
				Bitmap bitmap = loadThemeBitmap(drawableName);
				if (bitmap != null) {
					drawable = wrapAsDrawable(bitmap);
				} else {
					String fileName = drawableName;
					if (fileName.contains(".jpg")) {
						fileName = fileName.replace(".jpg", ".png");
					}
					bitmap = loadThemeBitmap(fileName);
					if (bitmap != null) {
						drawable = wrapAsDrawable(bitmap);
					} else {
						String resId = "";
						if (!TextUtils.isEmpty(fileName)) {
							if ("".equals(fileName)) {
								resId = "";
							} else if ("toolBar/btnNormal_down@2x.png"
									.equals(fileName)) {
								resId = "";
							} else {
								resId = "";
							}
						}
						bitmap = loadThemeBitmap(resId);
						if (bitmap != null) {
							drawable = wrapAsDrawable(bitmap);
						} else {
							drawable = new BitmapDrawable();
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a null name failing at contains, also yields an empty
			// BitmapDrawable rather than null.
			drawable = new BitmapDrawable();
		}
		return drawable;
	}

	/**
	 * 背景图片异步加载
	 * 
	 * @param imageView
	 * @param url
	 * @param defaultImg
	 */
	public static void displayBackground(ImageView imageView, String url,
			int defaultImg) {
		String key = String.valueOf(url.hashCode());
		imageView.setTag(key);
		Drawable image = DrawableCache.getInstance().getDrawable(key);
		if (image == null) {
			// An empty URL skips the placeholder but still starts a load task.
			if (!"".equals(url)) {
				imageView.setBackgroundResource(defaultImg);
			}
			// PlaceholderCallback sets the loaded drawable as the background as it is, with no
			// rounding.
			PlaceholderCallback callback = new PlaceholderCallback(imageView,
					defaultImg);
			ImageLoadTask task = new ImageLoadTask(callback, url);
			TaskExecutors.getImageExecutor().execute(task);
		} else {
			imageView.setBackgroundDrawable(image);
		}
	}

	/**
	 * 用户头像图片加载
	 * 
	 * @param imageView
	 * @param url
	 * @param fileName
	 * @param accountDrawableLoader
	 * @param defaultImg
	 */
	public static void displayAvatar(ImageView imageView, String url,
			String fileName, DrawableLoader accountDrawableLoader,
			int defaultImg) {
		imageView.setTag(url);
		Drawable drawable = null;
		String tempUrl = "";
		try {
			tempUrl = url.substring(url.lastIndexOf("/") + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The avatar is rounded with divisor 5 both when the loader returns it at once and later
		// through RoundCornerCallback. For example, a 60x60 avatar gets corner radius 12.
		drawable = accountDrawableLoader.loadDrawable(url, fileName + tempUrl,
				new RoundCornerCallback(imageView));
		if (drawable == null) {
			imageView.setImageResource(defaultImg);
		} else {
			imageView.setImageBitmap(roundCorners(drawable, 5));
		}
	}

	/**
	 * Downloads through HttpHelper.fetchWithRetry and decodes the bytes. A null response or any
	 * exception gives null.
	 */
	private static Bitmap fetchBitmap(String url) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			byte[] b = HttpHelper.fetchWithRetry(url);
			if (b != null) {
				bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Reads the path app data path, then "/theme/", the current theme name, "/" and fileName. For
	 * example, "navBar/tab_mid_9.png" under theme "blue" becomes
	 * ".../theme/blue/navBar/tab_mid_9.png". An empty or null name returns null without reading. A
	 * read failure is logged and gives null, and bytes that cannot be decoded also give null.
	 */
	private static Bitmap loadThemeBitmap(String fileName) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(fileName)) {
			StringBuilder sb = new StringBuilder();
			sb.append(FileUtil.getAppDataPath());
			sb.append("/theme/");
			sb.append(DisplayConfig.settings.themeName);
			sb.append("/").append(fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			try {
				byte[] b = FileUtil.readFileBytes(sb.toString());
				bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, options);
			} catch (Exception e) {
				GameLog.logError("fail to read iamge: " + fileName);
			}
		}
		return bitmap;
	}
}
