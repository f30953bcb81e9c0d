/*
 * Provides an Activity base for a pull-to-refresh ListView, and passes each list operation (setup,
 * data changes, adapter refresh and view access) to a PullRefreshList. That PullRefreshList is
 * created when the field initializes, with this activity given as both of its arguments. As the
 * ListViewHost, the activity supplies defaults of -1 for item view type, -1 for view type count
 * and 0 for refresh view id. Methods that call PatchProxy.proxy return the patch's result instead
 * of delegating when the call is reported as supported.
 */
package cn.fenvonix.base.app;

import android.widget.ListView;

import cn.fenvonix.widget.pullRefresh.PullToRefreshBase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * base，带下拉刷新listView的Activity，列表相关操作交由PullRefreshList处理。
 *
 * @param <T> 数据model
 * @param <H> item Viewhoder
 */
public abstract class BaseListActivity<T, H> extends BaseActivity implements ListViewHost<T, H, ListView> {

	/**
	 * Static patch hook handed to every PatchProxy.proxy call in this class and shared by all
	 * instances.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The type arguments are given explicitly here; nothing in this class casts the field to
	 * PullRefreshList, so any BasePullList can replace it.
	 */
	protected BasePullList mListViewImpl = new PullRefreshList<T, H>(this, this);

	public void addAll(List<T> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 216, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.addAll(list);
	}

	public void clear() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.clear();
	}

	public int getContent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return mListViewImpl.getContent();
	}

	/**
	 * Returns -1 for every position; subclasses with more than one row layout override this
	 * together with getViewTypeCount.
	 */
	public int getItemViewType(int position) {
		return -1;
	}

	public List<T> getListData() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 213, new Class[0], List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		return mListViewImpl.getListData();
	}

	public ListView getListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], ListView.class);
		if (result.isSupported) {
			return (ListView) result.result;
		}
		// The cast relies on the implementation's list view being a ListView.
		return (ListView) mListViewImpl.getListView();
	}

	public PullToRefreshBase getPullView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 215, new Class[0], PullToRefreshBase.class);
		if (result.isSupported) {
			return (PullToRefreshBase) result.result;
		}
		return mListViewImpl.getPullView();
	}

	public int getViewTypeCount() {
		return -1;
	}

	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 209, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each init method forwards directly, so the host's call order for initView, initListener
		// and initData decides the order in which the list is set up.
		mListViewImpl.initData();
	}

	public void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.initListener();
	}

	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 210, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.initView();
	}

	public void notifyDataSetChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 218, new Class[0], Void.TYPE).isSupported) {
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
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 212, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		mListViewImpl.setListData(list);
	}
}
