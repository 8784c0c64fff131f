package fm.lele.app.g;

import android.content.Context;

/**
 * Converts dp values to pixels with the screen's density.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounded to the nearest pixel, e.g. 2dp at density 1.5 gives 3px.
		return (int) (dp * density + 0.5f);
	}

	public static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}
}
