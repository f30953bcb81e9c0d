/*
 * Shows a list of image URLs as thumbnails and opens an image list screen when one is tapped.
 * setData replaces the backing list and refreshes. onCreateViewHolder inflates one item layout.
 * onBindViewHolder loads the URL with Glide, showing an error drawable if loading fails, and sets
 * a click handler that passes the whole list and the tapped position to ImageListActivity.start.
 */
package cn.fenvonix.dc.ui.aftersales.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.ui.aftersales.ImageListActivity;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class ProblemImageAdapter extends RecyclerView.Adapter<ProblemImageAdapter.ImageViewHolder> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Created in the constructor and never set to null; setData copies entries into it.
	 */
	private ArrayList<String> imageUrls;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public ProblemImageAdapter(Context context) {
		this.context = context;
		imageUrls = new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1653, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Zero until setData adds entries.
		return imageUrls.size();
	}

	@Override
	public void onBindViewHolder(ImageViewHolder holder, final int position) {
		if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 1652, new Class[]{ImageViewHolder.class, Integer.TYPE},
			Void.TYPE).isSupported) {
			return;
		}
		//load 图片
		final String url = imageUrls.get(position);
		// Glide's requests follow the lifecycle of context; dc_ptr_picture_g is shown when the
		// load fails.
		Glide.with(context).load(url).error(R.mipmap.dc_ptr_picture_g).into(holder.imageView);
		//设置图片点击事件
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1654, new Class[]{View.class},
					Void.TYPE).isSupported) {
					return;
				}
				// A blank entry opens nothing, but a tap on any other entry still passes the full
				// list, blanks included.
				if (TextUtils.isEmpty(url)) return;
				ImageListActivity.start(context, imageUrls, position);
			}
		});
	}

	@Override
	public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 1651, new Class[]{ViewGroup.class, Integer.TYPE},
			ImageViewHolder.class);
		if (result.isSupported) {
			return (ImageViewHolder) result.result;
		}
		// The layout is inflated with no parent, so the layout_ attributes on its root are not
		// applied.
		return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.dc_aftersale_order_item_problem, null, false));
	}

	public void setData(ArrayList<String> data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1650, new Class[]{ArrayList.class},
			Void.TYPE).isSupported) {
			return;
		}
		//刷新列表
		if (imageUrls == null) {
			imageUrls = new ArrayList<>();
		}
		// Clearing and then copying means later changes to the caller's list do not reach the
		// adapter. A null data argument makes addAll throw.
		imageUrls.clear();
		imageUrls.addAll(data);
		notifyDataSetChanged();
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		public ImageViewHolder(View itemView) {
			super(itemView);
			// The item layout must contain dc_problem_iv as an ImageView.
			this.imageView = (ImageView) itemView.findViewById(R.id.dc_problem_iv);
		}
	}

	public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
		this.onItemClickListener = onItemClickLitener;
	}

	//item回调
	public interface OnItemClickListener {
		/**
		 * Reports a clicked view together with a string id.
		 */
		void onItemClick(View view, String id);
	}
}
