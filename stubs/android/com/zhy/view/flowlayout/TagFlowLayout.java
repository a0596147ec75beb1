// Stand-in for FlowLayout (com.zhy.view.flowlayout), not the library's code.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.example.chinarailwayoa.R;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of selectable tags. A click toggles the tag, keeping at most max_select tags
 * selected (1 swaps the selection, -1 has no limit), then calls the OnTagClickListener.
 * A selected tag is checked and selected, so its view can use a state_checked or
 * state_selected background.
 */
public class TagFlowLayout extends FlowLayout {
    private final int maxSelect;
    private final Set<Integer> selected = new TreeSet<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /** Shows the adapter's tags, none selected. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        // Every tag starts unselected, whereas the library also applies the adapter's preselected
        // positions (setSelectedList) when an adapter is set.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            // A tag without layout params gets plain wrap-content params with no margins, whereas
            // the library gives such a holder default margins.
            holder.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            holder.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            holder.setOnClickListener(v -> {
                toggle(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position, this);
                }
            });
            addView(holder);
        }
    }

    private void toggle(int position) {
        if (selected.contains(position)) {
            setTagSelected(position, false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            setTagSelected(selected.iterator().next(), false);
            setTagSelected(position, true);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            setTagSelected(position, true);
        }
    }

    /**
     * The library also calls the adapter's onSelected or unSelected for each change, but this
     * stub's TagAdapter has no such callbacks.
     */
    private void setTagSelected(int position, boolean on) {
        if (on) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        TagView holder = (TagView) getChildAt(position);
        holder.setChecked(on);
        holder.setSelected(on);
    }

    /** The positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        // The ascending order comes from the TreeSet, whereas the library hands back its selection
        // in a HashSet with no set order.
        return new TreeSet<>(selected);
    }

    /** Holds one tag view and passes its checked state down to it. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
