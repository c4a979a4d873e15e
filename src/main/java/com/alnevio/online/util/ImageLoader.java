package com.alnevio.online.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.app.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 图片加载：界面图片按名字从 assets 的 social/images/ 读取；网络和本地图片通过
 * universal-image-loader 加载，结果按地址缓存（GIF 为 GifDrawable）。
 */
public class ImageLoader {
	public static final String IMAGE_ASSET_DIR = "social/images/";

	/**
	 * Created on the first getInstance call, under that method's lock.
	 */
	private static ImageLoader instance;

	/**
	 * Entries are removed only by clearCache, so every asset image loaded stays in memory until
	 * then.
	 */
	private final HashMap<String, Bitmap> assetBitmaps = new HashMap<String, Bitmap>();
	private final HashMap<String, Object> urlCache = new HashMap<String, Object>();
	private DisplayImageOptions options;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** assets 里名为 name 的图片，空名字或找不到为 null */
	public Bitmap loadBitmap(Context context, String name) {
		if (StringUtils.isBlank(name)) {
			return null;
		}
		synchronized (assetBitmaps) {
			Bitmap bitmap = assetBitmaps.get(name);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// A null context falls back to the context held by AppContext.
		if (context == null) {
			context = AppContext.getInstance().getContext();
		}
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(IMAGE_ASSET_DIR + name);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		if (bitmap != null) {
			synchronized (assetBitmaps) {
				assetBitmaps.put(name, bitmap);
			}
		}
		return bitmap;
	}

	/** assets 里名为 name 的图片（.9.png 带拉伸信息时为九宫格），空名字或找不到为 null */
	public Drawable getDrawable(Context context, String name) {
		Bitmap bitmap = loadBitmap(context, name);
		if (bitmap == null) {
			return null;
		}
		if (context == null) {
			context = AppContext.getInstance().getContext();
		}
		// A bitmap carrying a valid nine-patch chunk becomes a NinePatchDrawable with empty
		// padding; any other becomes a BitmapDrawable.
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), name);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** 按下（及选中、获得焦点）时显示 pressed，其余显示 normal；空名字的状态不画 */
	public StateListDrawable createStateDrawable(Context context, String normal, String pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed image is added before the catch-all normal entry because StateListDrawable
		// uses the first match; a missing pressed image leaves only the normal entry.
		Drawable pressedDrawable = getDrawable(context, pressed);
		if (pressedDrawable != null) {
			drawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
			drawable.addState(new int[] { android.R.attr.state_selected }, pressedDrawable);
			drawable.addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
		}
		Drawable normalDrawable = getDrawable(context, normal);
		if (normalDrawable != null) {
			drawable.addState(new int[] {}, normalDrawable);
		}
		return drawable;
	}

	/** 已加载过的地址的结果（Bitmap 或 GifDrawable），没有为 null */
	public Object getCachedObject(String url, boolean gif) {
		if (StringUtils.isBlank(url)) {
			return null;
		}
		synchronized (urlCache) {
			Object cached = urlCache.get(url);
			// A non-gif request never gets a GifDrawable back; a gif request gets whatever is
			// stored, which is a Bitmap when the file was not an animation.
			if (gif || !(cached instanceof GifDrawable)) {
				return cached;
			}
			return null;
		}
	}

	public void load(String url, ImageCallback callback) {
		load(url, callback, false);
	}

	/** gif 为 true 时结果是 GifDrawable（解不出动画时为 Bitmap） */
	public void load(final String url, final ImageCallback callback, final boolean gif) {
		Object cached = getCachedObject(url, gif);
		// A gif request uses the cache only when it holds a GifDrawable, so a Bitmap cached by an
		// earlier non-gif load of the same url is loaded again as a gif.
		if (cached != null && (!gif || cached instanceof GifDrawable)) {
			callback.onLoaded(cached);
			return;
		}
		callback.onStart();
		startLoad(url, gif, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				// Reads the result back from urlCache, which startLoad's wrapper fills before
				// calling this; a gif request whose file was not an animation gets the Bitmap.
				callback.onLoaded(getCachedObject(url, gif));
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason reason) {
				callback.onLoaded(null);
			}

			@Override
			public void onLoadingCancelled(String uri, View view) {
				callback.onLoaded(null);
			}
		});
	}

	/** 直接使用 universal-image-loader 的监听器 */
	public void load(String url, final ImageLoadingListener listener) {
		startLoad(url, false, listener);
	}

	private void startLoad(final String url, final boolean gif, final ImageLoadingListener listener) {
		if (StringUtils.isBlank(url)) {
			// A blank url fails at once on the calling thread, with null view and reason, before
			// universal-image-loader is touched.
			listener.onLoadingFailed(url, null, null);
			return;
		}
		final String uri = url.startsWith("/") ? "file://" + url : url;
		// uil() is evaluated before the options argument, so options is already set whenever this
		// instance did the initialisation.
		uil().loadImage(uri, options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				Object result = bitmap;
				if (gif) {
					File file = uri.startsWith("file://") ? new File(uri.substring(7)) : uil().getDiskCache().get(uri);
					try {
						result = new GifDrawable(file);
					} catch (Exception e) {
						// 不是动画，按普通图片显示
					}
				}
				// Null results are never stored, so a failed decode is retried on the next load.
				if (result != null) {
					synchronized (urlCache) {
						urlCache.put(url, result);
					}
				}
				// The listener always gets the plain bitmap; load(url, callback, gif) reads the
				// stored GifDrawable from urlCache, so the put above must come first.
				listener.onLoadingComplete(imageUri, view, bitmap);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.onLoadingCancelled(imageUri, view);
			}
		});
	}

	private com.nostra13.universalimageloader.core.ImageLoader uil() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The check and init run under this object's lock, so two first calls cannot both
		// initialise; options is set only when this method did the init.
		synchronized (this) {
			if (!loader.isInited()) {
				options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
				loader.init(new ImageLoaderConfiguration.Builder(AppContext.getInstance().getContext())
						.defaultDisplayImageOptions(options).build());
			}
		}
		return loader;
	}

	public void clearCache() {
		synchronized (assetBitmaps) {
			assetBitmaps.clear();
		}
		synchronized (urlCache) {
			urlCache.clear();
		}
		// Only universal-image-loader's memory cache is cleared; its disk cache is left as it is.
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/** 停止正在进行的加载（之后的加载会重新启动线程） */
	public void shutdownExecutor() {
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
		}
	}
}
