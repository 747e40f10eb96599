package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the module list: open a module to pick its slides. Tapping
 * R.id.moudle_list_guide is reported to the caller, which dismisses the guide.
 */
public class ModleListDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_modle_list;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.moudle_list_guide).setOnClickListener(v -> submit(R.id.moudle_list_guide, null));
    }
}
