package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the preview screen: save the courseware. Tapping R.id.rl_save is reported
 * to the caller, which dismisses the guide.
 */
public class ModlePreviewSaveDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modle_preview_save;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.rl_save).setOnClickListener(v -> submit(R.id.rl_save, null));
    }
}
