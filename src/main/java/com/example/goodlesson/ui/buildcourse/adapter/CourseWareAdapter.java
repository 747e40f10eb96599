/*
 * Shows a course's modules as RecyclerView rows, each with its name, its courseware resource count
 * and the number of selected slides across all its courseware. The list is held by reference and
 * is both read and written: binding a row recomputes the module's selected flag and slide total
 * and writes them back. Unless setAddDataEnter(true) is called, one extra row follows the last
 * module; binding that row hides the module layout and shows tvBuild instead. Row taps go to the
 * listener set through setOnItemClickListener, together with the adapter position.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.AITeacherActivity;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.T;

import java.util.List;

public class CourseWareAdapter extends RecyclerView.Adapter<CourseWareAdapter.MyViewHolder> {

    Context mContext;
    LayoutInflater mInflater;
    List<ModuleBean> mDatas;
    OnItemClickListener mOnItemClickListener;
    /**
     * When true, getItemCount returns only the module count, which drops the trailing tvBuild row.
     */
    private boolean isddDataEnter;
    boolean mIsDelete = false;

    /**
     * Keeps the caller's list itself, so the caller's later changes appear after a notify call,
     * and the selection counts written in onBindViewHolder land in the caller's beans.
     */
    public CourseWareAdapter(Context context, List<ModuleBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setAddDataEnter(boolean addDataEnter) {
        isddDataEnter = addDataEnter;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_course_ware, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Returns the same list instance the adapter renders, including the selected flags and slide
     * totals written during binding.
     */
    public List<ModuleBean> getData() {
        return mDatas;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (mDatas.size() == 0) {
            holder.lyModule.setVisibility(View.GONE);
            holder.tvBuild.setVisibility(View.VISIBLE);
        }
        // Positions below the list size are module rows, and the extra position from getItemCount
        // falls to the else branch. For example, with 3 modules and isddDataEnter false,
        // getItemCount is 4 and position 3 shows tvBuild.
        if (position < mDatas.size()) {
            holder.lyModule.setVisibility(View.VISIBLE);
            holder.tvBuild.setVisibility(View.GONE);
            int num = 0;
            final ModuleBean bean = mDatas.get(position);
            // 5dp converted to pixels. The image gets top padding only when the module has AI
            // teacher content.
            int imgPadding = DisplayUtil.dip2px(mContext, 5);
            if (bean.getAiTeacherTotal() == 0) {
                holder.imgAiTeacherTotal.setPadding(imgPadding, 0, imgPadding, 0);
                holder.imgAiTeacherTotal.setImageResource(R.mipmap.ware_choose_new_no_al);
            } else {
                holder.imgAiTeacherTotal.setPadding(imgPadding, imgPadding, imgPadding, 0);
                holder.imgAiTeacherTotal.setImageResource(R.mipmap.ware_choose_new_al);
            }
            // The listener is attached on every bind, so a recycled row always acts on the module
            // at its current bound position.
            holder.imgAiTeacherTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check reads the bean captured at bind time. The intent is built from the
                    // list entry at that position when the click happens, with the model id
                    // converted by ParamsUtil.stringToList as moduleIds and type 3.
                    if (bean.getAiTeacherTotal() != 0) {
                        ModuleBean bean = mDatas.get(position);
                        IntentUtil.startActivity(mContext, AITeacherActivity.class, new Intent()
                                .putStringArrayListExtra("moduleIds", ParamsUtil.stringToList(bean.getModelId()))
                                .putExtra("type", 3));
                    } else {
                        T.show(R.string.no_resources);
                    }

                }
            });
            holder.tvModelName.setText(bean.getModuleName());
            holder.tvResourceTotal.setText("课件资源 x " + bean.getResourceTotal() + "套");
            // Counts selected slides over every courseware of the module. For example, two
            // coursewares with 2 and 1 selected slides give num 3; that becomes slideTotal, marks
            // the module selected, and shows 3 next to the check image.
            List<ModuleBean.CoursewareListBean> coursewareList = bean.getCoursewareList();
            for (ModuleBean.CoursewareListBean coursewareListBean : coursewareList) {
                List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList = coursewareListBean.getSlideContentList();
                for (ModuleBean.CoursewareListBean.SlideContentListBean slideBean : slideContentList) {
                    if (slideBean.isSelected()) {
                        num++;
                    }
                }
            }
            bean.setSelected(num != 0);
            bean.setSlideTotal(num);
            holder.imgRecommend.setImageResource(num != 0 ? R.mipmap.ware_choose_check : R.drawable.transparent);
            holder.tvOrderNum.setText(num + "");
        } else {
            holder.lyModule.setVisibility(View.GONE);
            holder.tvBuild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isddDataEnter false, the count is the list size plus 1, or 1 for a null or empty list,
     * so the tvBuild row is always present. With isddDataEnter true, the count is the bare size.
     */
    @Override
    public int getItemCount() {
        if (isddDataEnter) {
            return mDatas.size();
        } else {
            if (mDatas != null && mDatas.size() != 0) {
                return (mDatas.size() + 1);
            } else {
                return 1;
            }
        }
    }

    /**
     * ButterKnife binds the row views in the constructor. The click listeners are attached once
     * per holder, not per bind, so they ask for the adapter position when the click happens.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_aiTeacherTotal)
        ImageView imgAiTeacherTotal;
        @BindView(R.id.img_recommend)
        ImageView imgRecommend;
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_modelName)
        TextView tvModelName;
        @BindView(R.id.tv_resourceTotal)
        TextView tvResourceTotal;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;
        @BindView(R.id.tv_build)
        TextView tvBuild;
        @BindView(R.id.ly_module)
        View lyModule;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initListener(itemView);
        }

        private void initListener(View itemView) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing until a listener is set. getAdapterPosition returns
                    // NO_POSITION (-1) while the row is being removed.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);   //点击事件


        void onItemLongClick(View view, int position);   //长按事件
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setIsDelete(boolean flag) {
        this.mIsDelete = flag;
    }
}
