/*
 * Footer view for a horizontal pull that turns a circular arrow as the pull offset changes and
 * swaps a tip text as the pull state changes. createLoadingView inflates the layout and records
 * the arrow drawable's center as the rotation pivot, and init installs that view as the container.
 * onChanged rotates the arrow by the offset moved since its last call, scaled by screen width.
 * onReset zeroes the stored offset so the next pull starts fresh. The state callbacks use tipView
 * without a null check, so they depend on init having run first.
 */
package cn.fenvonix.dc.ui.goods.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.dc.R;
import cn.fenvonix.widget.pullRefresh.HorizontalFootLoadingLayout;

public class GoodsLoadingLayout extends HorizontalFootLoadingLayout {
    private ImageView arrowView;
    private TextView tipView;
    private Matrix arrowMatrix;
    private float pivotX;
    private float pivotY;
    private float lastOffset = 0;

    private float scaleFactor = 0;
    private int screenWidth = 0;

    public GoodsLoadingLayout(@NonNull Context context) {
        super(context);
    }


    public GoodsLoadingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dc_goods_item_release_to_details, null);

        arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
        tipView = (TextView) rootView.findViewById(R.id.tv_vertical);

        // MATRIX scale type is needed for the image matrix to take effect; otherwise the view
        // would ignore the rotations applied in onChanged.
        arrowView.setScaleType(ImageView.ScaleType.MATRIX);
        arrowMatrix = new Matrix();
        arrowView.setImageMatrix(arrowMatrix);

        Drawable arrowDrawable = context.getResources().getDrawable(R.mipmap.dc_icon_circular_arrow);
        // arrowMatrix is replaced here, so the matrix given to the view above is not the one
        // rotated later; onChanged hands the new instance to the view on every call.
        arrowMatrix = new Matrix();
        // The pivot is the drawable's intrinsic center in its own pixels, so the arrow turns about
        // its middle rather than its top-left corner.
        pivotX = arrowDrawable.getIntrinsicWidth() / 2f;
        pivotY = arrowDrawable.getIntrinsicHeight() / 2f;
        return rootView;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        m_Container = createLoadingView(context, attrs);
        if (m_Container == null) {
            throw new NullPointerException("Loading view can not be null.");
        }
        // Width wraps the arrow and tip, while height fills the footer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(m_Container, lp);
    }

    @Override
    public void onChanged(float offset) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // screenWidth/360 is integer division done before widening to float, so 1080 gives 3 while
        // 1000 gives 2.
        scaleFactor = screenWidth/360;
        // d is the offset change divided by the scale; with lastOffset 30, offset 60 and
        // scaleFactor 3, d is -10, so postRotate turns the arrow 10 degrees clockwise.
        float d = lastOffset/scaleFactor - offset/scaleFactor;
        if(arrowView != null){
            // postRotate adds to the rotation already in the matrix, so the arrow's angle tracks
            // the total offset rather than only the latest step.
            arrowMatrix.postRotate(-d,pivotX,pivotY);
            arrowView.setImageMatrix(arrowMatrix);
        }
        // Storing the offset makes the next call rotate by the difference only.
        lastOffset = offset;
    }

    @Override
    public void onEnd() {
        super.onEnd();
        tipView.setText(getContext().getString(R.string.widget_pull_end));
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onPull() {
        super.onPull();
        tipView.setText(getContext().getString(R.string.dc_goods_release_to_details_refreshing));
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        tipView.setText(getContext().getString(R.string.dc_goods_release_to_details_pull));
    }

    @Override
    public void onRelease() {
        super.onRelease();
        tipView.setText(getContext().getString(R.string.dc_goods_release_to_details_refreshing));
    }

    @Override
    public void onReset() {
        super.onReset();
        // Without zeroing, the first onChanged of the next pull would rotate by the whole offset
        // left from the previous pull.
        lastOffset = 0;
        tipView.setText(getContext().getString(R.string.dc_goods_release_to_details_init));
    }
}
