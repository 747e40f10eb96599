package com.example.goodlesson.ui.buildcourse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.goodlesson.Interface.OnCheckedChangeListener;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.GlideUtils;

import java.util.List;

/**
 * The chosen slides grouped by module: a header per module (its name and slide count) and one
 * child per slide. In edit mode the header gets a select-all box and every slide a tick; the ticks
 * are the slides' check flags, which the owner reads for delete and move.
 */
public class LookCourseAdapter extends GroupedRecyclerViewAdapter {
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private List<ModuleBean> mGroups;
    private boolean isEdit;
    private boolean isPreview;

    public LookCourseAdapter(Context context, List<ModuleBean> groups, boolean isPreview) {
        super(context);
        this.mGroups = groups;
        this.isPreview = isPreview;
    }

    public List<ModuleBean> getData() {
        return mGroups;
    }

    /**
     * Takes effect on the next bind; the owner refreshes the list afterwards.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ModuleBean.CoursewareListBean.SlideContentListBean> list = mGroups.get(groupPosition).getSlideContentList();
        return list != null ? list.size() : 0;
    }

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
        return R.layout.item_look_course_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_look_course_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        final ModuleBean moduleBean = mGroups.get(groupPosition);
        holder.setText(R.id.tv_moduleName, CheckUtils.isEmptyString(moduleBean.getModuleName()));
        holder.setText(R.id.tv_num, "（" + moduleBean.getSlideContentList().size() + "张）");
        // The arrow hints that the header opens the module; that is refused in preview and edit.
        holder.setVisible(R.id.iv, !isPreview && !isEdit);
        holder.setVisible(R.id.img_all_check, isEdit);
        holder.setImageResource(R.id.img_all_check, moduleBean.isAllCheck() ? R.mipmap.course_details_first_check
                : R.mipmap.course_details_first_no_check);
        ImageView imgAllCheck = holder.get(R.id.img_all_check);
        imgAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module's new state is pushed onto every slide, then the group is redrawn.
                moduleBean.setAllCheck(!moduleBean.isAllCheck());
                for (ModuleBean.CoursewareListBean.SlideContentListBean bean : moduleBean.getSlideContentList()) {
                    bean.setCheck(moduleBean.isAllCheck());
                }
                int position = mGroups.indexOf(moduleBean);
                if (position != -1) {
                    notifyGroupChanged(position);
                }
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged();
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final ModuleBean moduleBean = mGroups.get(groupPosition);
        final ModuleBean.CoursewareListBean.SlideContentListBean slide = moduleBean.getSlideContentList().get(childPosition);
        ImageView thumbnail = holder.get(R.id.thumbnail_url);
        JzvdStd videoplayer = holder.get(R.id.videoplayer);
        // Height follows the slide's aspect ratio over the list width minus 30dp; 16:9 when the
        // slide has no size.
        float rate = slide.getWidth() > 0 ? slide.getHeight() * 1f / slide.getWidth() : 9f / 16f;
        int width = mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(mContext, 30);
        int height = (int) (width * rate);
        if (!CheckUtils.isEmpty(slide.getVideoList())) {
            thumbnail.setVisibility(View.GONE);
            videoplayer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = videoplayer.getLayoutParams();
            params.height = height;
            videoplayer.setLayoutParams(params);
            videoplayer.setUp(slide.getVideoList().get(0), "", 0);
            GlideUtils.loadRoundImage(mContext, slide.getThumbnailUrl(), videoplayer.posterImageView, 5);
        } else {
            videoplayer.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            params.height = height;
            thumbnail.setLayoutParams(params);
            GlideUtils.loadRoundImage(mContext, slide.getThumbnailUrl(), thumbnail, 5);
        }
        // In edit mode a mask over the slide takes the taps, so a video does not start while
        // ticking.
        holder.setVisible(R.id.ly_check, isEdit);
        holder.setImageResource(R.id.img_check, slide.isCheck() ? R.mipmap.course_details_first_check
                : R.mipmap.course_details_first_no_check);
        View lyCheck = holder.get(R.id.ly_check);
        lyCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide.setCheck(!slide.isCheck());
                // The module's select-all follows: set when every slide is ticked, else cleared.
                boolean allCheck = true;
                for (ModuleBean.CoursewareListBean.SlideContentListBean bean : moduleBean.getSlideContentList()) {
                    if (!bean.isCheck()) {
                        allCheck = false;
                        break;
                    }
                }
                int group = mGroups.indexOf(moduleBean);
                if (group != -1) {
                    if (allCheck != moduleBean.isAllCheck()) {
                        moduleBean.setAllCheck(allCheck);
                        notifyGroupChanged(group);
                    } else {
                        notifyChildChanged(group, moduleBean.getSlideContentList().indexOf(slide));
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
}
