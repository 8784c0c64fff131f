/*
 * Handles pinch zoom for a ZoomImageView by editing its shared imageMatrix, baseScale, lastPoint
 * and matrixValues, the same state ZoomTouchListener drags with. onScaleBegin enters zoom mode and
 * records the focus point. Each onScale multiplies baseScale by the gesture factor and clamps it,
 * then scales the matrix. It re-reads the translation, pulls the image edges back when shrinking,
 * and pans by how far the focus moved.
 */
package fm.lele.app.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
  final ZoomImageView image;

  ZoomScaleListener(ZoomImageView imageView) {
    this.image = imageView;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    float lastScaleFactor = detector.getScaleFactor();
    final float oldBaseScale = image.baseScale;
    image.baseScale *= lastScaleFactor;

    if (image.baseScale > image.maxScaleAbs) {
      image.baseScale = image.maxScaleAbs;
      // The factor is recomputed so that the matrix scale agrees with the clamped baseScale. For
      // example, with old 2.8, max 3 and factor 1.2, the product 3.36 is clamped to 3 and the
      // factor becomes 3/2.8, about 1.07.
      lastScaleFactor = image.maxScaleAbs / oldBaseScale;
    } else if (image.baseScale < image.minScaleAbs) {
      image.baseScale = image.minScaleAbs;
      lastScaleFactor = image.minScaleAbs / oldBaseScale;
    }

    // If the scaled scroll range fits in the view along either axis, scaling pivots on the view
    // center; otherwise it pivots on the fingers' focus.
    if (image.scrollRangeX * image.baseScale <= image.viewWidth || image.scrollRangeY * image.baseScale <= image.viewHeight) {
      image.imageMatrix.postScale(lastScaleFactor,
              lastScaleFactor,
              image.viewWidth / 2f,
              image.viewHeight / 2f);
    } else {
      image.imageMatrix.postScale(lastScaleFactor,
              lastScaleFactor,
              detector.getFocusX(),
              detector.getFocusY());
    }

    // Refreshed after scaling, so m02 and m12 are the post-scale translation.
    image.imageMatrix.getValues(image.matrixValues);

    final float m02 = image.matrixValues[Matrix.MTRANS_X];
    final float m12 = image.matrixValues[Matrix.MTRANS_Y];

    final float width = Math.round(image.imageWidth * image.baseScale);
    final float height = Math.round(image.imageHeight * image.baseScale);

    float xPoint, yPoint;

    // Edges are corrected only when zooming out. A left gap with overflow on the right snaps the
    // left edge to 0. Overflow on the left with a gap on the right aligns the right edge to the
    // view. An image narrower than the view is centered; for example, viewWidth 1000, width 800
    // and m02 50 shift by 100-50=50.
    if (image.baseScale < oldBaseScale) {
      if (m02 > 0 && m02 + width > image.viewWidth) {
        image.imageMatrix.postTranslate(-m02, 0f);
      } else if (m02 < 0 && m02 + width < image.viewWidth) {
        image.imageMatrix.postTranslate(
                image.viewWidth - m02 - width,
                0f
        );
      } else if (m02 > 0 && m02 + width < image.viewWidth) {
        image.imageMatrix.postTranslate(
                (image.viewWidth - width) / 2f - m02, 0f
        );
      }

      if (m12 > 0 && m12 + height > image.viewHeight) {
        image.imageMatrix.postTranslate(0f, -m12);
      } else if (m12 < 0 && m12 + height < image.viewHeight) {
        image.imageMatrix.postTranslate(0f,
                image.viewHeight - m12 - height
        );
      } else if (m12 > 0 && m12 + height < image.viewHeight) {
        image.imageMatrix.postTranslate(0f,
                (image.viewHeight - height) / 2f - m12
        );
      }
    }

    final PointF currentPoint = new PointF(detector.getFocusX(), detector.getFocusY());
    // The focus movement since the previous event; lastPoint then moves to the current focus for
    // the next delta.
    xPoint = currentPoint.x - image.lastPoint.x;
    yPoint = currentPoint.y - image.lastPoint.y;
    image.lastPoint.set(currentPoint.x, currentPoint.y);

    // the focus shift is applied only when the scaled image covers the view in both directions
    if (width < image.viewWidth) {
      // Replaces the pan with the shift that puts the left edge at offsetX minus half the excess
      // of the scaled width over scaledWidth.
      xPoint = image.offsetX - m02 - (image.imageWidth * image.baseScale - image.scaledWidth) / 2f;
    } else {
      // Clamps the pan so that neither edge exposes the background. For example, m02 -30 with a
      // pan of 50 becomes 30, leaving the left edge at 0.
      if (xPoint > 0f && m02 + xPoint > 0f) {
        xPoint = -m02;
      } else if (xPoint < 0f && m02 + xPoint + width < image.viewWidth) {
        xPoint = image.viewWidth - m02 - width;
      }

      if (height < image.viewHeight) {
        yPoint = image.offsetY - m12 - (image.imageHeight * image.baseScale - image.scaledHeight) / 2f;
      } else {
        if (yPoint > 0f && m12 + yPoint > 0f) {
          yPoint = -m12;
        } else if (yPoint < 0f && m12 + yPoint + height < image.viewHeight) {
          yPoint = image.viewHeight - m12 - height;
        }
        image.imageMatrix.postTranslate(xPoint, yPoint);
      }
    }

    // Returning true marks the event handled, so the detector's next factor is measured from this
    // event.
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    // zoom mode
    image.scaleMode = 2;
    // Seeds both points with the gesture's first focus, so the first onScale delta starts from
    // here.
    image.lastPoint.set(detector.getFocusX(), detector.getFocusY());
    image.startPoint.set(image.lastPoint);
    return true;
  }
}
