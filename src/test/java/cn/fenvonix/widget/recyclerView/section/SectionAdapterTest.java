/*
 * Puts three NamesSection sections into one SectionAdapter and shows them in a two-column grid,
 * where a span lookup gives headers two columns and items one. Positions run through the sections
 * in order: each section adds a header and then its items, and an empty section still adds its
 * header. The text bound into each holder records the section, item name and item index. The
 * checks therefore show how adapter positions map to indexes inside a section.
 */
package cn.fenvonix.widget.recyclerView.section;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import cn.fenvonix.widget.R;

import static org.junit.Assert.assertEquals;

/**
 * Sections laid one after another in a grid, as the goods classify screen uses them: a header
 * row spanning the grid, then the section's items counted from 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    /**
     * A section whose header and items are TextViews from the same layout; items show
     * "title:name@index" so that binding can be traced.
     */
    static class NamesSection extends Section {
        final String title;
        final List<String> names;

        NamesSection(String title, String... names) {
            // The same layout serves both header and item, so only the view holder and the bind
            // call tell them apart.
            super(SectionParameters.builder().itemResourceId(R.layout.layout_pullrefresh_end).headerResourceId(R.layout.layout_pullrefresh_end).build());
            this.title = title;
            this.names = Arrays.asList(names);
        }

        @Override
        public int getContentItemsTotal() {
            // Only content items are counted here; the adapter adds the header row itself.
            return names.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(title);
        }

        /**
         * position is the index within this section, starting again at 0 in each section, not the
         * adapter position.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(title + ":" + names.get(position) + "@" + position);
        }
    }

    @Test
    public void headersAndItemsTakeTheirPositionsAcrossSections() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        final SectionAdapter adapter = new SectionAdapter();
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Type 0 is the header in this adapter, so it spans both columns; items take one
                // column each.
                return adapter.getSectionItemViewType(i) == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adapter.addSection(new NamesSection("酒水", "白酒", "红酒", "啤酒"));
        // A section with no names, showing that its header still takes a position.
        adapter.addSection(new NamesSection("空"));
        adapter.addSection(new NamesSection("食品", "零食"));
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();

        // Worked total: 1 header and 3 items, 1 header and 0 items, 1 header and 1 item give 7.
        assertEquals(4 + 1 + 2, adapter.getItemCount());
        // 0 marks a header and 1 an item; position 4 is the empty section's header and position 5
        // the next header.
        int[] kinds = {0, 1, 1, 1, 0, 0, 1};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("position " + i, kinds[i], adapter.getSectionItemViewType(i));
        }
        assertEquals("酒水", text(recyclerView, 0));
        // Position 3 is the third item of the first section, so its index inside the section is 2.
        assertEquals("酒水:啤酒@2", text(recyclerView, 3));
        assertEquals("空", text(recyclerView, 4));
        assertEquals("食品", text(recyclerView, 5));
        // Position 6 is the first item of the third section, so its index restarts at 0.
        assertEquals("食品:零食@0", text(recyclerView, 6));
        // headers span the two columns, items sit side by side
        assertEquals(0, recyclerView.findViewHolderForAdapterPosition(1).itemView.getLeft());
        assertEquals(recyclerView.getWidth() / 2, recyclerView.findViewHolderForAdapterPosition(2).itemView.getLeft());

        adapter.removeAllSections();
        adapter.notifyDataSetChanged();
        // Once every section is removed, nothing is left, headers included.
        assertEquals(0, adapter.getItemCount());
    }

    private static String text(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
