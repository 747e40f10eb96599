/*
 * Binds each catalogue item to one cell, choosing its display name and check flag by the item's
 * runtime type. Stage, grade and subject show a single name; a book version shows publisher and
 * volume on two lines. Checked cells get the yellow background and the login text colour, and all
 * other cells get the grey pair.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.bean.GradeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One grid cell per item of any level of the catalogue tree (stage, grade, subject or book
 * version). The text comes from the level's name fields; a checked item is drawn highlighted.
 */
public class AddedSubjectAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public AddedSubjectAdapter(@Nullable List<Object> data) {
        super(R.layout.item_added_subject, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        // An item of none of the four types falls through with these defaults and shows as an
        // empty, unchecked cell.
        String name = "";
        boolean check = false;
        if (item instanceof GradeBean) {
            name = ((GradeBean) item).getStageName();
            check = ((GradeBean) item).isCheck();
        } else if (item instanceof GradeBean.GradeListBean) {
            name = ((GradeBean.GradeListBean) item).getGradeName();
            check = ((GradeBean.GradeListBean) item).isCheck();
        } else if (item instanceof GradeBean.GradeListBean.SubjectListBean) {
            name = ((GradeBean.GradeListBean.SubjectListBean) item).getSubjectName();
            check = ((GradeBean.GradeListBean.SubjectListBean) item).isCheck();
        } else if (item instanceof GradeBean.GradeListBean.SubjectListBean.BookVersionListBean) {
            GradeBean.GradeListBean.SubjectListBean.BookVersionListBean version = (GradeBean.GradeListBean.SubjectListBean.BookVersionListBean) item;
            // Two lines, e.g. "人教版" over "三年级上册".
            name = version.getPublisherName() + "\n" + version.getBookVolumeName();
            check = version.isCheck();
        }
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(name);
        // Background and colour are set on both branches because cells are recycled; setting them
        // only when checked would leave a reused cell highlighted.
        tvName.setBackgroundResource(check ? R.drawable.login_yellow_button : R.drawable.course_ware_glay_button);
        tvName.setTextColor(getContext().getResources().getColor(check ? R.color.login_text : R.color.add_subject_glay));
    }
}
