/*
 * Contact screen: a tap on the phone text asks for the CALL_PHONE permission through PermissionGen
 * with request code 100. The system's answer reaches onRequestPermissionsResult, which hands it to
 * PermissionGen. PermissionGen then runs the method annotated @PermissionSuccess or
 * @PermissionFail for that same code. On success a dialog shows the number from
 * R.string.tell_phone, and confirming it dismisses the dialog and starts a direct call. On failure
 * a toast is shown.
 */
package com.example.goodlesson.ui.use;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.goodlesson.R;
import com.example.goodlesson.dialog.DialogTool;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.utils.T;
import com.ninetripods.sydialoglib.IDialog;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ContactWeActivity extends XActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    /**
     * Tapping this view starts the permission request, not the call itself.
     */
    @BindView(R.id.tv_tell)
    TextView tv_tell;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_we;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textTitleName.setText("联系我们");

    }

    @Override
    public void initListener() {

    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 电话申请弹窗
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Runs only after code 100 is granted. The number in the dialog and the number dialed come
        // from the same string resource, so they always match.
        DialogTool
                .getInstance()
                .showCallDialog(this, getResources().getString(R.string.tell_phone), new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // ACTION_CALL places the call without opening the dialer for confirmation,
                        // which is why CALL_PHONE must be granted before this runs.
                        intent.setAction(Intent.ACTION_CALL);
                        //用intent启动拨打电话
                        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.tell_phone)));
                        startActivity(intent);
                    }
                });
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        T.show("未获得拨打电话权限");
    }

    private void getPermission() {
        // Code 100 must match both annotations above, or neither callback is found for this
        // request.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding PermissionGen never learns the result, and neither annotated
        // method runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.tv_tell})
    public void onViewClicked(View view) {
        // Any id other than im_back and tv_tell is ignored.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_tell:
                getPermission();
                break;
        }
    }
}
