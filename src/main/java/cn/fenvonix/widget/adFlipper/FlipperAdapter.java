package cn.fenvonix.widget.adFlipper;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter of the items an AdFlipperView turns through.
 */
public abstract class FlipperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
