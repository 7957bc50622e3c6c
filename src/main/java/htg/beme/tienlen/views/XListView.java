/*
 * A ListView with pull-to-refresh and a tap-to-load-more footer. A header hint starts at height 0
 * and grows as the user drags down while the first row is visible. Releasing it past mPullHeight
 * calls onRefresh and holds the header open until the owner calls stopRefresh; releasing it short
 * of that collapses it. The footer appears only after setPullLoadEnable(true), and tapping it
 * calls onLoadMore once until stopLoadMore. The hint and footer texts are set in code.
 */
package htg.beme.tienlen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHint, mFooter;
	private int mHeaderHeight, mPullHeight;
	private float mLastY = -1;
	private boolean mRefreshing, mLoading, mPullLoad;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is 60 dp in pixels: the drag that arms a refresh, and the header height held while
		// refreshing; at density 2 it is 120 px.
		mPullHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHint = new TextView(context);
		mHint.setGravity(Gravity.CENTER);
		header.addView(mHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mPullHeight / 3, 0, mPullHeight / 3);
		mFooter.setText("Xem thêm");
		mFooter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mLoading blocks further taps until stopLoadMore, so onLoadMore runs once per
				// load.
				if (!mLoading && mListener != null) {
					mLoading = true;
					mFooter.setText("Đang tải...");
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/**
	 * Returning on an unchanged value keeps the footer from being added or removed twice.
	 */
	public void setPullLoadEnable(boolean enable) {
		if (enable == mPullLoad)
			return;
		mPullLoad = enable;
		if (enable)
			addFooterView(mFooter);
		else
			removeFooterView(mFooter);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("Xem thêm");
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		if (!mRefreshing)
			mHint.setText(mHeaderHeight > mPullHeight ? "Thả ra để tải thêm" : "Kéo xuống để tải thêm");
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHint.getLayoutParams();
		lp.height = mHeaderHeight;
		mHint.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks no known last position, so a gesture whose down event never reached the list
		// starts from its first event.
		if (mLastY == -1)
			mLastY = ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// An open header can also shrink under an upward drag. The header grows by deltaY /
			// 1.8, so a 90 px drag adds 50 px, and setSelection(0) keeps the list at its top.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / 1.8f));
				setSelection(0);
			}
			break;
		// Any action other than down and move, such as up or cancel, ends the pull. A header past
		// mPullHeight with a listener set starts a refresh; otherwise the header collapses.
		default:
			mLastY = -1;
			if (!mRefreshing && mHeaderHeight > 0) {
				if (mHeaderHeight > mPullHeight && mListener != null) {
					mRefreshing = true;
					mHint.setText("Đang tải...");
					setHeaderHeight(mPullHeight);
					mListener.onRefresh();
				} else
					setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
