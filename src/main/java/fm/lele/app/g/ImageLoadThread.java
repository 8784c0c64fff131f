/*
 * Worker thread for one image load. When the key is the file path, it decodes that file at full
 * size; otherwise, or if that yields nothing, it decodes a sampled fallback through the loader. It
 * caches any bitmap, then posts an ImageDisplayTask that reads loadedBitmap on the loader's
 * handler thread. Exceptions from decoding are caught so the post still happens, and
 * setBitmapWithTag ignores a null bitmap.
 */
package fm.lele.app.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class ImageLoadThread extends Thread{
    
    final ImageLoader imageLoader;
    final ImageView imageView;
    final String cacheKey;
    final String filePath;
    final String fallbackPath;
    final boolean thumbnail;
    
    Bitmap loadedBitmap;
    
    ImageLoadThread(ImageLoader imageLoader, String cacheKey, String filePath, String fallbackPath , boolean thumbnail, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
        this.filePath = filePath;
        this.fallbackPath = fallbackPath;
        this.thumbnail = thumbnail;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        try {
            //try to load file
            if (cacheKey != null && cacheKey.equals(filePath)) {
                //load file 
                loadedBitmap = BitmapFactory.decodeFile(cacheKey);
            }
            
            if (loadedBitmap == null) {
                //try load fallback
                loadedBitmap = imageLoader.decodeSampled(fallbackPath, thumbnail);
            }
            
        } catch (Exception e) {
        }
        
        if (loadedBitmap != null) {
            // This suffix must match the lookup in ImageLoader.displayImageInternal, or cached
            // thumbnails are never found.
            imageLoader.cacheBitmap(thumbnail?cacheKey+"256256":cacheKey, loadedBitmap);
        }
        
        imageLoader.mainHandler.post(new ImageDisplayTask(this));
    }
}
