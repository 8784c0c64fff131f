package fm.lele.app.g;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
  @TargetApi(8)
  public static File getCacheDirectory(Context context) {
    File appCacheDir = null ;
    // From Froyo on, the platform supplies the app's external cache dir; earlier releases get the
    // same layout built by hand under external storage.
    if (DeviceUtils.isFroyoOrLater()) {
        appCacheDir = context.getExternalCacheDir();
    } else {
        String extendedPath = "/Android/data/" + context.getPackageName() + "/cache/";
        appCacheDir =  new File(Environment.getExternalStorageDirectory().getPath() + extendedPath);
    }
    // The platform gives no external cache dir while that storage is unavailable.
    if (appCacheDir == null) {
        appCacheDir = context.getCacheDir();
    }
    return appCacheDir;
  }
  
  /**
   * The city name becomes a subdirectory of the cache path, so the file sits at
   * cachePath/city/name.
   */
  public static File getDiskCacheFile(Context mContext, String city, String name) {
    final String cachePath = getDiskCachePath(mContext);
    return new File(cachePath + File.separator + city + File.separator + name);
}

  @TargetApi(9)
  public static boolean isExternalStorageRemovable() {
      // Before Gingerbread there is no API to ask, so storage is treated as removable.
      if (DeviceUtils.isGingerbreadOrLater()) {
          return Environment.isExternalStorageRemovable();
      }
      return true;
  }

 public static String getDiskCachePath(Context context) {
     // External cache is used when storage is mounted or cannot be removed, and is there; otherwise
     // it falls back to internal cache.
     if ("mounted".equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) {
         return getCacheDirectory(context).getPath();
     } else {
         return context.getCacheDir().getPath();
     }
 }
  
  
  
}
