/*
 * Shows HistoryMorebean records as cards in a load-more list, each with subject, grade, volume and
 * publisher text. The card height is taken from the shape of a background image, and in edit mode
 * a delete icon appears on every card except the one for the bookId given to the constructor.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.bean.HistoryMorebean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.ninetripods.sydialoglib.manager.ScreenUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public  class BookListAdapter extends BaseQuickAdapter<HistoryMorebean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set by setIsEdit; the setter does not refresh the list, so the change shows only as rows are
     * bound again.
     */
    private boolean isEdit;
    private String  bookId;

    public BookListAdapter(@Nullable List<HistoryMorebean.RecordsBean> data, String bookId) {
        super(R.layout.item_added_subject3, data);
        this.bookId=bookId;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryMorebean.RecordsBean item) {
        //条目高度按背景图宽高比计算
        Drawable drawable = helper.itemView.getResources().getDrawable(R.mipmap.add3);
        // The add3 image's height-to-width ratio scales the card, whose width is half of the
        // screen minus 28dp. For example, a 1080 px screen with 84 px of margin gives 498, and a
        // ratio of 0.6 then gives a height of about 298 px.
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        float rate = imageHeight * 1.0f / imageWidth;
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
         layoutParams.height = (int) ((ScreenUtil.getScreenWidth((Activity) getContext()) - DisplayUtil.dip2px(getContext(), 28)) / 2 * rate);
        helper.itemView.setLayoutParams(layoutParams);

        // The delete icon shows only in edit mode and only when this record's book id differs from
        // CheckUtils.isEmptyString(bookId), so that one book gets no delete icon.
        helper.setVisible(R.id.img_delete, isEdit && !item.getBookId().equals(CheckUtils.isEmptyString(bookId)));
        helper.setText(R.id.tv_subjectName, item.getSubjectName());
        helper.setText(R.id.tv_gradeName, item.getGradeName());
        helper.setText(R.id.tv_bookVolumeName, item.getBookVolumeName());
        helper.setText(R.id.tv_publisherName, item.getPublisherName());
    }

}
