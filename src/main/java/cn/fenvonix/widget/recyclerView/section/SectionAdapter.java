/*
 * Lays Sections one after another in a single RecyclerView list and maps each adapter position to
 * a section, and to its header or an item, by walking the sections in order. The view type packs
 * the section index together with the row kind, so onCreateViewHolder can pick the section and the
 * layout back out of it.
 */
package cn.fenvonix.widget.recyclerView.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter made of Sections laid one after another. Each section has two view types
 * of its own (header, item), so getSectionItemViewType gives VIEW_TYPE_HEADER (0) or
 * VIEW_TYPE_ITEM (1) for a position.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * The type is the section index times 2 plus the kind, so the item rows of the third section
     * get 2 * 2 + 1 = 5.
     */
    private static final int VIEW_TYPES_PER_SECTION = 2;

    private final List<Section> sections = new ArrayList<>();

    /**
     * Adding or clearing sections notifies no observer, so the owner must call a notify method
     * afterwards.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public List<Section> getSections() {
        return sections;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                // Example: A has a header and 3 items, and B has 2 items and no header; position 0
                // gives 0, positions 1 to 3 give 1, and positions 4 and 5 give 3.
                int type = section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
                return i * VIEW_TYPES_PER_SECTION + type;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * The row kind at a position: VIEW_TYPE_HEADER or VIEW_TYPE_ITEM.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPES_PER_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dividing by 2 gives the section index back: type 5 gives section 2 and, with remainder
        // 1, an item row.
        Section section = sections.get(viewType / VIEW_TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType % VIEW_TYPES_PER_SECTION == VIEW_TYPE_HEADER) {
            // Only reached for sections with a header, so the Integer resource id is not null
            // here.
            View view = inflater.inflate(section.getHeaderResourceId(), parent, false);
            return section.getHeaderViewHolder(view);
        }
        View view = inflater.inflate(section.getItemResourceId(), parent, false);
        return section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader()) {
                    if (offset == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    // Skips the header, so position 2 in a section with a header binds content
                    // item 1.
                    offset--;
                }
                section.onBindItemViewHolder(holder, offset);
                return;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }
}
