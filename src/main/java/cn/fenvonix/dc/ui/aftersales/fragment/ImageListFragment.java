/*
 * Shows a single image in a fragment and closes the host activity when the image is tapped.
 * setData supplies the URL, initView finds the ImageView, initData loads the image into it, and
 * initListener attaches the close action.
 */
package cn.fenvonix.dc.ui.aftersales.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.fenvonix.dc.R;
import cn.fenvonix.dc.bridge.app.DCBaseFragment;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示一张图片，点击图片关闭页面
 */
public class ImageListFragment extends DCBaseFragment{

	@Override
	public int getContent() {
		return R.layout.dc_fragment_image_list;
	}

	//图片的位置、url、数量
	private int index;
	private String imageUrl;
	private int count;
	/**
	 * Only stores the values. imageUrl is read later by initData, so this must be called before
	 * that runs or the load gets no URL.
	 */
	public void setData(int index,String imageUrl,int count){
		this.index = index;
		this.imageUrl = imageUrl;
		this.count = count;
	}

	private ImageView imageView;

	@Override
	public void initData() {
		// Returns early when a hot-fix patch is installed for this method, letting the patch
		// replace the body; the same guard opens every method here.
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1738,new Class[0],Void.TYPE).isSupported){
			return;
		}
		// Relies on imageView having been found by initView. If the load fails, Glide shows the
		// dc_ptr_picture_g image instead.
		Glide.with(getActivity()).load(imageUrl).error(R.mipmap.dc_ptr_picture_g).into(imageView);
	}

	@Override
	public void initView() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1739,new Class[0],Void.TYPE).isSupported){
			return;
		}
		imageView = (ImageView) findViewById(R.id.dc_image_iv);
	}

	//热修复补丁入口
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void initListener() {
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1740,new Class[0],Void.TYPE).isSupported){
			return;
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onClick(View v) {
				if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,1741,new Class[]{View.class},Void.TYPE).isSupported){
					return;
				}
				// Closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
	}

}
