/*
 * Shows the teacher's profile screen. initData fills in the name, school and WeChat label from
 * SPUtils preferences and sizes the header to its background image. onViewClicked sends every tap
 * to another screen, a dialog or the WeChat flow. For binding, WeChat() gets authorization through
 * ShareSDK and passes the parsed result to bindWxOauth, which posts it to the server and records
 * the bound flag and nickname. PersonalInfoActivity later shows that nickname. Logging out clears
 * every preference and opens LoginActivity.
 */
package com.example.goodlesson.ui.use;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.http.URL;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.parser.ResponseParser;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.ui.login.bean.OauthLogin;
import com.example.goodlesson.ui.use.present.PersonalCenterPager;
import com.example.goodlesson.utils.CheckUtils;
import com.example.goodlesson.utils.DisplayUtil;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.ParamsUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.example.goodlesson.utils.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.ninetripods.sydialoglib.manager.ScreenUtil;

import java.util.HashMap;

import rxhttp.wrapper.utils.GsonUtil;

public class PersonalCenterActivity extends XActivity<PersonalCenterPager> {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.text_title_name)
    TextView textTitleName;
    @BindView(R.id.choose_project_top)
    RelativeLayout chooseProjectTop;
    @BindView(R.id.tv_personal_info)
    TextView tvPersonalInfo;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_chane_pass)
    TextView tvChanePass;
    @BindView(R.id.tv_quit)
    TextView tvQuit;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.relative_layout)
    LinearLayout relativeLayout;
    @BindView(R.id.tv_wx_state)
    TextView tvWxState;
    @BindView(R.id.ly_bing)
    LinearLayout lyBing;
    @BindView(R.id.bottom_ly)
    LinearLayout bottomLy;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The label is chosen from CheckUtils.isBingWx only when the screen starts. Later binds
        // and unbinds set it directly in bindWxOauth and unbindWxOauth.
        tvWxState.setText(CheckUtils.isBingWx() ? "解绑" : "未绑定");

        // Each value is cast to String and defaults to an empty string when the key was never
        // stored. The school is read under "school_namee", the same key PersonalInfoActivity
        // reads.
        String teacherName = (String) SPUtils.get("teacher_name", "");
        String phone = (String) SPUtils.get("phone", "");
        String schoolName = (String) SPUtils.get("school_namee", "");

        // An empty school name hides the row, and nothing in this method shows it again.
        if (CheckUtils.isEmpty(schoolName)) {
            tvSchoolName.setVisibility(View.GONE);
        }
        tvSchoolName.setText(schoolName);
        // Falls back to the phone when no teacher name is stored. For example, teacher_name "" and
        // phone "123" shows "123".
        tvName.setText(CheckUtils.isEmpty(teacherName) ? phone : teacherName);

        Drawable draw = relativeLayout.getResources().getDrawable(R.mipmap.personal_center_bg);
        int ivWidth = draw.getIntrinsicWidth();
        // Multiplying by 1.0f forces float division. A 750x420 image gives 0.56, whereas int
        // division 420/750 would give 0 and collapse the header.
        float ratio = draw.getIntrinsicHeight() * 1.0f / ivWidth;
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // The header keeps the image's aspect ratio at full screen width. For example, a 1080 px
        // screen times 0.56 gives a height of 604.
        params.height = (int) (ScreenUtil.getScreenWidth(this) * ratio);
        relativeLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams bottomLy_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom panel starts 36 dp above the header's lower edge, so the two overlap. With a
        // height of 604 and dip2px(36) returning 108, the top margin is 496.
        bottomLy_lp.setMargins(0, params.height - DisplayUtil.dip2px(this, 36), 0, 0);

        bottomLy.setLayoutParams(bottomLy_lp);

    }

    @Override
    public PersonalCenterPager newP() {
        return new PersonalCenterPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reset() returns the bar settings to their defaults before init() applies them to this
        // window.
        ImmersionBar.with(this).reset().init();
        // Binding comes after super.onCreate because the generated binding searches the decor
        // view, which must already hold the layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_center;
    }
    /**
     * Each id listed here is wired to this one method by the generated binding. A new clickable
     * view therefore needs an id here and a case in the switch.
     */
    @OnClick({R.id.tv_chane_pass, R.id.tv_about, R.id.tv_tell, R.id.tv_quit, R.id.image_back, R.id.tv_personal_info,R.id.ly_bing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_personal_info:
                IntentUtil.startActivity(this, PersonalInfoActivity.class);

                break;
            case R.id.tv_chane_pass:
                IntentUtil.startActivity(this, ChangPassActivity.class);

                break;
            case R.id.ly_bing:
                // A bound account gets a confirm dialog first. An unbound one goes straight to
                // WeChat authorization.
                if (CheckUtils.isBingWx()) {
                    new SYDialog.Builder(this)
                            .setTitle("当前已经绑定微信")
                            .setDialogView(R.layout.lib_ui_layout_dialog_default)
                            .setAnimStyle(-1)
                            .setContent("是否解除绑定")
                            .setPositiveButton(getString(R.string.determine), new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    dialog.dismiss();
                                    // The unbind is handed to the presenter, not to this
                                    // activity's unbindWxOauth.
                                    getP().unbindWxOauth();
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), new IDialog.OnClickListener() {
                                @Override
                                public void onClick(IDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    WeChat();
                }
                break;
            case R.id.tv_about:
                IntentUtil.startActivity(this, AboutActivity.class);
                break;
            case R.id.tv_tell:
                IntentUtil.startActivity(this, ContactWeActivity.class);
                break;

            case R.id.tv_quit:
                new SYDialog.Builder(this)
                        .setTitle(getString(R.string.warm_prompt))
                        .setAnimStyle(-1)
                        .setContent(getString(R.string.quit_login))
                        .setDialogView(R.layout.lib_ui_layout_dialog_default)
                        .setPositiveButton(getString(R.string.determine), new IDialog.OnClickListener() {
                            @Override
                            public void onClick(IDialog dialog) {
                                // Wipes every stored preference, including the name, phone and
                                // WeChat keys that initData reads.
                                SPUtils.clear();
                                IntentUtil.startFlagActivity(PersonalCenterActivity.this, LoginActivity.class);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new IDialog.OnClickListener() {
                            @Override
                            public void onClick(IDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();

                break;
        }
    }

    public void WeChat() {
        // Sets up the platform and attaches the listener before showUser starts the request. Only
        // onComplete leads to a server call.
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.SSOSetting(false); //设置false表示使用SSO授权方式
        // Clears the stored account so that an earlier authorization is not reused for this bind.
        wx.removeAccount(true);
        wx.setPlatformActionListener(new PlatformActionListener() { // 设置授权事件回调
            // 授权成功的回调
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                //返回的信息存储在db
                String dbStr = platform.getDb().exportData();
                // The platform db is exported as JSON and parsed into OauthLogin, whose nickname
                // is saved when the bind succeeds.
                OauthLogin mOauthLogin = GsonUtil.fromJson(dbStr, OauthLogin.class);
                // Posts to the UI thread because the work that follows updates views and shows
                // toasts.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindWxOauth(mOauthLogin);
                    }
                });
            }

            // 授权失败的回调
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // 打印错误信息,print the error msg
                throwable.printStackTrace();
                // The failure path only prints the stack trace and shows a toast, so the label and
                // the stored state stay unchanged.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("微信，授权失败");
                    }
                });
            }

            // 授权取消的回调
            @Override
            public void onCancel(Platform platform, int action) {
                //取消
            }
        });
        // Passing null asks for the authorizing user's own profile. If the user cancels, nothing
        // happens, because onCancel is empty.
        wx.showUser(null);
    }

    /**
     * Changes only local state: it resets the flag and nickname keys and the label, with no
     * network call in this method.
     */
    public void unbindWxOauth() {
        SPUtils.put("bindWxOauth", false);
        SPUtils.put("vx_nickname", "");
        T.show("解绑成功");
        tvWxState.setText("未绑定");
    }

    /**
     * Sends the OAuth data to the bind endpoint and parses the reply as a String. Success stores
     * the flag and nickname and updates the label. The empty fail handler leaves everything
     * unchanged.
     */
    public void bindWxOauth(OauthLogin mOauthLogin) {
        postRequest(URL.getInstance().bindWxOauth, ParamsUtil.loginByWx("YOUR_WECHAT_APP_ID", mOauthLogin),
                new ResponseParser<>(String.class), new GetCallBack() {
            @Override
            public void succeed(Object data) {
                SPUtils.put("bindWxOauth", true);
                SPUtils.put("vx_nickname", mOauthLogin.getNickname());
                T.show("绑定成功");
                tvWxState.setText("已绑定");
            }

            @Override
            public void fail(ErrorInfo error) {
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThreadUtils.stopThread();
    }
}
