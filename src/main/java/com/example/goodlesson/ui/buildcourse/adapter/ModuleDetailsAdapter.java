/*
 * Shows each courseware of a module as a collapsible group. The header holds the courseware name,
 * an expand arrow, an AI teacher icon, a select-all check and a selected/total slide count. When
 * the group is expanded, one child row per slide follows, showing either a thumbnail image or a
 * video sized to the screen width. Selection is stored in the beans: the header check sets every
 * slide in its group, and a child check flips one slide and then re-syncs the group flag so that
 * it is true exactly when all slides are selected. After either change the affected rows are
 * refreshed and the OnCheckedChangeListener is called. Expansion is also stored in the beans and
 * read by getChildrenCount through isExpand.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.goodlesson.Interface.OnCheckedChangeListener;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.AITeacherActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.GlideUtils;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.utils.UtilsApp;
import com.example.goodlesson.widget.JzvdStdRound;
import com.ninetripods.sydialoglib.manager.ScreenUtil;

import java.util.List;

public class ModuleDetailsAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Optional. Called after every selection change made through a header check or a child check.
     */
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Held by reference. Expand and selected flags are written straight into these beans.
     */
    List<ModuleBean.CoursewareListBean> mGroups;
    Context context;

    public ModuleDetailsAdapter(Context context, List<ModuleBean.CoursewareListBean> groups) {
        super(context);
        this.context = context;
        mGroups = groups;
    }

    /**
     * Replaces the groups and redraws everything. A null list yields zero groups through
     * getGroupCount.
     */
    public void setList(List<ModuleBean.CoursewareListBean> groups) {
        this.mGroups = groups;
        notifyDataChanged();
    }

    public List<ModuleBean.CoursewareListBean> getData() {
        return mGroups;
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * The flag is set before notifying because getChildrenCount reads it and reports 0 children
     * for a collapsed group. With animate true only this group's children are reported removed;
     * otherwise the whole list is redrawn.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * Mirrors collapseGroup: the flag is set first so getChildrenCount reports the slide count,
     * then either the children are reported inserted or everything is redrawn.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * For example, an expanded group with 4 slides reports 4 children, while a collapsed group or
     * one with a null slide list reports 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // 如果组没有展开，就让子项数据为0
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<ModuleBean.CoursewareListBean.SlideContentListBean> list = mGroups.get(groupPosition).getSlideContentList();
        return list != null ? list.size() : 0;
    }

    /**
     * Every group gets a header row. Footers are turned off, so onBindFooterViewHolder has nothing
     * to draw.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_course_details_first;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_course_details_two;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final ModuleBean.CoursewareListBean coursewareListBean = mGroups.get(groupPosition);
        TextView imageCheck = holder.get(R.id.image_check);
        TextView unitName = holder.get(R.id.unitName);
        ImageView img_aiTeacherTotal = holder.get(R.id.img_aiTeacherTotal);
        holder.setText(R.id.unitName, coursewareListBean.getCoursewareName());
        // The check and the divider line are shown only while the group is expanded.
        holder.setVisible(R.id.image_check, coursewareListBean.isExpand());
        holder.setVisible(R.id.line, coursewareListBean.isExpand());
        unitName.getPaint().setFakeBoldText(true);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
        // intrinsic minimum size first; without them the icon would not appear.
        int res = coursewareListBean.isSelected() ? R.mipmap.course_details_first_check : R.mipmap.course_details_first_no_check;
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        imageCheck.setCompoundDrawables(drawable, null, null, null);
        holder.setImageResource(R.id.img_aiTeacherTotal,
                coursewareListBean.getAiTeacherTotal() == 0 ? R.mipmap.item_course_details_no_al :
                        R.mipmap.item_course_details_al);
        // New LayoutParams are set on every bind, so a recycled header never keeps the bottom
        // margin from its previous expand state.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (coursewareListBean.isExpand()) {
            //如果不闭合就去掉间隔距离
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 0));
            holder.itemView.setLayoutParams(params);
            holder.setImageResource(R.id.iv, R.mipmap.course_details_arrow_r);
        } else {
            //如果闭合后有阴影间隔（10）
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 10));
            holder.itemView.setLayoutParams(params);
            holder.setImageResource(R.id.iv, R.mipmap.course_details_arrow_b);
        }
        // Counts the selected slides for the header label. For example, 3 of 5 slides selected
        // shows "3" and "/5".
        int slideCount = 0;
        for (ModuleBean.CoursewareListBean.SlideContentListBean slideBean : coursewareListBean.getSlideContentList()) {
            if (slideBean.isSelected()) {
                slideCount++;
            }
        }
        holder.setText(R.id.tv_pos, slideCount + "");
        holder.setText(R.id.tv_sum, "/" + coursewareListBean.getSlideContentList().size());
        //单击全选
        imageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleBean.CoursewareListBean coursewareListBean = mGroups.get(groupPosition);
                coursewareListBean.setSelected(!coursewareListBean.isSelected());
                List<ModuleBean.CoursewareListBean.SlideContentListBean> slides = coursewareListBean.getSlideContentList();
                for (ModuleBean.CoursewareListBean.SlideContentListBean bean : slides) {
                    bean.setSelected(coursewareListBean.isSelected());
                }
                notifyGroupChanged(groupPosition);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged();
                }
            }
        });
        // Uses the courseware at the bind-time group position. Groups with AI teacher content open
        // AITeacherActivity with the converted module ids, the courseware id and type 3; others
        // fall to the no_resources branch.
        img_aiTeacherTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleBean.CoursewareListBean coursewareListBean = mGroups.get(groupPosition);
                if (coursewareListBean.getAiTeacherTotal() != 0) {
                    IntentUtil.startActivity(mContext, AITeacherActivity.class, new Intent()
                            .putStringArrayListExtra("moduleIds", ParamsUtil.stringToList(coursewareListBean.getModuleId()))
                            .putExtra("coursewareId", coursewareListBean.getCoursewareId())
                            .putExtra("type", 3));
                } else {
                    T.show(R.string.no_resources);
                }

            }
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // groupPosition and childPosition index directly into mGroups and that group's slide list.
        ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean = mGroups.get(groupPosition).getSlideContentList().get(childPosition);
        holder.setText(R.id.id, slideContentListBean.getSlideId());
        ImageView thumbnail_url = holder.get(R.id.thumbnail_url);
        JzvdStdRound videoplayer = holder.get(R.id.videoplayer);
        ImageView img_play = holder.get(R.id.img_play);
        ImageView img_check = holder.get(R.id.img_check);
        int slideWidth = slideContentListBean.getWidth();//添加自适应高度代码
        int slideHeight = slideContentListBean.getHeight();
        // Height divided by width gives the aspect ratio, and the view is sized to the screen
        // width minus 30dp. For example, a 1920x1080 slide on a 1080px-wide screen at 3x density
        // gets width 990, rate 0.5625 and height 556px. The context must be an Activity for this
        // cast.
        float rate = slideHeight * 1f / slideWidth;
        ViewGroup.LayoutParams layoutParams = thumbnail_url.getLayoutParams();
        int widthPixels = ScreenUtil.getScreenWidth((Activity) context) - DisplayUtil.dip2px(mContext, 30);
        float scaledHeight = widthPixels * rate;
        layoutParams.height = (int) scaledHeight;
        thumbnail_url.setLayoutParams(layoutParams);

        holder.setImageResource(R.id.img_check, slideContentListBean.isSelected() ? R.mipmap.course_details_first_check :
                R.mipmap.course_details_first_no_check);
        // A slide with at least one video shows the player at the same scaled height, set up with
        // the first video URL and the thumbnail as its poster. Every other slide shows the
        // thumbnail image. img_play stays hidden in both branches.
        if (!CheckUtils.isEmpty(slideContentListBean.getVideoList())) {//视频
            img_play.setVisibility(View.GONE);
            videoplayer.setVisibility(View.VISIBLE);
            thumbnail_url.setVisibility(View.GONE);
            ViewGroup.LayoutParams playerParams = videoplayer.getLayoutParams();
            playerParams.height = (int) scaledHeight;
            videoplayer.setLayoutParams(playerParams);
            videoplayer.setUp(slideContentListBean.getVideoList().get(0), "", 0);
            GlideUtils.loadRoundImage(UtilsApp.getContext(), slideContentListBean.getThumbnailUrl(),
                    videoplayer.posterImageView, 5);


        } else {//图片
            GlideUtils.loadRoundImage(UtilsApp.getContext(), slideContentListBean.getThumbnailUrl(),
                    thumbnail_url, 5);
            img_play.setVisibility(View.GONE);
            videoplayer.setVisibility(View.GONE);
            thumbnail_url.setVisibility(View.VISIBLE);

        }
        //单击子项勾选
        img_check.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // Reads the bean when the click happens, using the positions captured at bind
                // time.
                ModuleBean.CoursewareListBean.SlideContentListBean slideContentListBean = mGroups.get(groupPosition).getSlideContentList().get(childPosition);
                slideContentListBean.setSelected(!slideContentListBean.isSelected());
                if (groupPosition != -1) {
                    ModuleBean.CoursewareListBean coursewareListBean = mGroups.get(groupPosition);
                    List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = coursewareListBean.getSlideContentList();
                    // Counts selected slides to decide the group flag. For example, checking the
                    // last unchecked slide of 4 gives 4 == size, so an unselected group becomes
                    // selected.
                    int slideNum = 0;
                    for (ModuleBean.CoursewareListBean.SlideContentListBean bean : slideContentList) {
                        if (bean.isSelected()) {
                            slideNum++;
                        }
                    }
                    boolean isNotifyAll = false;
                    if (slideNum == coursewareListBean.getSlideContentList().size()) {//子项全部勾选那么父项也全选
                        if (!coursewareListBean.isSelected()) {
                            isNotifyAll = true;
                            coursewareListBean.setSelected(true);
                        }
                    } else {//子项没有全部勾选那么父项也取消勾选并且通知更新
                        if (coursewareListBean.isSelected()) {
                            isNotifyAll = true;
                            coursewareListBean.setSelected(false);
                        }
                    }
                    // When the group flag changed, the whole group including its header is
                    // redrawn; otherwise only this child row is redrawn.
                    if (isNotifyAll) {
                        notifyGroupChanged(groupPosition);
                    } else {
                        notifyChildChanged(groupPosition, childPosition);
                    }
                }
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged();
                }
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * Reads the expand flag stored in the bean. An out-of-range position throws from List.get.
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }
}
