/*
 * Shows a two-level expandable list of coursewares. Each VieoPlayBean row is a header that expands
 * or collapses when tapped. Each ModuleBean row under it shows a video player, a three-column grid
 * of slide thumbnails and two tabs that switch between a doc text panel and a slide panel.
 * getItemType maps each node class to 1 or 2, and that number picks the provider whose
 * getItemViewType returns the same value. Slide taps and the slide count label open
 * CoursePlayActivity with the module's full slide list, and tapping the doc text panel opens
 * DocTextActivity. Tab state is held only in the views, so every bind resets it from whether the
 * module has doc text.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.CoursePlayActivity;
import com.example.goodlesson.ui.buildcourse.DocTextActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.ui.buildcourse.bean.VieoPlayBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AITeacherAdapter extends BaseNodeAdapter {

    private OnCheckedListener mOnCheckListener;

    /**
     * Registers the header provider and the module provider, giving the module provider four child
     * click ids: the two tabs, the slide count label and the doc text panel.
     */
    public AITeacherAdapter() {
        addNodeProvider(new BuildCourseFirstProvider());
        BuildCourseSecondProvider buildCourseSecondProvider = new BuildCourseSecondProvider();
        buildCourseSecondProvider.addChildClickViewIds(R.id.tv_tab1, R.id.tv_tab2, R.id.tv_more_image, R.id.ly_docText);
        addNodeProvider(buildCourseSecondProvider);
    }

    /**
     * Returns the view type that selects a provider: 1 for a VieoPlayBean header and 2 for a
     * ModuleBean body; any other node gets -1, which matches neither provider's getItemViewType.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);

        if (baseNode instanceof VieoPlayBean) {
            return 1;
        } else if (baseNode instanceof ModuleBean) {
            return 2;
        }
        return -1;
    }

    public void setOnCheckedChangeListener(OnCheckedListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public interface OnCheckedListener {
        void onCheckedChanged(String chapterId, String chapterName);
    }

    public class BuildCourseFirstProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ai_teacher_lv0;
        }

        /**
         * When expanded, the bottom shadow is hidden and only the top two corners keep the 8dp
         * radius, so the header's lower edge is square. When collapsed, all four corners are
         * rounded and the shadow returns. Both branches set every property they touch, so a reused
         * holder never keeps another row's look.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
            VieoPlayBean entity = (VieoPlayBean) item;
            helper.setText(R.id.unitName, entity.getCoursewareName());
            ShadowLayout shadowLayout = helper.getView(R.id.shadow_layout);
            ImageView iv = helper.getView(R.id.iv);
            int cornerRadius = DisplayUtil.dip2px(getContext(), 8);
            if (entity.isExpanded()) {
                shadowLayout.setShadowHiddenBottom(true);
                shadowLayout.setSpecialCorner(cornerRadius, cornerRadius, 0, 0);
                iv.setImageResource(R.mipmap.course_details_arrow_r);
            } else {
                shadowLayout.setCornerRadius(cornerRadius);
                shadowLayout.setShadowHiddenBottom(false);
                iv.setImageResource(R.mipmap.course_details_arrow_b);
            }
        }

        /**
         * Expands or collapses this header's children through the adapter; once the row is bound
         * again, convert draws the arrow and corners from the new isExpanded value.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            VieoPlayBean entity = (VieoPlayBean) data;
            if (entity.isExpanded()) {
                getAdapter().collapse(position);
            } else {
                getAdapter().expand(position);
            }
        }
    }

    public class BuildCourseSecondProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ai_teacher_lv1;
        }

        /**
         * Binds one ModuleBean into the video player, slide grid, doc text panel and tabs,
         * overwriting every view state the row uses.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
            ModuleBean mModuleBean = (ModuleBean) item;

            TextView docText = helper.getView(R.id.docText);
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            JzvdStd jz_video = helper.getView(R.id.jz_video);
            TextView tv_look_more = helper.getView(R.id.tv_look_more);
            LinearLayout ly_docText = helper.getView(R.id.ly_docText);
            LinearLayout ly_ppt = helper.getView(R.id.ly_ppt);
            TextView tv_tab1 = helper.getView(R.id.tv_tab1);
            TextView tv_tab2 = helper.getView(R.id.tv_tab2);

            // The label counts every slide, even when the grid below shows only the first six.
            helper.setText(R.id.tv_more_image, "课件播放(" + mModuleBean.getSlideContentList().size() + "张)");

            SlideAdapter mSlideAdapter;
            // More than five slides are cut to the first six in a new list, so the three-column
            // grid holds at most two rows. For example, 10 slides give 6 thumbnails while the
            // label still reads 10. Five or fewer are passed as they are.
            if (!CheckUtils.isEmpty(mModuleBean.getSlideContentList()) && mModuleBean.getSlideContentList().size() > 5) {
                List<ModuleBean.CoursewareListBean.SlideContentListBean> tempList = new ArrayList<>();
                tempList.addAll(mModuleBean.getSlideContentList().subList(0, 6));
                mSlideAdapter = new SlideAdapter(tempList);
            } else {
                mSlideAdapter = new SlideAdapter(mModuleBean.getSlideContentList());
            }

            // The player height is the window width minus 80dp of padding, times a fixed factor.
            // For example, a 1080 px window with the padding at 240 px gives (1080 - 240) *
            // 0.53898305 ≈ 452.7, which is cast down to 452.
            int windowWidth = DisplayUtil.getWindowWidth(getContext());
            int windowPadding = DisplayUtil.dip2px(getContext(), 80);
            ViewGroup.LayoutParams layoutParams = jz_video.getLayoutParams();
            layoutParams.height = (int) ((windowWidth - windowPadding) * 0.53898305f);
            jz_video.setLayoutParams(layoutParams);

            // A new layout manager and SlideAdapter are made on every bind, so a reused holder
            // shows only this module's slides.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(mSlideAdapter);
            // Any thumbnail opens the player with the module's whole slide list, not the trimmed
            // list held by the grid, and the tapped position is not passed on.
            mSlideAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    IntentUtil.startActivity(getContext(), CoursePlayActivity.class, new Intent()
                            .putExtra("parentChapterName", "")
                            .putParcelableArrayListExtra("slideData", mModuleBean.getSlideContentList())
                            .putExtra("chapterName", mModuleBean.getCoursewareName()));
                }
            });

            // With no doc text, a placeholder is shown centred and the PPT panel and second tab
            // are forced on. With doc text, the text panel and first tab are shown.
            if (CheckUtils.isEmpty(mModuleBean.getDocText())) {
                docText.setText("暂无详案");
                docText.setGravity(Gravity.CENTER);
                ly_docText.setVisibility(View.GONE);
                ly_ppt.setVisibility(View.VISIBLE);
                setDrawable(tv_tab1, tv_tab2, false);
            } else {
                docText.setGravity(Gravity.TOP | Gravity.LEFT);
                docText.setText(mModuleBean.getDocText());
                ly_docText.setVisibility(View.VISIBLE);
                ly_ppt.setVisibility(View.GONE);
                setDrawable(tv_tab1, tv_tab2, true);
            }

            // The see-more link appears only when there is doc text, in step with the panel choice
            // above.
            if (CheckUtils.isEmpty(mModuleBean.getDocText())) {
                tv_look_more.setVisibility(View.GONE);
            } else {
                tv_look_more.setVisibility(View.VISIBLE);
            }

            // The player gets the video URL and an empty title; positionInList records where this
            // node sits in the adapter's data.
            jz_video.setUp(mModuleBean.getVideoUrl(), "", 0);
            jz_video.positionInList = getItemPosition(mModuleBean);
            GlideUtils.loadRoundImage(getContext(), mModuleBean.getVideoThumbnailUrl(), jz_video.posterImageView, 5);
        }

        /**
         * Only the views registered in the constructor reach here. The slide count label opens the
         * player just as a thumbnail tap does. The doc text panel opens DocTextActivity when it
         * has text and then, having no break, falls through into the tv_tab1 case, so it also
         * shows the text panel and selects tab one. The two tabs set ly_docText and ly_ppt to
         * opposite visibilities, and the next convert resets them.
         */
        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
            LinearLayout ly_docText = helper.getView(R.id.ly_docText);
            LinearLayout ly_ppt = helper.getView(R.id.ly_ppt);
            TextView tv_tab1 = helper.getView(R.id.tv_tab1);
            TextView tv_tab2 = helper.getView(R.id.tv_tab2);
            ImageView img_play = helper.getView(R.id.img_play);
            ModuleBean moduleBean = (ModuleBean) data;

            switch (view.getId()) {
                case R.id.tv_more_image:
                    IntentUtil.startActivity(getContext(), CoursePlayActivity.class, new Intent()
                            .putExtra("parentChapterName", "")
                            .putParcelableArrayListExtra("slideData", moduleBean.getSlideContentList())
                            .putExtra("chapterName", moduleBean.getCoursewareName()));
                    break;
                case R.id.ly_docText:
                    if (!CheckUtils.isEmpty(moduleBean.getDocText())) {
                        IntentUtil.startActivity(getContext(), DocTextActivity.class, new Intent().putExtra("docText", moduleBean.getDocText()));
                    }
                case R.id.tv_tab1:
                    ly_docText.setVisibility(View.VISIBLE);
                    ly_ppt.setVisibility(View.GONE);
                    setDrawable(tv_tab1, tv_tab2, true);
                    break;
                case R.id.tv_tab2:
                    ly_docText.setVisibility(View.GONE);
                    ly_ppt.setVisibility(View.VISIBLE);
                    setDrawable(tv_tab1, tv_tab2, false);
                    break;
                case R.id.img_play:
                    img_play.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Marks one tab as selected: bold, subject_font colour and the triangle under it. The
         * other tab gets normal weight, build_glay colour and no drawable.
         */
        public void setDrawable(TextView tv_tab1, TextView tv_tab2, boolean isTab1) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.item_al_teacher_triangle);
            // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so the
            // bounds are set to the image's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (isTab1) {
                tv_tab1.getPaint().setFakeBoldText(true);
                tv_tab2.getPaint().setFakeBoldText(false);
                tv_tab2.setTextColor(getContext().getResources().getColor(R.color.build_glay));
                tv_tab1.setTextColor(getContext().getResources().getColor(R.color.subject_font));
                tv_tab1.setCompoundDrawables(null, null, null, drawable);
                tv_tab2.setCompoundDrawables(null, null, null, null);
            } else {
                tv_tab2.getPaint().setFakeBoldText(true);
                tv_tab1.getPaint().setFakeBoldText(false);
                tv_tab1.setTextColor(getContext().getResources().getColor(R.color.build_glay));
                tv_tab2.setTextColor(getContext().getResources().getColor(R.color.subject_font));
                tv_tab1.setCompoundDrawables(null, null, null, null);
                tv_tab2.setCompoundDrawables(null, null, null, drawable);
            }
        }
    }

    /**
     * Grid adapter for one module's slide thumbnails, each loaded into its image view with a
     * corner radius of 3.
     */
    public class SlideAdapter extends BaseQuickAdapter<ModuleBean.CoursewareListBean.SlideContentListBean, BaseViewHolder> implements LoadMoreModule {
        public SlideAdapter(@Nullable List<ModuleBean.CoursewareListBean.SlideContentListBean> data) {
            super(R.layout.item_slide, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, ModuleBean.CoursewareListBean.SlideContentListBean item) {
            ImageView img_thumbnailUrl = helper.getView(R.id.img_thumbnailUrl);
            GlideUtils.loadRoundImage(getContext(), item.getThumbnailUrl(), img_thumbnailUrl, 3);
        }
    }
}
