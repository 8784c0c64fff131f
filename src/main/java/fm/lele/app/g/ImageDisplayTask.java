/*
 * Runs on the loader's main handler and passes a finished ImageLoadThread's view, bitmap and key
 * to setBitmapWithTag.
 */
package fm.lele.app.g;

class ImageDisplayTask implements Runnable{

    final ImageLoadThread loadThread;
    
    ImageDisplayTask(ImageLoadThread loadThread) {
        this.loadThread = loadThread;
    }
    
    @Override
    public void run() {
        loadThread.imageLoader.setBitmapWithTag(loadThread.imageView, loadThread.loadedBitmap, loadThread.cacheKey);
    }
    
}
