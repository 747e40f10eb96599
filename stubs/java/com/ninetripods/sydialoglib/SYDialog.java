// Stand-in for the SYDialog library: a DialogFragment built by SYDialog.Builder; one on screen at a time.
package com.ninetripods.sydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.goodlesson.R;
import com.ninetripods.sydialoglib.manager.ScreenUtil;

public class SYDialog extends DialogFragment implements IDialog {

    private static final String FTag = "dialogTag";

    private Builder mBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mBuilder.layoutRes, container, false);
    }

    /**
     * Fills dialog_title, dialog_content, btn_ok and btn_cancel when the layout has them, then
     * hands the root to the build listener. Buttons do not dismiss by themselves.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.dialog_title);
        if (title != null) {
            if (TextUtils.isEmpty(mBuilder.title)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(mBuilder.title, Html.FROM_HTML_MODE_LEGACY));
            }
        }
        TextView content = view.findViewById(R.id.dialog_content);
        if (content != null && !TextUtils.isEmpty(mBuilder.content)) {
            content.setText(mBuilder.content);
        }
        bindButton(view.findViewById(R.id.btn_ok), mBuilder.positiveText, mBuilder.positiveListener);
        bindButton(view.findViewById(R.id.btn_cancel), mBuilder.negativeText, mBuilder.negativeListener);
        if (mBuilder.buildListener != null) {
            mBuilder.buildListener.onBuildChildView(this, view, mBuilder.layoutRes);
        }
    }

    private void bindButton(Button button, String text, final IDialog.OnClickListener listener) {
        if (button == null) {
            return;
        }
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SYDialog.this);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mBuilder.width > 0 ? mBuilder.width : WindowManager.LayoutParams.WRAP_CONTENT;
        // Height is always WRAP_CONTENT in this stub, while the library's SYDialog.Builder also
        // accepts a height through setHeight and setScreenHeightP. Those setters are absent here,
        // so no caller can size a dialog vertically.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = mBuilder.gravity;
        params.dimAmount = mBuilder.dimAmount;
        if (mBuilder.animRes > 0) {
            params.windowAnimations = mBuilder.animRes;
        }
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(mBuilder.cancelableOutSide);
        // The back key closes the dialog only when cancelable.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && !mBuilder.cancelable;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBuilder != null && mBuilder.dismissListener != null) {
            mBuilder.dismissListener.onDismiss(this);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int width;
        private float dimAmount = 0.4f;
        private int gravity = Gravity.CENTER;
        private boolean cancelableOutSide = true;
        private boolean cancelable;
        private int animRes;
        private String title;
        private String content;
        private String positiveText;
        private String negativeText;
        private IDialog.OnClickListener positiveListener;
        private IDialog.OnClickListener negativeListener;
        private IDialog.OnBuildListener buildListener;
        private IDialog.OnDismissListener dismissListener;

        public Builder(Context context) {
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("Context must be an Activity");
            }
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDialogView(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Window animation style; values <= 0 leave the default.
         */
        public Builder setAnimStyle(int animRes) {
            this.animRes = animRes;
            return this;
        }

        /**
         * Whether the back key closes the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setOnDismissListener(IDialog.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setBuildChildListener(IDialog.OnBuildListener listener) {
            this.buildListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, IDialog.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, IDialog.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Width as a fraction of the screen width.
         */
        public Builder setScreenWidthP(float percentage) {
            this.width = (int) (ScreenUtil.getScreenWidth((Activity) context) * percentage);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Dim amount (0..1) behind the dialog.
         */
        public Builder setWindowBackgroundP(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * Replaces any SYDialog on screen. Does nothing while the activity is finishing or destroyed.
         */
        public SYDialog show() {
            if (layoutRes <= 0) {
                // No layout given: the library's default layout, 85% wide, not cancelable.
                layoutRes = R.layout.lib_ui_layout_dialog_default;
                width = (int) (ScreenUtil.getScreenWidth((Activity) context) * 0.85f);
                cancelable = false;
                cancelableOutSide = false;
                gravity = Gravity.CENTER;
                dimAmount = 0.5f;
            }
            SYDialog dialog = new SYDialog();
            dialog.mBuilder = this;
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return dialog;
            }
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment previous = manager.findFragmentByTag(FTag);
            if (previous != null) {
                ft.remove(previous);
            }
            ft.add(dialog, FTag);
            ft.commitAllowingStateLoss();
            return dialog;
        }
    }
}
