package com.example.goodlesson.dialog;

import android.view.View;

import com.example.goodlesson.R;

/**
 * First-run guide of the build-course screen: choose a chapter. Tapping R.id.rl_chapter is
 * reported to the caller, which dismisses the guide.
 */
public class BuildDirectoryFirstDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_build_directory_first;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.rl_chapter).setOnClickListener(v -> submit(R.id.rl_chapter, null));
    }
}
