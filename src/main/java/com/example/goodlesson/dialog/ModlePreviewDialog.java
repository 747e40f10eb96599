package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the module list: preview the chosen slides. Tapping R.id.ly_save is
 * reported to the caller, which dismisses the guide.
 */
public class ModlePreviewDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modle_preview;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.ly_save).setOnClickListener(v -> submit(R.id.ly_save, null));
    }
}
