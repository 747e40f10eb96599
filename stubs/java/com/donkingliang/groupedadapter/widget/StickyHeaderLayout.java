// Stand-in for the GroupedRecyclerViewAdapter library: wraps one RecyclerView and pins the header of the first visible group on top.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    // Overlay above the list holding the pinned header.
    private FrameLayout mStickyLayout;
    // Header holders kept per view type so they are reused between groups.
    private final SparseArray<BaseViewHolder> mStickyViews = new SparseArray<>();
    private BaseViewHolder mCurrentHolder;
    private int mCurrentStickyGroup = -1;
    private boolean isSticky = true;
    private RecyclerView.Adapter<?> mObservedAdapter;

    public StickyHeaderLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0 || !(child instanceof RecyclerView)) {
            throw new IllegalArgumentException("StickyHeaderLayout can host only one direct child and the child must be a RecyclerView");
        }
        super.addView(child, index, params);
        mRecyclerView = (RecyclerView) child;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (isSticky) {
                    updateStickyView(false);
                }
            }
        });
        mStickyLayout = new FrameLayout(getContext());
        super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the header of the group holding the first visible item, pushed up by the next header
     * as it arrives. imposeUpdate rebinds it even when the group did not change.
     */
    public void updateStickyView(boolean imposeUpdate) {
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter)) {
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) mRecyclerView.getAdapter();
        observe(adapter);
        // Brings the adapter's cached structure up to date.
        adapter.getItemCount();
        int firstVisibleItem = getFirstVisibleItem();
        int groupPosition = adapter.getGroupPositionForPosition(firstVisibleItem);
        if (imposeUpdate || mCurrentStickyGroup != groupPosition) {
            mCurrentStickyGroup = groupPosition;
            int headerPosition = adapter.getPositionForGroupHeader(groupPosition);
            recycle();
            if (headerPosition != -1) {
                int viewType = adapter.getItemViewType(headerPosition);
                BaseViewHolder holder = mStickyViews.get(viewType);
                if (holder == null) {
                    holder = (BaseViewHolder) adapter.onCreateViewHolder(mStickyLayout, viewType);
                    mStickyViews.put(viewType, holder);
                }
                adapter.onBindViewHolder(holder, headerPosition);
                mStickyLayout.addView(holder.itemView);
                mCurrentHolder = holder;
            }
        }
        // At the very top the real header is in place, so the overlay is hidden.
        boolean atTop = mRecyclerView.computeVerticalScrollOffset() == 0;
        mStickyLayout.setVisibility(atTop || mCurrentHolder == null ? View.GONE : View.VISIBLE);
        mStickyLayout.setTranslationY(calculateOffset(adapter, groupPosition + 1));
    }

    private void recycle() {
        if (mCurrentHolder != null) {
            mStickyLayout.removeView(mCurrentHolder.itemView);
            mCurrentHolder = null;
        }
    }

    private void observe(GroupedRecyclerViewAdapter adapter) {
        if (mObservedAdapter == adapter) {
            return;
        }
        mObservedAdapter = adapter;
        mCurrentStickyGroup = -1;
        mStickyViews.clear();
        recycle();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateStickyViewDelayed();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateStickyViewDelayed();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateStickyViewDelayed();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateStickyViewDelayed();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                updateStickyViewDelayed();
            }
        });
    }

    private void updateStickyViewDelayed() {
        post(new Runnable() {
            @Override
            public void run() {
                if (isSticky) {
                    updateStickyView(true);
                }
            }
        });
    }

    /**
     * Negative offset that slides the pinned header up while the next group's header reaches it.
     */
    private int calculateOffset(GroupedRecyclerViewAdapter adapter, int nextGroup) {
        int headerPosition = adapter.getPositionForGroupHeader(nextGroup);
        if (headerPosition == -1) {
            return 0;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (mRecyclerView.getChildAdapterPosition(child) == headerPosition) {
                int top = child.getTop();
                int height = mStickyLayout.getHeight();
                return top < height ? top - height : 0;
            }
        }
        return 0;
    }

    private int getFirstVisibleItem() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        // Only linear and grid layout managers give a first visible item here. A
        // StaggeredGridLayoutManager gets NO_POSITION in this stub, whereas the library reads its
        // first visible item as well.
        return RecyclerView.NO_POSITION;
    }

    public void setSticky(boolean sticky) {
        if (isSticky != sticky) {
            isSticky = sticky;
            if (isSticky) {
                updateStickyView(true);
            } else {
                recycle();
                mCurrentStickyGroup = -1;
                if (mStickyLayout != null) {
                    mStickyLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
