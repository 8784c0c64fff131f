/*
 * Loads images into ImageViews through a soft-reference memory cache. displayImageInternal picks a
 * key, tags the view with it, and either shows a cached bitmap at once or starts an
 * ImageLoadThread. That thread decodes, calls cacheBitmap and posts back to mainHandler, where
 * setBitmapWithTag draws only if the view still carries the key. decodeSampled bounds each decode
 * by 256 pixels for thumbnails or by the screen size otherwise.
 */
package fm.lele.app.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    private int screenWidth, screenHeight;
    
    private static ImageLoader instance;
    public final String tag = getClass().getSimpleName();
    /**
     * Bound to the looper of the thread that builds the loader, so display tasks posted by load
     * threads run there.
     */
    public Handler mainHandler = new Handler();
    private Context appContext;
    /**
     * Values are SoftReferences the collector may clear. A cleared entry stays in the map and
     * counts as a miss.
     */
    private ConcurrentHashMap bitmapCache = new ConcurrentHashMap<String,SoftReference<Bitmap>>();
    
    /**
     * Keeps the application context when there is one. Screen size is read once here for
     * decodeSampled.
     */
    public ImageLoader(Context context) {
        if (context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }else{
            appContext = context;
        }
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                instance = new ImageLoader(context);
            }
        }
        return instance;
    }
    
    @SuppressWarnings("deprecation")
    private void setPlaceholder(ImageView imageView) {
        imageView.setBackgroundColor(appContext.getResources().getColor(android.R.color.black));
    }

     /**
      * The tag is set together with the bitmap so later calls can tell what the view already
      * shows. A view since tagged for another image is left alone, so a late load does not
      * overwrite it.
      */
     void setBitmapWithTag(ImageView imageView, Bitmap bitmap, String tag) {
        if (imageView == null || bitmap == null || tag == null || !tag.equals(imageView.getTag())) {
            return;
        }
        
        imageView.setImageBitmap(bitmap);
        imageView.setTag(tag);
    }
     
     /**
      * The file is opened twice because the bounds pass consumes the first stream. Scale grows
      * until both sides shifted right by it fit, and the sample size is 2^scale. For example, a
      * 4000x3000 thumbnail needs scale 4 (250x187), giving 16. A missing file throws IOException.
      */
     public Bitmap decodeSampled(String path, boolean isThumbnail) throws IOException {
         Bitmap bitmap = null;
         
         BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(new File(path)));
         
         final BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeStream(inputStream, null, options);
         inputStream.close();
         
         if (isThumbnail) {
             int scale = 0;
             while ((options.outWidth >> scale) > 256 || (options.outHeight >> scale) > 256) {
                    scale++;
             }
             
             BufferedInputStream inputStream2 = new BufferedInputStream(new FileInputStream(new File(path)));
             options.inSampleSize = (int) Math.pow(2, scale);
             options.inJustDecodeBounds = false;
             bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
             inputStream2.close();
         } else {
             int scale = 0;
             while ((options.outWidth >> scale) > screenWidth || (options.outHeight >> scale) > screenHeight) {
                 scale++;
             }
             BufferedInputStream inputStream2 = new BufferedInputStream(new FileInputStream(new File(path)));
             options.inSampleSize = (int) Math.pow(2, scale);
             options.inJustDecodeBounds = false;
             bitmap = BitmapFactory.decodeStream(inputStream2, null, options);
             inputStream2.close();
         }
         
         return bitmap;
     }
     
     public void displayImage(ImageView imageView, String filePath, String fallbackPath) {
        this.displayImageInternal(imageView, filePath, fallbackPath, true);
    }
     
    public void displayImageInternal(ImageView imageView, String filePath, String fallbackPath, boolean isThumbnail) {
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(fallbackPath)) {
            Log.e(tag, "no paths pass in");
            return;
        }
        
        // A view already tagged with the fallback path is left as it is, with no placeholder and
        // no reload.
        if (imageView.getTag() != null && imageView.getTag().equals(fallbackPath)) {
            return;
        }
        
        setPlaceholder(imageView);
        
        // With isThumbnail false the fallback path is the key, so ImageLoadThread skips the direct
        // file decode unless both paths are equal.
        String cacheKey = "";
        if (!TextUtils.isEmpty(filePath) && isThumbnail) {
            cacheKey = filePath;
        } else if (!TextUtils.isEmpty(fallbackPath)) {
            cacheKey = fallbackPath;
        } else {
            return;
        }
        
        // Set before any display, since setBitmapWithTag draws only when the tag equals the key. A
        // later call that retags the view makes this load's result be dropped.
        imageView.setTag(cacheKey);
        
        // thumbnails are cached under the key with a "256256" suffix
        if (bitmapCache.containsKey(isThumbnail?cacheKey+"256256":cacheKey)) {
            Bitmap bitmap = ((SoftReference<Bitmap>)bitmapCache.get(isThumbnail?cacheKey+"256256":cacheKey)).get();
            if (bitmap != null) {
                setBitmapWithTag(imageView, bitmap, cacheKey);
                return;
            }
        }
        
        // Clears the old image so the black placeholder shows while the thread loads.
        imageView.setImageBitmap(null);
        new ImageLoadThread(this, cacheKey, filePath, fallbackPath, isThumbnail, imageView).start();
    }
    
    public void cacheBitmap(String key, Bitmap value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        bitmapCache.put(key, new SoftReference<Bitmap>(value));
    }

}
