// Stand-in for the MagicIndicator library (not served): a row of the adapter's title views, laid out evenly
// in adjust mode inside a FrameLayout (as the library's navigator is one, so subclasses may declare their own
// orientation); it tells each title whether it is selected, entered or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout row;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private int selected;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        rebuild();
    }

    /**
     * Only titles are built here. The adapter's getIndicator is never called and no scroll view
     * wraps the row, whereas the library's navigator adds the indicator and scrolls the titles
     * outside adjust mode.
     */
    private void rebuild() {
        row.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (count > 0) onPageSelected(Math.min(selected, count - 1));
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) row.getChildAt(i);
            if (i == position) title.onSelected(i, row.getChildCount());
            else title.onDeselected(i, row.getChildCount());
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        int next = position + 1;
        // This reports only forward offsets and always passes left-to-right. The library works out
        // the direction from the scroll.
        if (positionOffset <= 0f || next >= row.getChildCount()) return;
        ((IPagerTitleView) row.getChildAt(position)).onLeave(position, row.getChildCount(), positionOffset, true);
        ((IPagerTitleView) row.getChildAt(next)).onEnter(next, row.getChildCount(), positionOffset, true);
    }
}
