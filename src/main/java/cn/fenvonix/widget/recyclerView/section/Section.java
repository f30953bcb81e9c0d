/*
 * Base for one group of rows, which gets its layouts from SectionParameters. SectionAdapter counts
 * its rows with getSectionItemsTotal, inflates its layouts and calls the subclass to make and bind
 * holders.
 */
package cn.fenvonix.widget.recyclerView.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One group of rows in a SectionAdapter: an optional header row followed by its content items.
 * Item positions handed to the section count from 0 within the section.
 */
public abstract class Section {
    private final int itemResourceId;
    /**
     * Null means the section has no header row.
     */
    private final Integer headerResourceId;

    public Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    /**
     * Rows of the whole section: the header (if any) and the content items.
     */
    public final int getSectionItemsTotal() {
        // A header and 5 items give 6 rows.
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * position is 0 for the first content item, even when a header comes before it.
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * By default the header gets a bare holder and, below, is bound with nothing.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
