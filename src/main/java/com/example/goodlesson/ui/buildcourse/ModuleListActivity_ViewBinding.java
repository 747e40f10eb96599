/*
 * Connects ModuleListActivity to its layout: the constructor looks up eight views by id, stores
 * them in the activity's fields and sends clicks on four of them to onViewClicked. unbind reverses
 * this by nulling the fields and removing the listeners; a second unbind throws because target is
 * cleared on the first.
 */
package com.example.goodlesson.ui.buildcourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.goodlesson.R;

public class ModuleListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the guard against unbinding twice.
     */
    private ModuleListActivity target;

    /**
     * The four clickable views are kept so unbind can detach their listeners.
     */
    private View imBackView;
    private View imBuildCourseAddView;
    private View tvBrowseView;
    private View tvReferenceView;

    @UiThread
    public ModuleListActivity_ViewBinding(ModuleListActivity target) {
        // Uses the window's decor view as the root for all lookups, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleListActivity_ViewBinding(final ModuleListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is missing, and castView
        // checks the view's type before assigning it.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession before
        // passing the click on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handlers are looked up and type-checked in one call.
        target.textTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'textTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.im_build_course_add, "field 'imBuildCourseAdd' and method 'onViewClicked'");
        target.imBuildCourseAdd = Utils.castView(view, R.id.im_build_course_add, "field 'imBuildCourseAdd'", ImageView.class);
        imBuildCourseAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.chooseProjectTop = Utils.findRequiredViewAsType(source, R.id.choose_project_top, "field 'chooseProjectTop'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_browse, "field 'tvBrowse' and method 'onViewClicked'");
        target.tvBrowse = Utils.castView(view, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
        tvBrowseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reference, "field 'tvReference' and method 'onViewClicked'");
        target.tvReference = Utils.castView(view, R.id.tv_reference, "field 'tvReference'", TextView.class);
        tvReferenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleListActivity target = this.target;
        // Unbinding twice is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imBack = null;
        target.textTitleName = null;
        target.imBuildCourseAdd = null;
        target.chooseProjectTop = null;
        target.recyclerView = null;
        target.tvBrowse = null;
        target.tvName = null;
        target.tvReference = null;

        // Removing the listeners stops the views from keeping references to the activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        imBuildCourseAddView.setOnClickListener(null);
        imBuildCourseAddView = null;
        tvBrowseView.setOnClickListener(null);
        tvBrowseView = null;
        tvReferenceView.setOnClickListener(null);
        tvReferenceView = null;
    }
}
