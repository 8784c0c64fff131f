/*
 * Prepares photos from files. decodeScaled reads only the image bounds first and picks a sample
 * size against a 1200-pixel limit. It then decodes the image and rotates it by the EXIF
 * orientation from getExifRotation through rotateBitmap. Last, compressToSize re-encodes the
 * result as JPEG at falling quality until it is about 400 KB and decodes that back. A file that
 * cannot be decoded gives null through each step of that chain.
 */
package fm.lele.app.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static float qualityFactor = 10; 
    private static float sizeFactor = 10;
    private static int defaultSampleSize = 7;
    
    /**
     * Quality starts at 100 and drops by 5 per pass, so at most 20 re-encodes run. The last pass
     * is decoded even if its output is still above 400 KB.
     */
    private static Bitmap compressToSize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is in whole kilobytes rounded down, so an output of up to 410,623 bytes counts as
        // 400 and passes.
        int size = baos.toByteArray().length / 1024;
        while (size > 400 && options > 0) {
            baos.reset();
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.d("option--->", options+"");
            size = baos.toByteArray().length / 1024;
            Log.d("size--->", size+"kb");
        }
        
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());// bitmap to inputstream
        return BitmapFactory.decodeStream(bais, null, null);
    }
    
    /**
     * The result is sized to the rotated bounds, so turning by 90 or 270 swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mt = new Matrix();
        mt.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mt, true);
    }

    public static Bitmap decodeScaled(String path) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, so the sample size is chosen before
        // any pixels load.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1200f;
        float ww = 1200f;
        int sampleSize = 1;
        // Integer w / h steers the branches. A 4000x1000 image gives 4 and a 4000x3000 image gives
        // 1, but both limits are 1200, so either way the width is divided by 1200, giving 3. A
        // portrait taller than 1200 has w / h of 0 and its height is divided by 1200. Squares keep
        // 1.
        if (w > h) {
            if ((w / h) > 1) {
                sampleSize = (int) (newOpts.outWidth / ww);
            } else {
                sampleSize = (int) (newOpts.outWidth / hh);
            }
        } else if (w < h) {
            if (h > hh) {
                if ((w / h) > 0) {
                    sampleSize = (int) (newOpts.outHeight / 750f);
                } else {
                    sampleSize = (int) (newOpts.outHeight / ww);
                }
            }
        }
        // A landscape image under 1200 wide truncates to 0, which is raised to 1.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        newOpts.inSampleSize = sampleSize;
        Log.d("newOpts.inSampleSize",newOpts.inSampleSize+"");
        bitmap = BitmapFactory.decodeFile(path, newOpts);
        return compressToSize(rotateBitmap(bitmap, getExifRotation(path)));
    }

    /**
     * Returns false if the file cannot be opened or written.
     */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * Only rotate-90, 180 and 270 map to degrees. A missing tag (read as 1), a mirrored
     * orientation or an unreadable file gives 0.
     */
    public static int getExifRotation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;

            }
        }

        return degree;

    }

}
