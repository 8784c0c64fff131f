/*
 * Shows short toasts from a string or from a numeric status. showToast and showMessage behave the
 * same: both int overloads end in getToastText, and both String overloads end in a plain makeText.
 */
package fm.lele.app.g;

import android.content.Context;
import android.widget.Toast;

import fm.lele.app.R;

public class ToastUtils {
	
	public static void showToast(Context context, int status) {
		Toast.makeText(context, getToastText(context, status),Toast.LENGTH_SHORT).show();
	}
	
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		showMessage(context, message);
	}

	public static void showMessage(Context context, int status) {
		showToast(context, status);
	}

	/**
	 * Starts from the unknown-status text and replaces it on a match. 0 and 1 share one message,
	 * while -1 to -5 and -1001 each have their own. Each of the 4xx and 5xx ranges maps to one
	 * message, so 404 and 418 read alike while 302 stays unknown.
	 */
	private static String getToastText(Context context, int status) {
		String ret = context.getResources().getString(R.string.toast_unknown);
		if (status == 0 || status == 1) {
			ret = context.getResources().getString(R.string.toast_0);
		} else if (status == -1) {
			ret = context.getResources().getString(R.string.toast__1);
		} else if (status == -2) {
			ret = context.getResources().getString(R.string.toast__2);
		} else if (status == -3) {
			ret = context.getResources().getString(R.string.toast__3);
		} else if (status == -4) {
            ret = context.getResources().getString(R.string.toast__4);
        } else if (status == -5) {
            ret = context.getResources().getString(R.string.toast__5);
        } else if (status >= 400 && status < 500) {
			ret = context.getResources().getString(R.string.toast_f_404);
		} else if (status >= 500 && status < 600) {
			ret = context.getResources().getString(R.string.toast_f_500);
		}else if(status == -1001){
		    ret = context.getResources().getString(R.string.parser_error);
		}
		return ret;
	}
	
}
