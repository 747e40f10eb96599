package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the build-course screen: take the pre-class test. Tapping R.id.rl_chapter
 * is reported to the caller, which dismisses the guide.
 */
public class BuildDirectoryThirdDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_build_directory_third;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.rl_chapter).setOnClickListener(v -> submit(R.id.rl_chapter, null));
    }
}
