/*
 * Routes every touch on a ZoomImageView first through scaleDetector, which can call
 * ZoomScaleListener. It then re-reads the matrix translation and handles the single-finger cases.
 * Down records the start point and enters drag mode only when the scaled image overflows the view.
 * Up and pointer-up clear the mode, and up treats tiny movement as a click. Move pans with the
 * same edge clamping the zoom uses. The matrix is reapplied and the view redrawn on every event,
 * and each event is consumed.
 */
package fm.lele.app.widget;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
  final ZoomImageView image;

  ZoomTouchListener(ZoomImageView imageView) {
    this.image = imageView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    image.scaleDetector.onTouchEvent(event);

    image.imageMatrix.getValues(image.matrixValues);

    final float m02 = image.matrixValues[Matrix.MTRANS_X];
    final float m12 = image.matrixValues[Matrix.MTRANS_Y];

    final PointF currentPoint = new PointF(event.getX(), event.getY());

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        image.lastPoint.set(event.getX(), event.getY());
        image.startPoint.set(image.lastPoint);

        // The image must exceed the view by more than 5% to be draggable; for a 1000px view that
        // means a scaled width above 1050px.
        boolean horizontalCheck = image.baseScale * image.imageWidth > image.viewWidth * 1.05;
        boolean verticalCheck = image.baseScale * image.imageHeight > image.viewHeight * 1.05;

        if (horizontalCheck || verticalCheck) {
          // drag mode
          image.scaleMode = 1;
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // no mode
        image.scaleMode = 0;
        break;
      case MotionEvent.ACTION_UP:
        image.scaleMode = 0;
        int xDiff = (int) Math.abs(currentPoint.x - image.startPoint.x);
        int yDiff = (int) Math.abs(currentPoint.y - image.startPoint.y);
        // Both offsets from the down point are truncated to whole pixels and must stay under 3 to
        // count as a tap.
        if (xDiff < 3 && yDiff < 3) {
          image.performClick();
        }
        break;
      case MotionEvent.ACTION_MOVE: {
        float xPoint = currentPoint.x - image.lastPoint.x;
        float yPoint = currentPoint.y - image.lastPoint.y;

        // Panning happens only in drag mode; during a pinch the scale listener pans instead.
        if (image.scaleMode == 1) {
          float width = Math.round(image.imageWidth * image.baseScale);
          float height = Math.round(image.imageHeight * image.baseScale);

          if (width < image.viewWidth) {
            xPoint = image.offsetX - m02 - (image.imageWidth * image.baseScale - image.scaledWidth) / 2f;
          } else if (xPoint > 0f && m02 + xPoint > 0f) {
            xPoint = -m02;
          } else if (xPoint < 0f && m02 + xPoint + width < image.viewWidth) {
            xPoint = image.viewWidth - m02 - width;
          }

          if (height < image.viewHeight) {
            yPoint = image.offsetY - m12 - (image.imageHeight * image.baseScale - image.scaledHeight) / 2f;
          } else if (yPoint > 0f && m12 + yPoint > 0f) {
            yPoint = -m12;
          } else if (yPoint < 0f && m12 + yPoint + height < image.viewHeight) {
            yPoint = image.viewHeight - m12 - height;
          }

          image.imageMatrix.postTranslate(xPoint, yPoint);
          // lastPoint advances only after a pan, so each move is measured from the last applied
          // position.
          image.lastPoint.set(currentPoint.x, currentPoint.y);
        }
        break;
      }
    }

    image.setImageMatrix(image.imageMatrix);
    image.invalidate();
    return true;
  }
}
