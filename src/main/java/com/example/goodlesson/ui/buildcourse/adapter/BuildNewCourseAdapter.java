package com.example.goodlesson.ui.buildcourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.home.bean.HistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The three step rows of the new-lesson screen (chapter, module, pre-class test). A finished step
 * shows its check icon, an unfinished one the grey icon; a row that cannot be tapped yet is greyed.
 */
public class BuildNewCourseAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    public BuildNewCourseAdapter(@Nullable List<HistoryBean> data) {
        super(R.layout.item_build_new_course, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setImageResource(R.id.img_icon, item.isFinish() ? item.getCheckImage() : item.getNoCheckImage());
        int color = getContext().getResources().getColor(item.isSureclick() ? R.color.subject_font : R.color.build_glay);
        helper.setTextColor(R.id.tv_title, color);
        helper.setTextColor(R.id.tv_content, item.isFinish() ? getContext().getResources().getColor(R.color.orange) : color);
        helper.itemView.setAlpha(item.isSureclick() ? 1f : 0.6f);
    }
}
