/*
 * Image view that places its image with a matrix and centres it within the measured view. It also
 * records the base scale, absolute zoom limits and scroll range for the scale and touch listeners
 * it installs, which receive this view. The three setImage overrides update the image size, and
 * onMeasure reads it, recomputing the matrix on every measure. The image is scaled to fit only
 * after setFit(true); otherwise the matrix scale is left as is, and the recorded values assume a
 * scale of 1.
 */
package fm.lele.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {
	private float minZoom = 1f;
	private float maxZoom = 3f;

	float viewWidth; // 当前View的宽度
	float viewHeight; // 当前View的高度

	float imageWidth;
	float imageHeight;

	float scaledWidth; // 应用一次缩放，整个页面展示的image部分宽度
	float scaledHeight; // 应用一次缩放，整个页面展示的image部分高度

	float baseScale = 1f; // 第一次或者重置后初始化的scale比，一般此时刚好fit整个view

	float offsetX; // 在fit的时候，可能有一个方向超出整个view，此时，不能从0，0点开始
	float offsetY;

	Matrix imageMatrix = new Matrix();
	float matrixValues[]; // 矩阵的9个数值
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();

	ScaleGestureDetector scaleDetector;
	int scaleMode = 0;

	float minScaleAbs;
	float maxScaleAbs;

	float scrollRangeX;
	float scrollRangeY;

	private boolean fitToView = false;

	public ZoomImageView(Context context) {
		super(context);
		init(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setScaleType(ScaleType.CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
		// The starting 1 px translation is replaced by the centring offset in onMeasure.
		imageMatrix.setTranslate(1f, 1f);
		matrixValues = new float[9];
		setImageMatrix(imageMatrix);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new ZoomTouchListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		float scaleX = 1f, scaleY = 1f;
		if (fitToView) {
			// The smaller ratio fits the whole image. For a 1080x1920 view and a 2000x1000 image
			// the ratios are 0.54 and 1.92, so both axes use 0.54 and the image becomes 1080x540.
			scaleX = viewWidth / imageWidth;// 先默认图片超出屏幕，就在本方向先fit
			scaleY = viewHeight / imageHeight;
			scaleX = Math.min(scaleX, scaleY);
			scaleY = scaleX;
			imageMatrix.setScale(scaleX, scaleY);
		}
		// The zoom limits become absolute matrix scales; with base 0.54 and the defaults 1 and 3,
		// the scale may range from 0.54 to 1.62.
		minScaleAbs = minZoom * scaleX;
		maxScaleAbs = maxZoom * scaleX;

		setImageMatrix(imageMatrix);
		baseScale = scaleX; // 记录一下base与imagewidth的关系

		scaledHeight = imageHeight * scaleY; // 当前image占用的高度
		scaledWidth = imageWidth * scaleX; // 当前Image占用的宽度

		offsetY = viewHeight - imageHeight * scaleY; // 在发生重置的时候，需要自动
														// fit，此时可能出现高度大于view的高度
		offsetX = viewWidth - scaledWidth;

		// Halving leaves equal margins on each axis, e.g. (1920 - 540) / 2 = 690 for offsetY and 0
		// for offsetX. An image larger than the view gives a negative offset.
		offsetY /= 2;
		offsetX /= 2;

		// The current translation is subtracted, so repeated measures place the image at the
		// offset instead of adding to the previous shift.
		imageMatrix.getValues(matrixValues);
		float currentTranslateX = matrixValues[Matrix.MTRANS_X];
		float currentTranslateY = matrixValues[Matrix.MTRANS_Y];
		imageMatrix.postTranslate(offsetX - currentTranslateX, offsetY
				- currentTranslateY);

		// The view size minus both margins equals the scaled image size, e.g. 1080 by 540.
		scrollRangeX = viewWidth - 2 * offsetX; // 记录一个scroll的范围
		scrollRangeY = viewHeight - 2 * offsetY;
		setImageMatrix(imageMatrix);
	}

	public void setFit(boolean fitToView) {
		this.fitToView = fitToView;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Sizes are recorded here so that the next onMeasure fits the new image.
		super.setImageBitmap(bm);
		imageWidth = bm == null ? 0 : bm.getWidth();
		imageHeight = bm == null ? 0 : bm.getHeight();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		imageWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
		imageHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		imageWidth = getResources().getDrawable(resId).getIntrinsicWidth();
		imageHeight = getResources().getDrawable(resId).getIntrinsicHeight();
	}

	/**
	 * New zoom limits take effect at the next measure, where they are multiplied by the base
	 * scale.
	 */
	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}
}
