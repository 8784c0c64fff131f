package fm.lele.app.g;

import android.os.Build;

/**
 * Platform version checks for APIs that older releases lack.
 */
public class DeviceUtils {

	/** Context.getExternalCacheDir exists from Froyo (8). */
	public static boolean isFroyoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/** Environment.isExternalStorageRemovable exists from Gingerbread (9). */
	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/** Notification.Builder.build() exists from Jelly Bean (16). */
	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean isJellyBeanOrHigher() {
		return hasJellyBean();
	}

	public static boolean hasNotificationBuilder() {
		return hasJellyBean();
	}
}
