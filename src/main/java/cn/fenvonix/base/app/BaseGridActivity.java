/*
 * Provides an Activity base for a pull-to-refresh grid built on a RecyclerView, in which setup,
 * data changes, adapter refresh and view access are all passed to a PullGridList. That
 * PullGridList is created when the field initializes, and this activity is given as both of its
 * arguments. As the ListViewHost, the activity also supplies defaults of -1 for item view type, -1
 * for view type count and 0 for refresh view id. Methods that call PatchProxy.proxy return the
 * patch's result instead of delegating when the call is reported as supported.
 */
package cn.fenvonix.base.app;

import android.support.v7.widget.RecyclerView;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * base，带下拉刷新网格列表的Activity，列表相关操作交由PullGridList处理。
 *
 * @param <T> 数据model
 * @param <H> GridItem Viewhoder
 */
public abstract class BaseGridActivity<T, H> extends BaseActivity implements ListViewHost<T, H, RecyclerView> {

	/**
	 * Static patch hook handed to every PatchProxy.proxy call in this class and shared by all
	 * instances.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Typed as BasePullList, but setSupportHeadAndFoot casts it to PullGridList, so a subclass
	 * that reassigns it must keep that type.
	 */
	protected BasePullList mListViewImpl = new PullGridList<>(this, this);

	public void addAll(List<T> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 184, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.addAll(list);
	}

	public void clear() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.clear();
	}

	public int getContent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return mListViewImpl.getContent();
	}

	/**
	 * Returns -1 for every position; subclasses that have several item layouts override this
	 * together with getViewTypeCount.
	 */
	public int getItemViewType(int position) {
		return -1;
	}

	public List<T> getListData() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		return mListViewImpl.getListData();
	}

	public RecyclerView getListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], RecyclerView.class);
		if (result.isSupported) {
			return (RecyclerView) result.result;
		}
		// The implementation returns a general type, and the cast relies on its list view being a
		// RecyclerView.
		return (RecyclerView) mListViewImpl.getListView();
	}

	public PullToRefreshBase getPullView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], PullToRefreshBase.class);
		if (result.isSupported) {
			return (PullToRefreshBase) result.result;
		}
		return mListViewImpl.getPullView();
	}

	public int getViewTypeCount() {
		return -1;
	}

	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// initView, initListener and initData each forward directly to the list implementation, so
		// the host's call order is the order in which the list is set up.
		mListViewImpl.initData();
	}

	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.initListener();
	}

	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 178, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.initView();
	}

	public void notifyDataSetChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.notifyDataSetChanged();
	}

	/**
	 * 0 by default; subclasses override it to give a refresh view id.
	 */
	public int refreshViewId() {
		return 0;
	}

	public void setListData(List<T> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 180, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.setListData(list);
	}

	/**
	 * 设置是否支持headview 和footview
	 *
	 * @param isSupport
	 */
	public void setSupportHeadAndFoot(boolean isSupport) {
		// The flag goes to PatchProxy as a Byte of 1 or 0; when no patch applies, the cast below
		// throws ClassCastException if mListViewImpl no longer holds a PullGridList.
		if (PatchProxy.proxy(new Object[]{new Byte(isSupport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 187, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		((PullGridList) mListViewImpl).setSupportHeadAndFoot(isSupport);
	}
}
