/*
 * Holds three pixel heights, top, middle and bottom, that PortraitOvalFragment.applyLayoutHeights
 * assigns to its three stacked layouts.
 */
package app.ekyc.ui;

public class LayoutHeights {
    public int topHeight;
    public int middleHeight;
    public int bottomHeight;

    public LayoutHeights(int top, int middle, int bottom) {
        this.topHeight = top;
        this.middleHeight = middle;
        this.bottomHeight = bottom;
    }
}
