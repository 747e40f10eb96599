// Stand-in for the BGABanner library: a page per model in a ViewPager (no looping, no autoplay), pages filled by the Adapter, clicks sent to the Delegate.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    private BGAViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private Delegate mDelegate;
    private Adapter mAdapter;

    /**
     * The attrs reach only RelativeLayout in this stub, so the banner's own banner_ attributes
     * (autoplay, indicator points, transition effect) are ignored, unlike the library, which reads
     * them here.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates one page of layoutResId per model. Tips are not shown.
     */
    public void setData(@LayoutRes int layoutResId, List<? extends Object> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mViews.clear();
        for (int i = 0; i < mModels.size(); i++) {
            mViews.add(View.inflate(getContext(), layoutResId, null));
        }
        if (mViewPager == null) {
            mViewPager = new BGAViewPager(getContext());
            addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mViewPager.setAdapter(new PageAdapter());
    }

    /**
     * Null before setData.
     */
    public BGAViewPager getViewPager() {
        return mViewPager;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Pages are filled when they are instantiated; pages already shown are filled now.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (mAdapter != null) {
            for (int i = 0; i < mViews.size(); i++) {
                if (mViews.get(i).getParent() != null) {
                    mAdapter.fillBannerItem(this, mViews.get(i), mModels.get(i), i);
                }
            }
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View view = mViews.get(position);
            // In this stub a plain click listener passes every tap to the Delegate, unlike the
            // library, which uses BGAOnNoDoubleClickListener and drops a repeat tap within its
            // interval.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, view, mModels.get(position), position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, view, mModels.get(position), position);
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }
}
