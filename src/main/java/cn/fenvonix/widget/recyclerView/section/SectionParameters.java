/*
 * Carries the layouts that a Section reads in its constructor, set step by step through Builder.
 */
package cn.fenvonix.widget.recyclerView.section;

/**
 * Layouts of one Section: its item layout and, if it has one, its header layout.
 */
public class SectionParameters {
    final int itemResourceId;
    /**
     * Stays null unless headerResourceId was called on the builder, which leaves the section
     * without a header.
     */
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        // Copies the builder's values, so later builder calls do not change an instance already
        // built.
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Left at 0 if itemResourceId is never called.
         */
        private int itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
