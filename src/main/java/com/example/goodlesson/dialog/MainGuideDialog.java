package com.example.goodlesson.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.example.goodlesson.R;

/**
 * First-run guide of the home screen. The hint is drawn y pixels from the top, just below the
 * "build course" card. cancelable says whether the guide can be cancelled with the back key. The
 * caller does not dismiss it, so a tap on R.id.tv_next dismisses the guide before it is reported.
 */
public class MainGuideDialog extends BaseDialogFragment {

    private static final String KEY_Y = "y";
    private static final String KEY_CANCELABLE = "flag";

    public static MainGuideDialog newInstance(int y, boolean cancelable) {
        MainGuideDialog dialog = new MainGuideDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_Y, y);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(getArguments() != null && getArguments().getBoolean(KEY_CANCELABLE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_main_guide;
    }

    @Override
    protected void initView(View view) {
        int y = getArguments() != null ? getArguments().getInt(KEY_Y) : 0;
        View content = view.findViewById(R.id.ly_guide_content);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = Math.max(y, 0);
        content.setLayoutParams(params);
        view.findViewById(R.id.tv_next).setOnClickListener(v -> {
            dismiss();
            submit(R.id.tv_next, null);
        });
    }
}
