/*
 * Shows three one-time guide popups, each anchored to a given view. Each popup plays a finger GIF
 * through Glide and has a tap area that first dismisses the popup, then opens a specific activity.
 * Outside touches are turned off, so the popup stays until that area is tapped. The history and
 * build-directory popups swallow IllegalStateException and BadTokenException when the window
 * cannot be shown. The subject popup has no such guard. One shared instance is reached through
 * getInstance.
 */
package com.example.goodlesson.popWindowHelp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.goodlesson.R;
import com.example.goodlesson.ui.buildcourse.AddedSubjectActivity;
import com.example.goodlesson.ui.buildcourse.BuildNewDirectoryActivity;
import com.example.goodlesson.ui.home.HistoryPrepareActivity;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.widget.popup.EasyPopup;
import com.example.zhouwei.library.CustomPopWindow;

/**
 * 弹框操作
 */

public class PopWindowHelp {

    /**
     * The private constructor forces access through getInstance.
     */
    private PopWindowHelp() {

    }

    /**
     * The JVM builds the holder class only on first access, so the instance is created lazily and
     * exactly once.
     */
    private static class SingletionInternalClassHolder{
        private static final PopWindowHelp instance = new PopWindowHelp();
    }

    public static PopWindowHelp getInstance(){
        return SingletionInternalClassHolder.instance;
    }

    //引导历史备课代码
    public void showHistoryCourseGuidePop(Context context, View view){
        try {
            final EasyPopup historyPop = EasyPopup.create()
                    .setContext(context)
                    .setContentView(R.layout.main_history_lesson_pop)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View contentView, EasyPopup basePopup) {
                            // initViews is called by EasyPopup with the inflated layout, so view
                            // lookups and listeners are set there rather than before apply.
                            ImageView imgFinger = contentView.findViewById(R.id.img_finger);
                            Glide.with(context)
                                    .asGif()
                                    .load(R.mipmap.left_finger)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(imgFinger);
                            View flLayout =contentView.findViewById(R.id.fl_layout);
                            flLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                   // The popup is dismissed before navigation so it does not stay
                                   // over the new activity's transition.
                                   basePopup.dismiss();
                                    IntentUtil.startActivity(context, HistoryPrepareActivity.class);
                                }
                            });


                        }
                    })
                    .setFocusAndOutsideEnable(false)
                    .apply();
            //相对view控件显示弹窗
            historyPop.showAtAnchorView(view, 2, 4);
        }catch (IllegalStateException | WindowManager.BadTokenException e){

        }
    }
    //添加目录代码
    public void showBuildCourseGuidePop(Context context, View view){
        try {
            // Inflating with a null parent means the layout's root params are not applied.
            // CustomPopWindow then sizes the view itself.
            View popupView = LayoutInflater.from(context).inflate(R.layout.main_lesson_pop, null);
            ImageView imgFinger = popupView.findViewById(R.id.img_finger);
            View flLayout =popupView.findViewById(R.id.fl_layout);
            Glide.with(context)
                    .asGif()
                    .load(R.mipmap.right_finger)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgFinger);
            // Creating and showing happen in one chain. The returned window is kept so the click
            // listener below can dismiss it. The offset is 5 px to the right of the anchor's
            // bottom-left corner.
            CustomPopWindow buildPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                    .setView(popupView)
                    .enableOutsideTouchableDissmiss(false)
                    .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    })
                    .create()
                    .showAsDropDown(view, 5, 0, Gravity.NO_GRAVITY);
            // The listener is attached after the window is shown. This works because the window
            // reuses the same popupView instance.
            flLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (buildPopWindow!=null)buildPopWindow.dissmiss();
                    IntentUtil.startActivity(context, BuildNewDirectoryActivity.class);
                }
            });
        }catch (IllegalStateException | WindowManager.BadTokenException e){

        }



    }

    //课目代码
    public void showSubjectGuidePop(Context context, View view){
        // Built like the history popup but with the right-hand finger GIF, and it opens
        // AddedSubjectActivity.
        final EasyPopup subjectPop = EasyPopup.create()
                .setContext(context)
                .setContentView(R.layout.build_directory_pop)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View contentView, EasyPopup basePopup) {
                        ImageView imgFinger = contentView.findViewById(R.id.img_finger);
                        Glide.with(context)
                                .asGif()
                                .load(R.mipmap.right_finger)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(imgFinger);
                        View flLayout =contentView.findViewById(R.id.fl_layout);
                        flLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                basePopup.dismiss();
                                IntentUtil.startActivity(context, AddedSubjectActivity.class);
                            }
                        });

                    }
                })
                .setFocusAndOutsideEnable(false)
                .apply();
        //相对view控件显示弹窗
        subjectPop.showAtAnchorView(view, 2, 0);
    }





}
