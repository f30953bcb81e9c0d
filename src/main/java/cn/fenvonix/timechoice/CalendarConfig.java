/*
 * Plain public fields with defaults; callers change the fields directly before handing the
 * instance to a picker. The colours are ARGB ints from Color.parseColor.
 */
package cn.fenvonix.timechoice;

import android.graphics.Color;

/**
 * Look of the pickers, handed to their setCustomDayView. The defaults are the app's look.
 */
public class CalendarConfig {
    public int dividerColor = Color.parseColor("#EEEEEE");
    public int titleTextColor = Color.parseColor("#323232");
    public int headerTextColor = Color.parseColor("#999999");
    /** Colour-state-list resource for the cell texts; 0 keeps the cells' own colours. */
    public int dayTextColorResId = 0;
    /** Background resource of the cells; 0 keeps the cells' own background. */
    public int dayBackgroundResId = 0;
    public boolean displayHeader = true;
}
