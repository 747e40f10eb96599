/*
 * Lists search-result coursewares by name in the item_search layout and colors two labels by what
 * content the course has. The AI teacher label uses content_font when the course's AI teacher
 * total is 0 and add_subject_glay otherwise. The plan label uses content_font when the plan word
 * URL is empty and add_subject_glay otherwise.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.utils.CheckUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchAdapter extends BaseQuickAdapter<HistoryCourseBean.CoursewareVoListBean,
        BaseViewHolder> {

    public SearchAdapter(@Nullable List<HistoryCourseBean.CoursewareVoListBean> data) {
        super(R.layout.item_search, data);
    }

    /**
     * BaseQuickAdapter calls convert for each row it binds, and both colors are reread from
     * resources on every call.
     */
    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, HistoryCourseBean.CoursewareVoListBean
            bean) {
        baseViewHolder.setText(R.id.tv_name, bean.getName());
        int blackColor = getContext().getResources().getColor(R.color.content_font);
        int grayColor = getContext().getResources().getColor(R.color.add_subject_glay);
        baseViewHolder.setTextColor(R.id.tv_aiTeacher_total, bean.getAiTeacherTotal() == 0 ? blackColor : grayColor);
        baseViewHolder.setTextColor(R.id.tv_planWord_url, CheckUtils.isEmpty(bean.getPlanWordUrl()) ? blackColor : grayColor);

    }
}
