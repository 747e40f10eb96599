/*
 * Binds paged history records into one of two row layouts, chosen once in the constructor by
 * whether a bookId is given. Without a bookId, each row shows a record's subject, grade, volume,
 * version, courseware total and creation time. With one, each row shows a courseware item's name
 * and creation time, plus icons and a progress circle set by its generate status. LoadMoreModule
 * adds the base library's load-more paging.
 */
package com.example.goodlesson.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.home.bean.HistoryBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.widget.CustomCircleProgressBar;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HistoryPrepareAdapter extends BaseQuickAdapter<HistoryBean.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction and must match the layout chosen there, because convert uses it to
     * decide which view ids exist in the row.
     */
    private String bookId;

    public HistoryPrepareAdapter(@Nullable List<HistoryBean.RecordsBean> data, String bookId) {
        // A non-empty bookId selects item_history_course; an empty one selects
        // item_history_prepare.
        super(!CheckUtils.isEmpty(bookId)? R.layout.item_history_course : R.layout.item_history_prepare, data);
        this.bookId = bookId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryBean.RecordsBean item) {
        // The same emptiness test as the constructor, so each branch only touches views in the
        // inflated layout.
        if (CheckUtils.isEmpty(bookId)) {
            helper.setText(R.id.tv_subjectName, item.getSubjectName());
            helper.setText(R.id.tv_gradeName, item.getGradeName());
            helper.setText(R.id.tv_bookVolumeName, item.getBookVolumeName());
            helper.setText(R.id.tv_bookVersion, item.getBookVersion());
            helper.setText(R.id.tv_coursewareTotal, "课件数量：" + item.getCoursewareTotal());
            helper.setText(R.id.tv_createTime, "创建时间：" + item.getCreateTime());
        }else {
            ImageView img = helper.getView(R.id.img);
            ImageView img_editor = helper.getView(R.id.im_editor);
            ImageView imAi = helper.getView(R.id.im_ai);
            TextView tvname = helper.getView(R.id.tv_name);
            TextView tvCreateTime = helper.getView(R.id.createTime);
            tvname.setText(item.getName());
            LinearLayout lyRoot = helper.getView(R.id.layout_content);
            ImageView imgAgain = helper.getView(R.id.img_again_create);
            CustomCircleProgressBar cpv = helper.getView(R.id.cpv);
            // Every view that the status switch changes is reset to its default first, because
            // rows are recycled and would otherwise keep the previous item's state.
            cpv.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            imgAgain.setVisibility(View.GONE);
            img_editor.setVisibility(View.VISIBLE);
            lyRoot.setAlpha(1f);
            tvCreateTime.setText("创建时间：" + item.getCreateTime());
            // INVISIBLE rather than GONE keeps the AI icon's space when the count is zero, so the
            // row layout does not shift.
            imAi.setVisibility(item.getAiTeacherTotal()==0? View.INVISIBLE : View.VISIBLE);
            tvCreateTime.setTextColor(getContext().getResources().getColor(R.color.build_glay));
            // Status 0 dims the row to 60% and swaps the image for the progress circle. Status 1
            // keeps the defaults. Status 2 turns the time text red with a failure message and
            // shows the regenerate icon in place of the edit and AI icons.
            switch (item.getGenerateStatus()) {
                case 0://生成中
                    lyRoot.setAlpha(0.6f);
                    img.setVisibility(View.GONE);
                    cpv.setProgress(item.getGenerateProgressValue());
                    cpv.setVisibility(View.VISIBLE);
                    tvCreateTime.setText("创建时间：" + item.getCreateTime());
                    break;
                case 1://成功
                    tvCreateTime.setText("创建时间：" + item.getCreateTime());
                    break;
                case 2://失败
                    tvCreateTime.setTextColor(getContext().getResources().getColor(R.color.reds));
                    tvCreateTime.setText("课件生成失败");
                    img_editor.setVisibility(View.GONE);
                    imAi.setVisibility(View.GONE);
                    imgAgain.setVisibility(View.VISIBLE);
                    break;
                default:
            }
            tvname.setText(item.getName());
        }
    }
}
