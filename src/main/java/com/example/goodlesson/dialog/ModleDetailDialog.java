package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the module details screen: confirm the chosen slides. The caller does not
 * dismiss it, so a tap on R.id.tv_confirm dismisses the guide before it is reported.
 */
public class ModleDetailDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modle_detail;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            submit(R.id.tv_confirm, null);
        });
    }
}
