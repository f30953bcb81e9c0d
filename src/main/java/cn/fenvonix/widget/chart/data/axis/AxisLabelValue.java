/*
 * Holds one axis tick: its numeric position, label characters, text color and a flag for whether
 * it may be drawn. The value, label and canDraw setters return this for chaining, and a String
 * label is turned into a char array once, when it is set.
 */
package cn.fenvonix.widget.chart.data.axis;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 显示x轴或y轴刻度数据
 * <p>
 */
@SuppressWarnings("unused")
public class AxisLabelValue {
    /**
     * Static hook passed to PatchProxy by setLabel(String); when the proxy result reports
     * isSupported, its result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private float value;
    private char[] label;
    private int textColor;
    private int index;

    // 能在图上画出
    private boolean canDraw = true;

    public AxisLabelValue(float value) {
        this.setValue(value);
    }

    public AxisLabelValue(float value, char[] label) {
        this.value = value;
        this.label = label;
    }

    /**
     * Copies only value and label, so textColor and canDraw keep their defaults; the label array
     * is shared, not cloned.
     */
    public AxisLabelValue(AxisLabelValue values) {
        this.value = values.value;
        this.label = values.label;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getValue() {
        return value;
    }

    public AxisLabelValue setValue(float value) {
        this.value = value;
        return this;
    }

    public char[] getLabel() {
        return label;
    }

    public char[] getLabelAsChars() {
        return label;
    }

    public AxisLabelValue setLabel(char[] label) {
        this.label = label;
        return this;
    }

    public boolean isCanDraw() {
        return canDraw;
    }

    public AxisLabelValue setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
        return this;
    }

    public AxisLabelValue setLabel(String label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 6629, new Class[]{String.class}, AxisLabelValue.class);
        if (result.isSupported) {
            return (AxisLabelValue) result.result;
        }
        // A null label throws NullPointerException here.
        this.label = label.toCharArray();
        return this;
    }
}
