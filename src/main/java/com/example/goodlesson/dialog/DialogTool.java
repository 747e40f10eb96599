package com.example.goodlesson.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.example.goodlesson.R;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

/**
 * Shows the app's dialogs. The guide overlays are returned so the caller can dismiss them; the
 * others hand their view to an OnBuildListener (the caller wires the clicks and keeps the IDialog)
 * or take the confirm action as an IDialog.OnClickListener (the caller dismisses).
 */
public class DialogTool {

    private static DialogTool instance;

    private DialogTool() {
    }

    public static synchronized DialogTool getInstance() {
        if (instance == null) {
            instance = new DialogTool();
        }
        return instance;
    }

    private <D extends BaseDialogFragment> D show(D dialog, FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        dialog.setOnSubmitClickListener(listener);
        dialog.show(manager, dialog.getClass().getName());
        return dialog;
    }

    public BuildDirectoryFirstDialog showBuildFirstDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new BuildDirectoryFirstDialog(), manager, listener);
    }

    public BuildDirectorySecondDialog showBuildSecondDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new BuildDirectorySecondDialog(), manager, listener);
    }

    public BuildDirectoryThirdDialog showBuildDirectoryThirdDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new BuildDirectoryThirdDialog(), manager, listener);
    }

    public ModleListDialog showModleListDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new ModleListDialog(), manager, listener);
    }

    public ModlePreviewDialog showModlePreviewDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new ModlePreviewDialog(), manager, listener);
    }

    public ModleDetailDialog showModleDetailDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new ModleDetailDialog(), manager, listener);
    }

    public ModlePreviewSaveDialog showCoursewareSaveDialog(FragmentManager manager, BaseDialogFragment.DialogSubmitListener listener) {
        return show(new ModlePreviewSaveDialog(), manager, listener);
    }

    /**
     * y: distance in px from the top at which the hint is drawn. cancelable: whether the back key
     * may cancel the guide.
     */
    public MainGuideDialog showBuildCourseGuideDialog(FragmentManager manager, int y, BaseDialogFragment.DialogSubmitListener listener, boolean cancelable) {
        return show(MainGuideDialog.newInstance(y, cancelable), manager, listener);
    }

    /**
     * Regenerate / continue / cancel choice (tv_again, tv_continue, tv_cancel).
     */
    public void showAgainDialog(Activity activity, IDialog.OnBuildListener listener) {
        new SYDialog.Builder(activity)
                .setDialogView(R.layout.dialog_again)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setCancelableOutSide(true)
                .setBuildChildListener(listener)
                .show();
    }

    /**
     * Shown when a courseware has been created: view history (tv_history_course) or go on
     * (tv_continue_finish).
     */
    public void showCourseFinishDialog(Activity activity, IDialog.OnBuildListener listener) {
        new SYDialog.Builder(activity)
                .setDialogView(R.layout.dialog_course_finish)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.5f)
                .setCancelableOutSide(false)
                .setBuildChildListener(listener)
                .show();
    }

    /**
     * Bottom action sheet of a history courseware: tv_name, tv_share, tv_chage_name, tv_delete,
     * tv_cancel.
     */
    public void showHistoryPrepareDialog(Activity activity, IDialog.OnBuildListener listener) {
        new SYDialog.Builder(activity)
                .setDialogView(R.layout.dialog_history_prepare)
                .setScreenWidthP(1f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.5f)
                .setCancelableOutSide(true)
                .setBuildChildListener(listener)
                .show();
    }

    /**
     * Delete confirmation: the positive button runs onConfirm, the negative one dismisses.
     */
    public void showdeleteDialog(Context context, String content, IDialog.OnClickListener onConfirm) {
        new SYDialog.Builder(context)
                .setDialogView(R.layout.lib_ui_layout_dialog_default)
                .setTitle(context.getString(R.string.warm_prompt))
                .setContent(content)
                .setScreenWidthP(0.8f)
                .setPositiveButton(context.getString(R.string.determine), onConfirm)
                .setNegativeButton(context.getString(R.string.cancel), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shows the number before calling it: the positive button runs onCall, the negative one
     * dismisses.
     */
    public void showCallDialog(Activity activity, String phone, IDialog.OnClickListener onCall) {
        new SYDialog.Builder(activity)
                .setDialogView(R.layout.lib_ui_layout_dialog_default)
                .setTitle("拨打电话")
                .setContent(phone)
                .setScreenWidthP(0.8f)
                .setPositiveButton("呼叫", onCall)
                .setNegativeButton(activity.getString(R.string.cancel), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
