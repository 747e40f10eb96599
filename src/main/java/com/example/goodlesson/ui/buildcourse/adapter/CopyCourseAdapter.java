/*
 * Binds one row per ModuleBean in a plain list: the module name, a resource count label, a check
 * icon taken from isCheck and an icon chosen by whether getAiTeacherTotal is zero.
 */
package com.example.goodlesson.ui.buildcourse.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.bean.ModuleBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CopyCourseAdapter extends BaseQuickAdapter<ModuleBean, BaseViewHolder> {

    public CopyCourseAdapter(@Nullable List<ModuleBean> data) {
        super(R.layout.item_copy_course_ware, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ModuleBean item) {
        ImageView img_recommend = helper.getView(R.id.img_recommend);
        TextView tv_modelName = helper.getView(R.id.tv_modelName);
        TextView tv_resourceTotal = helper.getView(R.id.tv_resourceTotal);
        ImageView img_aiTeacherTotal = helper.getView(R.id.img_aiTeacherTotal);

        tv_modelName.setText(item.getModuleName());
        tv_resourceTotal.setText("课件资源 x " + item.getResourceTotal() + "套");
        // The check image follows isCheck; nothing in this adapter changes that flag, so a new
        // selection shows only after the bean is updated and the row is bound again.
        img_recommend.setImageResource(item.isCheck()? R.mipmap.course_details_first_check : R.mipmap.course_details_first_no_check );

        // A total of zero picks the no_al icon; any other value, negative included, picks the
        // other icon.
        if (item.getAiTeacherTotal()==0){
            img_aiTeacherTotal.setImageResource(R.mipmap.ware_choose_new_no_al);
        }else  {
            img_aiTeacherTotal.setImageResource(R.mipmap.ware_choose_new_al);
        }

    }
}
