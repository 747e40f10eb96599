package com.example.goodlesson.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Full-screen dialog whose layout draws its own dim or transparent background. Subclasses give
 * the layout and wire its views; a click is reported to the caller through DialogSubmitListener
 * with the clicked view's id.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface DialogSubmitListener {
        void onSubmitClick(int btnId, Object object);
    }

    protected DialogSubmitListener mListener;

    public void setOnSubmitClickListener(DialogSubmitListener listener) {
        this.mListener = listener;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * Reports a click; does nothing when no listener is set.
     */
    protected void submit(int btnId, Object object) {
        if (mListener != null) {
            mListener.onSubmitClick(btnId, object);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
