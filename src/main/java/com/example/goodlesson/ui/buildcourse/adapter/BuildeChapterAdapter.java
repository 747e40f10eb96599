/*
 * Shows a chapter tree in which EchapterBean rows are top-level chapters and their ChildrenBean
 * rows are subchapters, and lets the user pick a single chapter that has modules. A top-level row
 * either expands like a folder or acts as a choice, depending on whether it has modules.
 * Subchapter rows are choices when they have modules and do nothing otherwise. A choice clears the
 * check flag on the nodes in the data, sets it on the picked node, refreshes the whole list and
 * passes the chapter id and name to the OnCheckedListener. The check flags live on the beans, so
 * each convert redraws the selection from them.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.bean.EchapterBean;
import com.example.goodlesson.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BuildeChapterAdapter extends BaseNodeAdapter {

    private OnCheckedListener mOnCheckListener;
    private List<EchapterBean.ChildrenBean> mChoseData=new ArrayList<>();
    private String copyBookId,copyChapterId;
    private  String bookId;

    public BuildeChapterAdapter(String copyBookId,String copyChapterId, String chapterId) {
        this.copyBookId=copyBookId;
        this.copyChapterId=copyChapterId;

        // Registers the providers whose view types 1 and 2 match the values returned by
        // getItemType.
        addNodeProvider(new BuildCourseFirstProvider());
        addNodeProvider(new BuildCourseSecondProvider());
    }

    /**
     * Type 1 is a top-level chapter and type 2 a subchapter; any other node returns -1, which
     * neither provider handles.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode baseNode = data.get(position);

        if (baseNode instanceof EchapterBean) {
            return 1;
        } else if (baseNode instanceof EchapterBean.ChildrenBean) {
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
            return R.layout.item_expandable_lv0;
        }

        /**
         * A chapter with modules shows the count label and check icon and hides the arrow. A
         * chapter without modules hides both and shows the arrow only if it has children. Because
         * arrow and check are never both visible here, onClick tells the two roles apart by
         * visibility.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
            EchapterBean entity = (EchapterBean) item;
            helper.setText(R.id.unitName, entity.getChapterName());
            ImageView iv = helper.getView(R.id.iv);
            if (entity.isExpanded()) {
                iv.setImageResource(R.mipmap.arrow_r);
            } else {
                iv.setImageResource(R.mipmap.arrow_b);
            }

            TextView tv_courseware_total = helper.getView(R.id.tv_courseware_total);
            ImageView check = helper.getView(R.id.check);

            if (entity.isHasModule()) {//是否有模块
                tv_courseware_total.setVisibility(View.VISIBLE);
                check.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);

                // A zero count leaves an empty label on a transparent background. A positive
                // count, for example 3, puts 3 into the label text and turns it orange on the
                // course background.
                if (entity.getCoursewareTotal() == 0) {
                    tv_courseware_total.setText("");
                    tv_courseware_total.setTextColor(getContext().getResources().getColor(R.color.login_text));
                    tv_courseware_total.setBackgroundResource(R.drawable.transparent);
                } else {
                    tv_courseware_total.setText("已备课" + entity.getCoursewareTotal() + "次");
                    tv_courseware_total.setTextColor(getContext().getResources().getColor(R.color.orange));
                    tv_courseware_total.setBackgroundResource(R.drawable.added_transparent_new_course);
                }
            } else {
                iv.setVisibility(CheckUtils.isEmpty(entity.getChildren()) ? View.GONE : View.VISIBLE);
                tv_courseware_total.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            }

            if (entity.isCheck()) {
                check.setImageResource(R.mipmap.added_subject_check);
            } else {
                check.setImageResource(R.mipmap.added_subject_no_check);
            }

        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
        }

        /**
         * Reads the row's role from what convert made visible. With modules, the check is visible
         * and the arrow gone, so only the selection branch runs. Without modules, the check is
         * gone and the arrow toggles expansion only when there are children, so a childless
         * chapter without modules does nothing.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            View check = view.findViewById(R.id.check);
            View iv = view.findViewById(R.id.iv);

            if (iv.getVisibility() == View.VISIBLE) {
                EchapterBean entity = (EchapterBean) data;
                if (entity.isExpanded()) {
                    getAdapter().collapse(position);
                } else {
                    getAdapter().expand(position);
                }
            }

            if (check.getVisibility() == View.VISIBLE) {
                EchapterBean entity = (EchapterBean) data;
                // Clears the check on every chapter and subchapter in the adapter's data, so only
                // the tapped chapter stays checked after the full refresh.
                List<BaseNode> rows = getData();
                for (int i = 0; i < rows.size(); i++) {
                    BaseNode item = rows.get(i);
                    if (item instanceof EchapterBean) {
                        EchapterBean bean = (EchapterBean) item;
                        bean.setCheck(false);
                    } else if (item instanceof EchapterBean.ChildrenBean) {
                        EchapterBean.ChildrenBean child = (EchapterBean.ChildrenBean) item;
                        child.setCheck(false);
                    }
                }

                entity.setCheck(true);
                getAdapter().notifyDataSetChanged();

                // Both sides of & are evaluated; the listener hears only about chapters with
                // modules.
                if (mOnCheckListener != null & entity.isHasModule()) {
                    mOnCheckListener.onCheckedChanged(entity.getChapterId(), entity.getChapterName());
                }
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
            return R.layout.item_build_course_second;
        }

        /**
         * A subchapter without modules is greyed out and loses its count label and check icon,
         * though the label text is still filled in below.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode item) {
            EchapterBean.ChildrenBean entity = (EchapterBean.ChildrenBean) item;

            TextView name = helper.getView(R.id.name);
            TextView tv_courseware_total = helper.getView(R.id.tv_courseware_total);
            ImageView check = helper.getView(R.id.check);

            name.setText(entity.getChapterName());
            if (entity.isHasModule()) {
                name.setTextColor(getContext().getResources().getColor(R.color.subject_font));
                tv_courseware_total.setVisibility(View.VISIBLE);
                check.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(getContext().getResources().getColor(R.color.build_glay));
                tv_courseware_total.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            }

            if (entity.getCoursewareTotal() == 0) {
                tv_courseware_total.setText("");
                tv_courseware_total.setTextColor(getContext().getResources().getColor(R.color.login_text));
                tv_courseware_total.setBackgroundResource(R.drawable.transparent);
            } else {
                tv_courseware_total.setText("已备课" + entity.getCoursewareTotal() + "次");
                tv_courseware_total.setTextColor(getContext().getResources().getColor(R.color.orange));
                tv_courseware_total.setBackgroundResource(R.drawable.added_transparent_new_course);
            }

            if (entity.isCheck()) {
                check.setImageResource(R.mipmap.added_subject_check);
            } else {
                check.setImageResource(R.mipmap.added_subject_no_check);
            }
        }

        /**
         * When the tapped subchapter has no modules, nothing is cleared or checked, yet the list
         * is still refreshed. Otherwise every top-level check is cleared and each subchapter is
         * checked only if its chapterId equals the tapped one's, so two subchapters sharing an id
         * would both end up checked.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            EchapterBean.ChildrenBean entity = (EchapterBean.ChildrenBean) data;
            List<BaseNode> rows = getData();

            EchapterBean.ChildrenBean checkedChild=null;
            for (int i = 0; i < rows.size(); i++) {
                BaseNode item = rows.get(i);
                if (item instanceof EchapterBean && entity.isHasModule()) {
                    EchapterBean bean = (EchapterBean) item;
                    bean.setCheck(false);
                } else if (item instanceof EchapterBean.ChildrenBean && entity.isHasModule()) {
                    EchapterBean.ChildrenBean child = (EchapterBean.ChildrenBean) item;
                    child.setCheck(false);
                    if (entity.getChapterId().equals(child.getChapterId())){
                        child.setCheck(true);
                        checkedChild=entity;
                    }
                }
            }

            getAdapter().notifyDataSetChanged();

            // When the tapped child has modules, it is itself in the data and matches its own id.
            // So checkedChild is set by this point.
            if (mOnCheckListener != null & entity.isHasModule()) {
                mOnCheckListener.onCheckedChanged(checkedChild.getChapterId(), checkedChild.getChapterName());
            }

        }
    }
}
