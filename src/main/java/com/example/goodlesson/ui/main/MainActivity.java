/*
 * Home screen that sizes the four entry cards and the banner to the screen width, shows the date
 * and the teacher's name or phone, and opens other screens from the cards. On first use it runs
 * guides in order: a set-password dialog if no password is stored, then a build-course guide, and
 * later, on a resume once courses exist, a history-course pointer. The two guides clear their
 * UserGuideStorage flags so each appears once. Each onResume asks the MainPager presenter for the
 * courseware count, which fillCoursewareCount stores and displays. The phone card requests
 * CALL_PHONE through PermissionGen, which calls the annotated success or fail method with the
 * result.
 */
package com.example.goodlesson.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.goodlesson.R;
import com.example.goodlesson.constant.UserGuideStorage;
import com.example.goodlesson.dialog.BaseDialogFragment;
import com.example.goodlesson.dialog.ChagePassDialog;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.dialog.MainGuideDialog;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.popWindowHelp.PopWindowHelp;
import com.example.goodlesson.ui.buildcourse.BuildNewDirectoryActivity;
import com.example.goodlesson.ui.buildcourse.SearchActivity;
import com.example.goodlesson.ui.home.HistoryPrepareActivity;
import com.example.goodlesson.ui.home.LookPdfActivity;
import com.example.goodlesson.ui.main.bean.CoursewareCount;
import com.example.goodlesson.ui.main.present.MainPager;
import com.example.goodlesson.ui.use.PersonalCenterActivity;
import com.example.goodlesson.ui.use.PersonalInfoActivity;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ninetripods.sydialoglib.IDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends XActivity<MainPager> {


    @BindView(R.id.ly_beike1)
    LinearLayout lyBeike1;
    @BindView(R.id.tv_left_finger)
    TextView tvLeftFinger;
    @BindView(R.id.tv_history2)
    TextView tvHistory2;
    @BindView(R.id.tv_history3)
    TextView tvHistory3;
    @BindView(R.id.tv_right_finger)
    TextView tvRightFinger;
    @BindView(R.id.tv_build_2)
    TextView tvBuild2;
    @BindView(R.id.tv_build_3)
    TextView tvBuild3;
    @BindView(R.id.tv_service2)
    TextView tvService2;
    @BindView(R.id.tv_service3)
    TextView tvService3;
    @BindView(R.id.tv_personal2)
    TextView tvPersonal2;
    @BindView(R.id.tv_personal3)
    TextView tvPersonal3;
    @BindView(R.id.card_view)
    RelativeLayout cardView;
    @BindView(R.id.card_view1)
    RelativeLayout cardView1;
    @BindView(R.id.card_view2)
    RelativeLayout cardView2;
    @BindView(R.id.card_view3)
    RelativeLayout cardView3;
    @BindView(R.id.banner_guide_content)
    BGABanner mContentBanner;
    @BindView(R.id.ly_personal_infor)
    LinearLayout lyPersonalInfor;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Top of lyBeike1 within its parent, read after layout in showBuildCourseGuideDialog.
     */
    private int top;
    /**
     * Read once in initData, so later changes to the stored flag are not seen by this field.
     */
    private boolean isMainFirstBuildCourse;
    /**
     * Last count passed to fillCoursewareCount; it stays null until one arrives, which keeps
     * onResume from showing the history guide.
     */
    private CoursewareCount mCoursewareCount;
    @BindView(R.id.container)
    NestedScrollView container;
    private MainGuideDialog mHistoryFragment;
    MainGuideDialog mMainGuideFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {

    }

    /**
     * Card height in pixels set in initData; it is also added to top to give the build-course
     * guide dialog its offset.
     */
    int imgheight = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        String[] picValues = getResources().getStringArray(R.array.main_key);
        View[] views = {cardView, cardView1, cardView2, cardView3};
        List<String> mainString = Arrays.asList(picValues);
        // The main_good1 image supplies the aspect ratio that every card copies.
        Drawable imageDrawable = getResources().getDrawable(R.mipmap.main_good1);
        int width = imageDrawable.getIntrinsicWidth();
        int height = imageDrawable.getIntrinsicHeight();
        // Height-to-width ratio; the 1.0f forces float division, so 300 by 400 gives 0.75 instead
        // of 0.
        float whBi = height * 1.0f / width;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Half of the window width left after 60dp of margins, scaled by the ratio. For a
            // 1080px window where 60dp is 180px: (1080 - 180) / 2 = 450, times 0.75 gives 337. The
            // result does not depend on i, so every card gets the same height.
            imgheight = (int) ((DisplayUtil.getWindowWidth(this) - DisplayUtil.dip2px(this, 60)) / 2 * whBi);
            layoutParams.height = imgheight;
            view.setLayoutParams(layoutParams);
        }

        int windowWidth = DisplayUtil.getWindowWidth(this);
        ViewGroup.LayoutParams layoutParams = mContentBanner.getLayoutParams();
        // The banner is as wide as the window and two thirds as tall, so a 1080px width gives a
        // height of 720px.
        int bannerHeight = (int) (windowWidth * (2 * 1.0f / 3));
        layoutParams.height = bannerHeight;
        layoutParams.width = windowWidth;
        mContentBanner.setLayoutParams(layoutParams);


        List<String> mData = new ArrayList<>();
        // One empty placeholder gives the banner a single page; the adapter ignores the model and
        // always shows the guai image.
        mData.add("");
        mContentBanner.setData(R.layout.item_banner, mData, null);
        // Any banner tap opens LookPdfActivity, whatever the position.
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                IntentUtil.startActivity(MainActivity.this, LookPdfActivity.class);

            }
        });
        mContentBanner.setAdapter(new BGABanner.Adapter<View, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, String model, int position) {
                ImageView imageView = itemView.findViewById(R.id.imageView);
                imageView.setImageResource(R.mipmap.guai);
            }
        });

        // Chinese year-month-day pattern followed by the full weekday name, formatted in the
        // default locale.
        String format = new SimpleDateFormat("yyyy年MM月dd日 EEEE").format(new Date());
        tvTime.setText(format);
        String teacherName = (String) SPUtils.get("teacher_name", "");
        String mobile = (String) SPUtils.get("phone", "");
        // Falls back to the stored phone number when no teacher name is saved.
        tvName.setText(!CheckUtils.isEmpty(teacherName) ? teacherName : mobile);
        isMainFirstBuildCourse = UserGuideStorage.getInstance().isMainFirstBuildCourse();
        // Without a password, the build-course guide waits for the password dialog's submit, and
        // even then it shows only if hasPassword is now true; otherwise it is checked right away.
        // In both cases it needs a first install and an unread build-course flag.
        if (!CheckUtils.isHasPassword()) {
            ChagePassDialog chagePassDialog = ChagePassDialog.newInstance();
            chagePassDialog.setOnSubmitClickListener(new BaseDialogFragment.DialogSubmitListener() {
                @Override
                public void onSubmitClick(int btnId, Object object) {
                    if ((boolean) SPUtils.get("hasPassword", false)) {
                        if (CheckUtils.isFirstInstall()) {
                            if (isMainFirstBuildCourse) {
                                showBuildCourseGuideDialog();
                            }
                        }
                    }

                }
            });
            chagePassDialog.show(getSupportFragmentManager(), chagePassDialog.getClass().getName());
        } else {
            if (CheckUtils.isFirstInstall()) {
                if (isMainFirstBuildCourse) {
                    showBuildCourseGuideDialog();
                }
            }
        }
    }

    @Override
    public MainPager newP() {
        return new MainPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .reset()
                .init();
        ButterKnife.bind(this);
    }

    //跳转页面
    @OnClick({R.id.img_search, R.id.card_view, R.id.card_view1, R.id.card_view2, R.id.card_view3, R.id.ly_personal_infor})
    public void onViewClicked(View view) {
        // Each card opens its screen directly, except card_view2, which first needs the phone
        // permission.
        switch (view.getId()) {
            case R.id.img_search:
                IntentUtil.startActivity(this, SearchActivity.class);
                break;
            case R.id.ly_personal_infor:
                IntentUtil.startActivity(this, PersonalInfoActivity.class);
                break;
            case R.id.card_view:
                IntentUtil.startActivity(this, BuildNewDirectoryActivity.class);
                break;
            case R.id.card_view1:
                IntentUtil.startActivity(this, HistoryPrepareActivity.class);
                break;
            case R.id.card_view2:
                getPermission();
                break;
            case R.id.card_view3:
                IntentUtil.startActivity(this, PersonalCenterActivity.class);
                break;
        }
    }

    /**
     * 显示 创建新课程 引导
     */
    public void showBuildCourseGuideDialog() {
        // Posting to lyBeike1 defers the work until after layout, when getTop returns the laid-out
        // position rather than 0.
        lyBeike1.post(() -> {
            top = lyBeike1.getTop();
            ThreadUtils.runOnUiThread(() -> {
                // The flag is cleared as the dialog is about to show, so the guide is not repeated
                // on later launches.
                UserGuideStorage.getInstance().setMainFirstBuildCourse(false);
                DialogTool.getInstance().showBuildCourseGuideDialog(getSupportFragmentManager(), top + imgheight, new BaseDialogFragment.DialogSubmitListener() {
                    @Override
                    public void onSubmitClick(int btnId, Object object) {
                        // Only the next button continues the walkthrough, and the pointer popup is
                        // skipped if the activity is finishing.
                        if (btnId == R.id.tv_next) {
                            if (!isFinishing()) {
                                PopWindowHelp.getInstance().showBuildCourseGuidePop(MainActivity.this, tvLeftFinger);
                            }
                        }
                    }
                }, false);
            });
        });
    }

    /**
     * Request code that ties getPermission to the PermissionSuccess and PermissionFail handlers.
     */
    private static final int CALL_PHONE_CODE = 100;

    /**
     * 去打电话
     */
    @PermissionSuccess(requestCode = CALL_PHONE_CODE)
    public void doSomething() {
        // Runs only after CALL_PHONE is granted. The confirm button dismisses the dialog and
        // starts ACTION_CALL, which dials the tell_phone number directly instead of opening the
        // dialer.
        DialogTool.getInstance().showCallDialog(this, getResources().getString(R.string.tell_phone), new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + getResources().getString(R.string.tell_phone));
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the count from an earlier fillCoursewareCount call; on the first resume it is still
        // null, so the guide waits for a later resume, after the request below has refreshed the
        // count.
        if (mCoursewareCount != null) {//有课程的时候才显示课程引导
            if (mCoursewareCount.getTotal() != 0) {
                if(CheckUtils.isFirstInstall()){
                    showHistoryCourseDialog();
                }
            }
        }
        getP().coursewareCount();
    }

    public void fillCoursewareCount(CoursewareCount coursewareCount) {
        // Stored for the history-guide check in onResume.
        mCoursewareCount = coursewareCount;
        if(coursewareCount.getCreatingTotal()!=0){
            // Shows creating/total; for example, 2 still generating out of 5 gives 生成中2/5. The
            // text is cleared when nothing is generating.
            tvProgress.setText("生成中"+coursewareCount.getCreatingTotal()+"/"+coursewareCount.getTotal());
        }else{
            tvProgress.setText("");
        }
    }
    public void showHistoryCourseDialog() {
        if (!isFinishing()) {
            // The storage flag is cleared right after showing, so the pointer appears only once
            // across resumes.
            if (UserGuideStorage.getInstance().isMainFirstHistoryCourseFinger()) {
                //显示指示
                PopWindowHelp.getInstance().showHistoryCourseGuidePop(this, tvRightFinger);
                UserGuideStorage.getInstance().setMainFirstHistoryCourseFinger(false);
            }
        }

    }

    @PermissionFail(requestCode = CALL_PHONE_CODE)
    public void doFailSomething() {
        T.show("未获得拨打电话权限");
    }


    private void getPermission() {
        PermissionGen.with(this)
                .addRequestCode(CALL_PHONE_CODE)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen needs the raw result so it can call the method annotated for this request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
