/*
 * List view with a pull-down-to-refresh header. The header is inflated from R.layout.head,
 * measured once, hidden by a negative top padding equal to its height, and revealed as the user
 * drags down from the top of the list. onTouchEvent moves state between done (3), pulling (1),
 * release-to-refresh (0) and refreshing (2), and a release in state 0 calls the RefreshListener.
 * Callers must call setOnRefreshListener to enable the gesture and finishRefreshing when the work
 * ends. onScroll tracks firstVisibleIndex so that a pull starts only while the first row shows.
 */
package fm.lele.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fm.lele.app.R;

public class DownPullRefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	
	private boolean refreshEnabled;//是否已经定义了刷新监听
	private RefreshListener refreshListener;
	
	private LinearLayout headerView;
	private LayoutInflater inflater;
	private TextView tipsText;
	private ProgressBar progressBar;
	private int headerWidth;
	private int headerHeight;
	/**
	 * Kept current by onScroll or setFirstItemIndex; a pull is tracked only when it is 0.
	 */
	private int firstVisibleIndex;
	private int state; // 为0，待刷新ing状态；1，下拉刷新状态；2,正在刷新；3，刷新done，以上定义状态
	/**
	 * Set when a pull crosses into release-to-refresh, and cleared on every up or cancel and when
	 * state 1 is redrawn.
	 */
	private boolean readyToRelease = false;
	/**
	 * True from the down, or from the first move at the top of the list, until the gesture ends;
	 * startY is only meaningful while it is true.
	 */
	private boolean touchStarted = false;

	/**
	 * Pull distance is the current touch Y minus this start Y.
	 */
	private int startY;

	public DownPullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public DownPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.head, null);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		// 测量看一看headerview
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight(); // 初始高度
		headerWidth = headerView.getMeasuredWidth();
		// A negative top padding of the full measured height hides the header, e.g. a 60 px header
		// gets -60. updateHeaderState and onTouchEvent change this padding to reveal it.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		// Added as a non-selectable header, so it is row 0 and scrolls with the list.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// The list starts in done, so the first downward move switches it to pulling.
		state = 3;
		refreshEnabled = false; // 没有设置监听刷新
	}

	/**
	 * Measures a view that has not been laid out yet. The width comes from its layout params
	 * against a zero parent spec; the height is exact when positive and unconstrained otherwise,
	 * so a WRAP_CONTENT header reports its natural height.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 根据状态改变刷新
	 */
	private void updateHeaderState() {
		// Only states 2 and 3 set the padding here; in states 0 and 1 the padding follows the
		// finger in onTouchEvent.
		switch (state) {
		case 0:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText("松开加载");
			Log.v("DownPullRefreshListView", "当前状态，松开刷新");
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			if (readyToRelease) {
				readyToRelease = false;
				tipsText.setText("下拉刷新");
			} else {
				tipsText.setText("下拉刷新");
			}
			Log.v("DownPullRefreshListView", "当前状态，下拉刷新");
			break;
		case 2:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsText.setVisibility(View.GONE);
			Log.v("DownPullRefreshListView", "当前状态,正在刷新...");
			break;
		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText("下拉刷新");
			Log.v("DownPullRefreshListView", "当前状态，刷新完毕");
			break;
		}
	}

	/**
	 * Setting a listener is what enables the pull; until then onTouchEvent passes events straight
	 * to ListView.
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * While state is 2 no new pull is tracked, so this must be called after onRefresh work ends to
	 * hide the header and allow the next pull.
	 */
	public void finishRefreshing() {
		state = 3;
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// If the list is scrolled at the down, a later move can still start the pull once
				// the first row shows.
				if (firstVisibleIndex == 0 && !touchStarted) {
					touchStarted = true;
					startY = (int) ev.getY();
					Log.v("DownPullRefreshListView", "在down时候记录当前位置‘");
				}

				break;
			case MotionEvent.ACTION_UP:
				// A release during a refresh only ends the gesture.
				if (state == 2 || state == 4) {
					touchStarted = false;
					readyToRelease = false;
					break;
				}
				if (state == 3) {

				}
				// Released before the threshold: the list goes back to done and the header hides.
				if (state == 1) {
					state = 3;
					updateHeaderState();
					Log.v("DownPullRefreshListView", "由下拉刷新状态，到done状态");
				}
				// Released past the threshold: the header stays fully shown with the progress bar,
				// and the listener is called once.
				if (state == 0) {
					state = 2;
					updateHeaderState();
					notifyRefresh();
					Log.v("DownPullRefreshListView", "由松开刷新状态，到done状态");
				}
				touchStarted = false;
				readyToRelease = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				// A cancelled pull hides the header again and starts no refresh.
				if (state == 0 || state == 1) {
					state = 3;
					updateHeaderState();
				}
				touchStarted = false;
				readyToRelease = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) ev.getY();
				if (!touchStarted && firstVisibleIndex == 0) {
					Log.v("DownPullRefreshListView", "在move时候记录下位置");
					touchStarted = true;
					startY = tempY;
				}
				// The checks run in the order 0, 1, 3, so one move can pass through several
				// states, e.g. from 3 to 1, after which the padding is applied in the same move.
				if (state != 2 && touchStarted && state != 4) {
					if (state == 0) {
						// setSelection(0) keeps the list at its top while the header is pulled.
						setSelection(0);
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							state = 1;
							updateHeaderState();
							Log.v("DownPullRefreshListView",
									"由松开刷新状态转变到下拉刷新状态");
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
							Log.v("DownPullRefreshListView",
									"由松开刷新状态转变到done状态");
						}
					}
					if (state == 1) {
						setSelection(0);
						// The distance is divided by 3, so the header moves at a third of finger
						// speed; a 60 px header reaches release-to-refresh after 180 px of pull.
						if ((tempY - startY) / 3 >= headerHeight) {
							state = 0;
							readyToRelease = true;
							updateHeaderState();
							Log.v("DownPullRefreshListView",
									"由done或者下拉刷新状态转变到松开刷新");
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeaderState();
							Log.v("DownPullRefreshListView",
									"由DOne或者下拉刷新状态转变到done状态");
						}
					}
					if (state == 3) {
						if (tempY - startY > 0) {
							state = 1;
							updateHeaderState();
						}
					}
					// Padding is -headerHeight plus distance/3, e.g. a 60 px header pulled 90 px
					// gets -30 and is half shown. In state 0 the padding becomes positive and
					// leaves space above the header.
					if (state == 1) {
						headerView.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
					}
					if (state == 0) {
						headerView.setPadding(0,
								(tempY - startY) / 3 - headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Every event also reaches ListView, so normal scrolling still works during a pull.
		return super.onTouchEvent(ev);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setFirstItemIndex(int firstVisibleIndex) {
		this.firstVisibleIndex = firstVisibleIndex;
	}

}
