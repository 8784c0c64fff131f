package fm.lele.app.g;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the runtime permissions the app uses: location, camera, storage (where the
 * platform still grants it) and notifications. Before Marshmallow (23) they are granted at install.
 */
public class PermissionHelper {

	private static final int REQUEST_CODE = 1;

	private static String[] permissions() {
		List<String> list = new ArrayList<String>();
		list.add(Manifest.permission.ACCESS_FINE_LOCATION);
		list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		list.add(Manifest.permission.CAMERA);
		// Storage is scoped from Q (29); reading shared images needs READ_MEDIA_IMAGES from 33.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
			list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		} else {
			list.add(Manifest.permission.POST_NOTIFICATIONS);
		}
		return list.toArray(new String[list.size()]);
	}

	@TargetApi(23)
	public static boolean isGranted(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions()) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	@TargetApi(23)
	public static void request(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions(), REQUEST_CODE);
		}
	}
}
