/*
 * Turns a list of HistoryCourseBean groups into a two-level list. Each group shows a header row
 * for a root chapter. While the group's expand flag is set, it also shows one child row for each
 * item in its courseware list, and no group has a footer. The expand state is stored on the beans
 * themselves: collapseGroup and expandGroup flip the flag and then send either a child
 * remove/insert notification or a full refresh, and getChildrenCount reads the same flag. Child
 * rows change their overlay by generate status and send clicks to web view screens, or back to the
 * hosting HistoryCoursewareActivity to delete, show more options or regenerate.
 */
package com.example.goodlesson.ui.home.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.example.goodlesson.Interface.OnCheckedChangeListener;
import com.example.goodlesson.R;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.ui.buildcourse.AITeacherActivity;
import com.example.goodlesson.ui.buildcourse.WebViewActivity;
import com.example.goodlesson.ui.buildcourse.WebViewLanActivity;
import com.example.goodlesson.ui.home.HistoryCoursewareActivity;
import com.example.goodlesson.ui.home.bean.HistoryCourseBean;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.LogUtil;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.widget.CustomCircleProgressBar;
import com.lihang.ShadowLayout;
import com.ninetripods.sydialoglib.IDialog;

import java.util.List;

public class HistoryCourseAdapter extends GroupedRecyclerViewAdapter {
    /**
     * The groups list is held by reference, so expand flags set here are written into the same
     * list object passed to the constructor or to setList.
     */
    List<HistoryCourseBean> mGroups;
    /**
     * Typed as the concrete activity rather than a plain Context because child-row clicks call its
     * deleteCourseware, showHistoryPrepareDialog and createCourseware methods.
     */
    HistoryCoursewareActivity context;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public HistoryCourseAdapter(HistoryCoursewareActivity context, List<HistoryCourseBean> mGroups) {
        super(context);
        this.context = context;
        this.mGroups = mGroups;
    }

    public void setList(List<HistoryCourseBean> mGroups) {
        // The expand flags already set on the new beans decide which groups show children after
        // the refresh.
        this.mGroups = mGroups;
        notifyDataChanged();
    }

    /**
     * 获取数据集合
     *
     * @return
     */
    public List<HistoryCourseBean> getData() {
        return mGroups;
    }

    /**
     * 折叠Group
     *
     * @param groupPosition 要折叠的Group的position
     */
    public void collapseGroup(int groupPosition) {
        // Defaults to a full refresh rather than a targeted child-removal notification.
        collapseGroup(groupPosition, false);
    }

