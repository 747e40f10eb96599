// Stand-in for the SYDialog library: the dialog handle passed to the listeners.
package com.ninetripods.sydialoglib;

import android.view.View;

public interface IDialog {

    void dismiss();

    interface OnClickListener {
        void onClick(IDialog dialog);
    }

    interface OnBuildListener {
        /**
         * Called once the dialog's view exists; view is its root, layoutRes the layout it came from.
         */
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }
}
