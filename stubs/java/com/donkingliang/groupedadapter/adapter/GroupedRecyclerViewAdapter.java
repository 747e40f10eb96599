// Stand-in for the GroupedRecyclerViewAdapter library: flattens groups (header + children + footer) into one RecyclerView list.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0x7f0a1001;
    public static final int TYPE_FOOTER = 0x7f0a1002;
    public static final int TYPE_CHILD = 0x7f0a1003;
    public static final int TYPE_EMPTY = 0x7f0a1004;

    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    protected Context mContext;
    // Cached layout of every group; rebuilt lazily after any change notification.
    private final List<GroupStructure> mStructures = new ArrayList<>();
    private boolean isDataChanged;
    private boolean mShowEmptyView;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new GroupDataObserver());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        structureChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new BaseViewHolder(getEmptyView(parent));
        }
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * The view shown as the only item when showEmptyView(true) and there is nothing to show.
     */
    public View getEmptyView(ViewGroup parent) {
        View view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = judgeType(position);
        if (type == TYPE_EMPTY) {
            return;
        }
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            if (mOnHeaderClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHeaderClickListener != null) {
                            mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, baseHolder,
                                    clickedGroup(baseHolder, groupPosition));
                        }
                    }
                });
            }
            onBindHeaderViewHolder(baseHolder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            // Footers get no click listener in this stub; the library also offers a footer click
            // listener.
            onBindFooterViewHolder(baseHolder, groupPosition);
        } else if (type == TYPE_CHILD) {
            final int childPosition = getChildPositionForPosition(groupPosition, position);
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnChildClickListener != null) {
                            int g = clickedGroup(baseHolder, groupPosition);
                            int c = baseHolder.itemView.getParent() instanceof RecyclerView
                                    ? getChildPositionForPosition(g, baseHolder.getLayoutPosition()) : childPosition;
                            mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, baseHolder, g, c);
                        }
                    }
                });
            }
            onBindChildViewHolder(baseHolder, groupPosition, childPosition);
        }
    }

    /**
     * Inside the RecyclerView the group is read from the holder's current position; on the sticky
     * overlay (not in the list) the bound group is used.
     */
    private int clickedGroup(BaseViewHolder holder, int boundGroup) {
        if (holder.itemView.getParent() instanceof RecyclerView) {
            return getGroupPositionForPosition(holder.getLayoutPosition());
        }
        return boundGroup;
    }

    @Override
    public int getItemCount() {
        if (isDataChanged) {
            structureChanged();
        }
        int count = count();
        if (count > 0) {
            return count;
        }
        return mShowEmptyView ? 1 : 0;
    }

    private boolean isEmptyPosition(int position) {
        return mShowEmptyView && position == 0 && count() == 0;
    }

    /**
     * Every item gets one of the fixed TYPE_ constants in this stub, so all headers share one view
     * type, as do all children and all footers. The library instead asks the subclass for a
     * header, child or footer view type per group, which defaults to these constants.
     */
    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    /**
     * TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for a list position; TYPE_EMPTY for the empty view.
     */
    public int judgeType(int position) {
        if (isEmptyPosition(position)) {
            return TYPE_EMPTY;
        }
        int itemCount = 0;
        for (GroupStructure structure : mStructures) {
            if (structure.hasHeader) {
                itemCount += 1;
                if (position < itemCount) {
                    return TYPE_HEADER;
                }
            }
            itemCount += structure.childrenCount;
            if (position < itemCount) {
                return TYPE_CHILD;
            }
            if (structure.hasFooter) {
                itemCount += 1;
                if (position < itemCount) {
                    return TYPE_FOOTER;
                }
            }
        }
        return TYPE_EMPTY;
    }

    private void structureChanged() {
        mStructures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
        isDataChanged = false;
    }

    private int count() {
        return countGroupRangeItem(0, mStructures.size());
    }

    /**
     * The group holding a list position, or -1.
     */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < mStructures.size(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The child index of a list position inside the given group, or -1 when the position is not one of its children.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition >= 0 && groupPosition < mStructures.size()) {
            int itemCount = countGroupRangeItem(0, groupPosition + 1);
            GroupStructure structure = mStructures.get(groupPosition);
            int p = structure.childrenCount - (itemCount - position) + (structure.hasFooter ? 1 : 0);
            if (p >= 0 && p < structure.childrenCount) {
                return p;
            }
        }
        return -1;
    }

    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < mStructures.size() && mStructures.get(groupPosition).hasHeader) {
            return countGroupRangeItem(0, groupPosition);
        }
        return -1;
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        if (groupPosition >= 0 && groupPosition < mStructures.size()) {
            GroupStructure structure = mStructures.get(groupPosition);
            if (childPosition >= 0 && childPosition < structure.childrenCount) {
                return countGroupRangeItem(0, groupPosition) + (structure.hasHeader ? 1 : 0) + childPosition;
            }
        }
        return -1;
    }

    /**
     * Number of list items (header, children, footer) of one group.
     */
    public int countGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return 0;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        return (structure.hasHeader ? 1 : 0) + structure.childrenCount + (structure.hasFooter ? 1 : 0);
    }

    public int countGroupRangeItem(int start, int count) {
        int size = 0;
        int end = Math.min(start + count, mStructures.size());
        for (int i = start; i < end; i++) {
            size += countGroupItem(i);
        }
        return size;
    }

    //****** notifications ******//

    public void notifyDataChanged() {
        isDataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the header, children and footer of one group.
     */
    public void notifyGroupChanged(int groupPosition) {
        int index = countGroupRangeItem(0, groupPosition);
        int itemCount = countGroupItem(groupPosition);
        if (groupPosition < mStructures.size() && itemCount > 0) {
            notifyItemRangeChanged(index, itemCount);
        }
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        int index = getPositionForChild(groupPosition, childPosition);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Rebinds the children of a group. The structure is rebuilt first; when a child count changed
     * (a child moved to another group) the whole list is redrawn, since the flat positions moved.
     */
    public void notifyChildrenChanged(int groupPosition) {
        List<GroupStructure> old = new ArrayList<>(mStructures);
        structureChanged();
        if (!old.equals(mStructures)) {
            notifyDataSetChanged();
            return;
        }
        int index = getPositionForChild(groupPosition, 0);
        if (index >= 0) {
            notifyItemRangeChanged(index, mStructures.get(groupPosition).childrenCount);
        }
    }

    /**
     * Call after the group's getChildrenCount already reports 0.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        int index = getPositionForChild(groupPosition, 0);
        if (index >= 0) {
            GroupStructure structure = mStructures.get(groupPosition);
            int itemCount = structure.childrenCount;
            structure.childrenCount = 0;
            notifyItemRangeRemoved(index, itemCount);
        }
    }

    /**
     * Call after the group's getChildrenCount already reports the new children.
     */
    public void notifyChildrenInserted(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < mStructures.size()) {
            GroupStructure structure = mStructures.get(groupPosition);
            int index = countGroupRangeItem(0, groupPosition) + (structure.hasHeader ? 1 : 0);
            int itemCount = getChildrenCount(groupPosition) - structure.childrenCount;
            if (itemCount > 0) {
                index += structure.childrenCount;
                structure.childrenCount += itemCount;
                notifyItemRangeInserted(index, itemCount);
            }
        }
    }

    /**
     * With true, an empty list shows getEmptyView as its single item.
     */
    public void showEmptyView(boolean isShow) {
        if (isShow != mShowEmptyView) {
            mShowEmptyView = isShow;
            notifyDataChanged();
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Any change reported to the RecyclerView makes the next getItemCount rebuild the structure.
     */
    private class GroupDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            isDataChanged = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            isDataChanged = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            isDataChanged = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            isDataChanged = true;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            isDataChanged = true;
        }
    }

    private static class GroupStructure {
        final boolean hasHeader;
        final boolean hasFooter;
        int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof GroupStructure)) {
                return false;
            }
            GroupStructure s = (GroupStructure) o;
            return hasHeader == s.hasHeader && hasFooter == s.hasFooter && childrenCount == s.childrenCount;
        }

        @Override
        public int hashCode() {
            return childrenCount * 4 + (hasHeader ? 2 : 0) + (hasFooter ? 1 : 0);
        }
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