    /**
     * 折叠Group
     *
     * @param groupPosition  要折叠的Group的position
     * @param notifyChildren 是否需要更新子项的View
     */
    public void collapseGroup(int groupPosition, boolean notifyChildren) {
        // getChildrenCount reads this flag, so it is cleared before notifying; any recount made
        // during the notification then sees 0 children.
        mGroups.get(groupPosition).setExpand(false);
        if (notifyChildren) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }


    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean notifyChildren) {
        // Set before notifying so that getChildrenCount already reports the courseware list size
        // when the inserted children are counted.
        mGroups.get(groupPosition).setExpand(true);
        if (notifyChildren) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }


    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, which lets the empty view show.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children whatever its list holds. For example, a group with
        // 3 courseware items reports 3 when expanded and 0 when collapsed, and a null courseware
        // list also gives 0.
        if (!isExpand(groupPosition))
            return 0;
        List<HistoryCourseBean.CoursewareVoListBean> list = mGroups.get(groupPosition).getCoursewareVoList();

        return list != null ? list.size() : 0;
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a chapter header, including groups with no courseware.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // No group has a footer, which is why getFooterLayout returns 0 and onBindFooterViewHolder
        // is empty.
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_history_course_lv0;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_history_course_lv1;
    }

    /********************************************************************/
    /*******************************logic********************************/
    /********************************************************************/
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        final HistoryCourseBean group = mGroups.get(groupPosition);
        TextView title = holder.get(R.id.unitName);
        TextView tvTeachingDesign = holder.get(R.id.tv_teaching_design);
        ProgressBar pbStudyProgress = holder.get(R.id.pb_studied_progress);

        holder.setText(R.id.unitName, group.getRootChapterName());
        title.getPaint().setFakeBoldText(true);
        // The prepared-count label reads, for example, "（已备课4）" for a list of 4 items; an empty
        // list gives an empty label.
        holder.setText(R.id.tv_coursewareTotal, CheckUtils.isEmpty(group.getCoursewareVoList()) ? "" : "（已备课" + group.getCoursewareVoList().size() + "）");


        ShadowLayout lay = holder.get(R.id.shadow_layout);
        ImageView ivIcon = holder.get(R.id.iv);

        // The teaching-design link is shown only when the group has a plan word URL.
        if (CheckUtils.isEmpty(group.getPlanWordUrl()))
            tvTeachingDesign.setVisibility(View.GONE);
        else
            tvTeachingDesign.setVisibility(View.VISIBLE);

        tvTeachingDesign.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvTeachingDesign.getPaint().setAntiAlias(true);//抗锯齿
        // The 8dp corner radius is converted to pixels for the shadow card.
        int r = DisplayUtil.dip2px(context, 8);
        // An expanded group that has items drops its bottom shadow and bottom corners, so the
        // header joins the child cards below it, and shows arrow_r. Collapsed or empty groups get
        // a card rounded on all four corners, with a bottom shadow and arrow_b.
        if (!CheckUtils.isEmpty(group.getCoursewareVoList())) {
            if (group.isExpand()) {
                lay.setShadowHiddenBottom(true);
                lay.setSpecialCorner(r, r, 0, 0);
                ivIcon.setImageResource(R.mipmap.course_details_arrow_r);
            } else {
                ivIcon.setImageResource(R.mipmap.course_details_arrow_b);
                lay.setSpecialCorner(r, r, r, r);
                lay.setShadowHiddenBottom(false);
            }
        } else {
            ivIcon.setImageResource(R.mipmap.course_details_arrow_b);
            lay.setSpecialCorner(r, r, r, r);
            lay.setShadowHiddenBottom(false);
        }

        tvTeachingDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is read again by position at click time. The URL is the office viewer
                // prefix, then the plan word URL, then "&Embed=1".
                HistoryCourseBean groupBean = mGroups.get(groupPosition);
                IntentUtil.startActivity(context, WebViewActivity.class, new Intent().putExtra("title", groupBean.getDocTitle()).putExtra("url", URL.getInstance().officeappsPPT + groupBean.getPlanWordUrl() + "&Embed=1"));
            }
        });
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // Inflated without attaching to the parent, using the context held by the base adapter.
        return LayoutInflater.from(mContext).inflate(R.layout.empty_view, parent, false);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        List<HistoryCourseBean.CoursewareVoListBean> historyResourceList = mGroups.get(groupPosition).getCoursewareVoList();
        // The item is taken by childPosition, which is below the list size because
        // getChildrenCount returns that size.
        HistoryCourseBean.CoursewareVoListBean historyResourceListBean = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
        View line = holder.get(R.id.line);
        TextView tvPlanUrl = holder.get(R.id.tv_planWord_url);
        ShadowLayout lay = holder.get(R.id.shadow_layout);
        TextView tvAiTeacherTotal = holder.get(R.id.tv_aiTeacher_total);
        TextView tvPPTImage = holder.get(R.id.tv_pptImages);
        CustomCircleProgressBar cpv = holder.get(R.id.cpv);
        LinearLayout lyLoading = holder.get(R.id.ly_center);
        ImageView imgAgainCreate = holder.get(R.id.img_again_create);
        LinearLayout lyFail = holder.get(R.id.ly_fail);
        TextView tvDelete = holder.get(R.id.tv_delete);
        RelativeLayout lyOther = holder.get(R.id.rl_other_state);

        holder.setText(R.id.tv_name, historyResourceListBean.getName());
        View imageMore = holder.get(R.id.img_more);
        View lyPPT = holder.get(R.id.ly_ppt);

        // Only the last child (index size - 1) gets rounded bottom corners and a bottom shadow,
        // closing the card the header opened. For example, with 3 items child 2 is rounded, while
        // children 0 and 1 are square with the bottom shadow hidden.
        if (!CheckUtils.isEmpty(historyResourceList) && ((historyResourceList.size() - 1) == childPosition)) {
            lay.setShadowHiddenBottom(false);
            int r = DisplayUtil.dip2px(context, 10);
            lay.setSpecialCorner(0, 0, r, r);
        } else {
            lay.setShadowHiddenBottom(true);
            lay.setSpecialCorner(0, 0, 0, 0);
        }
        // The divider line shows under every child except the last.
        if (!CheckUtils.isEmpty(historyResourceList) && (!((historyResourceList.size() - 1) == childPosition))) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // In a one-item group the only child is also the last, so its line stays hidden.
        if (childPosition == 0) {
            if (historyResourceList.size() == 1) {
                line.setVisibility(View.GONE);
            }
        }
        int color = context.getResources().getColor(R.color.content_font);
        int colorgrey = context.getResources().getColor(R.color.add_subject_glay);
        // A zero AI teacher count or an empty plan URL gets the content_font colour; a non-zero
        // count or a present URL gets the add_subject_glay colour.
        holder.setTextColor(R.id.tv_aiTeacher_total, historyResourceListBean.getAiTeacherTotal() == 0 ? color : colorgrey);
        holder.setTextColor(R.id.tv_planWord_url, CheckUtils.isEmpty(historyResourceListBean.getPlanWordUrl()) ? color : colorgrey);
        // Generate status drives the rl_other_state overlay. Status 0 shows it with the progress
        // circle, 1 hides it, and 2 shows it with the fail layout and delete button. Any other
        // value leaves these views as the recycled holder last had them.
        switch (historyResourceListBean.getGenerateStatus()) {
            case 0://生成中
                LogUtil.e("生成中=" + historyResourceListBean.getGenerateProgressValue());
                cpv.setProgress(historyResourceListBean.getGenerateProgressValue());
                lyOther.setVisibility(View.VISIBLE);
                lyLoading.setVisibility(View.VISIBLE);
                lyFail.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                break;
            case 1://成功
                lyOther.setVisibility(View.GONE);
                break;
            case 2://失败
                tvDelete.setVisibility(View.VISIBLE);
                lyFail.setVisibility(View.VISIBLE);
                lyLoading.setVisibility(View.GONE);
                lyOther.setVisibility(View.VISIBLE);
                break;
            default:
        }

        tvPlanUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by position at click time. A missing plan URL shows
                // a no-resources toast instead of opening the viewer.
                HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
                if (!CheckUtils.isEmpty(item.getPlanWordUrl()))
                    IntentUtil.startActivity(context, WebViewActivity.class, new Intent().putExtra("title", item.getDocTitle()).putExtra("url", URL.getInstance().officeappsPPT + item.getPlanWordUrl() + "&Embed=1"));
                else
                    T.show(R.string.no_resources);
            }
        });
        tvAiTeacherTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
                // With no AI teacher entries a toast is shown. Otherwise the item's courseware id
                // list is passed to the AI teacher screen with type 1.
                if (item.getAiTeacherTotal() == 0) {
                    T.show(R.string.no_resources);
                } else
                    IntentUtil.startActivity(context, AITeacherActivity.class, new Intent().putStringArrayListExtra("coursewareIds", item.getCoursewareIdList()).putExtra("type", 1));
            }
        });

        tvPPTImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the PPT label and the PPT area open the preview through goPPT, which does
                // nothing unless generation has succeeded.
                goPPT(historyResourceListBean, groupPosition, childPosition);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is confirmed in a dialog. On confirm the dialog is dismissed and the
                // activity deletes the item, which is looked up by position when the confirm
                // button is pressed.
                DialogTool.getInstance().showdeleteDialog(context,
                        "是否确定删除？", new IDialog.OnClickListener() {
                            @Override
                            public void onClick(IDialog iDialog) {
                                iDialog.dismiss();
                                HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
                                context.deleteCourseware(item.getId(), groupPosition, item, childPosition);
                            }
                        });
            }
        });
        lyPPT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPPT(historyResourceListBean, groupPosition, childPosition);
            }
        });
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
                // The more-options dialog belongs to the activity, which receives the item id, the
                // item and both positions.
                context.showHistoryPrepareDialog(item.getId(), groupPosition,item, childPosition);
            }
        });
        imgAgainCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
                // Regeneration is requested by the item's stage id, not by its courseware id.
                context.createCourseware(item.getStageId());
            }
        });
    }

    private void goPPT(HistoryCourseBean.CoursewareVoListBean historyResourceListBean, int groupPosition, int childPosition) {
        // Only status 1 (success) opens a preview, so items that are generating or have failed
        // ignore the click. The status is checked on the bean captured at bind time, while the id
        // comes from the item looked up by position.
        if (historyResourceListBean.getGenerateStatus() == 1) {//成功
            HistoryCourseBean.CoursewareVoListBean item = mGroups.get(groupPosition).getCoursewareVoList().get(childPosition);
            // The preview URL is the coursewarePreview prefix followed by the item id, and is
            // opened with the web view's bar hidden.
            String mUrl = URL.getInstance().coursewarePreview + item.getId();
            IntentUtil.startActivity(context, WebViewLanActivity.class, new Intent().putExtra("url", mUrl).putExtra("isHideBar", true));
        }
    }

    /**
     * 判断Group是否处于展开状态
     *
     * @param groupPosition Group的position
     * @return 当前Group处于展开状态时返回true，反之返回false
     */
    public boolean isExpand(int groupPosition) {
        // A position outside the list makes List.get throw IndexOutOfBoundsException.
        return mGroups.get(groupPosition).isExpand();//是否展开
    }
}
