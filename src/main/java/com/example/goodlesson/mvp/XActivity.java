/*
 * Base activity that sets up the screen, connects a presenter, and offers shared helpers for
 * network requests, a loading dialog and error display. onCreate runs in a fixed order: optional
 * immersive status bar, registration with ActivityManager, presenter creation and attachment,
 * layout inflation and ButterKnife binding, optional EventBus registration, then initData and
 * initListener. GET, POST and download helpers store their subscription in mDisposable, so
 * cancelling the loading dialog disposes the latest stored request. onDestroy undoes the setup: it
 * unregisters EventBus, detaches the presenter, removes the activity from ActivityManager and
 * destroys the view delegate.
 */
package com.example.goodlesson.mvp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.goodlesson.Interface.DownCallBack;
import com.example.goodlesson.Interface.GetCallBack;
import com.example.goodlesson.R;
import com.example.goodlesson.parser.ErrorInfo;
import com.example.goodlesson.ui.login.LoginActivity;
import com.example.goodlesson.utils.ActivityManager;
import com.example.goodlesson.utils.IntentUtil;
import com.example.goodlesson.utils.SPUtils;
import com.example.goodlesson.utils.T;
import com.gyf.immersionbar.ImmersionBar;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.Parser;

public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {
	/**
	 * Holds the most recently stored request. Each getRequest or postRequest overwrites it, and
	 * downRequest overwrites it only when showDialog is true.
	 */
	public Disposable mDisposable;
	private VDelegate vDelegate;
	public Activity mContext;
	private P p;
	/**
	 * Created lazily on the first showDialog call and reused after that.
	 */
	private LoadingDailog dialog;
	public boolean showErrorHide = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		if (isImmersionBarEnabled())
			initImmersionBar();
		ActivityManager.getAppManager().addActivity(this);
		// Called before setContentView so the presenter exists and is attached before initData
		// runs.
		getP();
		// A subclass that returns 0 or less gets no content view, and bindUI and bindEvent are
		// skipped.
		if (getLayoutId() > 0) {
			setContentView(getLayoutId());
			bindUI(null);
			bindEvent();
		}
		if (useEventBus())//如果要使用eventbus请将此方法返回true
			EventBus.getDefault().register(this);
		initData(savedInstanceState);
		initListener();
	}

	protected void initImmersionBar() {
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
	}

	/**
	 * 注意延时较高的网络请求，因为此处的点击隐藏加载后，点击发现有时候一直加载中，这时候请在外部使用disposable.dispose();将请求切断，防止隐藏后由于点击等操作又显示展示弹框
	 */
	public LoadingDailog showDialog() {
		try {

			if (dialog == null) {
				dialog = new LoadingDailog.Builder(this)
						.setMessage("加载中...")
						.create();
				dialog.setCancelable(true);
				// Cancelling with back or an outside tap disposes whatever mDisposable points to
				// at that moment, which may not be the request that opened the dialog.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if(mDisposable != null && !mDisposable.isDisposed()){
							mDisposable.dispose();
						}
					}
				});
			}
			dialog.show();
		}catch (WindowManager.BadTokenException e){
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The fade transition is only applied to explicit intents that name a component.
		if(intent != null && intent.getComponent() != null) {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	public void dissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * 普通get请求
	 * @param url 网址
	 * @param parser 解析
	 * @param back 回调
	 */
	public void getRequest(String url, Parser<?> parser, GetCallBack back,boolean showDialog) {
		if(showDialog)showDialog();
		// RxLife.toMain delivers the result and the error on the main thread and ties the
		// subscription to this activity's lifecycle.
		mDisposable = RxHttp.get(url).asParser(parser).to(RxLife.toMain(this)).subscribe(result -> {
			if(showDialog)dissDialog();
			if(back != null)back.succeed(result);
		},(OnError) info -> {
			if(showDialog)dissDialog();
			if(back != null)back.fail(info);
			if (info.getErrorCode()!=5002)//基类显示错误信息
				showError(info);
		});
	}
	/**
	 * 普通post请求
	 * @param url 网址
	 * @param body body
	 * @param parser 解析器
	 * @param back 回调
	 */
	public void postRequest(String url, String body, Parser<?> parser, GetCallBack back,boolean showDialog) {
		if(showDialog)showDialog();
		mDisposable = RxHttp.postJson(url).addAll(body).asParser(parser).to(RxLife.toMain(this)).subscribe(result -> {
			if(showDialog)dissDialog();
			if(back != null)back.succeed(result);
		},(OnError) info -> {
			if(showDialog)dissDialog();
			if(back != null)back.fail(info);
			if (info.getErrorCode()!=5002)//基类显示错误信息
				showError(info);
		});
	}
	/**
	 * 文件下载
	 * @param url 网址
	 * @param path 地址
	 * @param back 回调
	 */
	public Disposable downRequest(String url, long lastModify, String path, DownCallBack back,boolean showDialog) {
		// Timeouts are in milliseconds: 1,000,000 ms is about 16.7 minutes, and 1,200,000 ms is 20
		// minutes. Progress is delivered on the main thread, and back must not be null.
		Disposable run = RxHttp.get(url).setAssemblyEnabled(false).connectTimeout(1000000)//下载大文件需要很长时间,连接超时
				.readTimeout(1200000)//读超时
				.writeTimeout(1000000).asDownload(path,AndroidSchedulers.mainThread(),progress -> back.progress(progress)).to(RxLife.to(this)).subscribe(result -> {
					if(showDialog)dissDialog();
					back.succeed(result);
				},info -> {
					if(showDialog)dissDialog();
					back.fail(info);
				});
		// Storing the subscription lets the loading dialog's cancel listener stop this download.
		if(showDialog) mDisposable = run;
		return run;
	}
	/**
	 * 错误处理
	 * @param info
	 */
	public void showError(ErrorInfo info){
		switch (info.getErrorCode()){
			case -1101:
			case -1100:
				// Codes -1100 and -1101 clear the stored preferences before the login-expired
				// dialog appears.
				SPUtils.clear();
				new SYDialog.Builder(this)
						.setTitle(getString(R.string.warm_prompt))
						.setDialogView(R.layout.layout_single_dialog_default)
						.setAnimStyle(-1)
						.setCancelable(false)
						.setContent("登录已经过期，请重新登录")
						.setOnDismissListener(new IDialog.OnDismissListener() {
							@Override
							public void onDismiss(IDialog dialog) {
								// The dialog cannot be cancelled, and both buttons only dismiss
								// it, so either choice ends up here and opens LoginActivity.
								IntentUtil.startFlagActivity(mContext, LoginActivity.class);
							}
						})
						.setPositiveButton(getString(R.string.determine), new IDialog.OnClickListener() {
							@Override
							public void onClick(IDialog dialog) {
								dialog.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.cancel), new IDialog.OnClickListener() {
							@Override
							public void onClick(IDialog dialog) {
								dialog.dismiss();
							}
						}).show();
				break;
			default:
				// Any other code is shown as a toast with the server's message.
				T.show(info.getErrorMsg());
				break;
		}
	}

	@Override
	public void bindUI(View rootView){
		ButterKnife.bind(this);
	}

	@Override
	public boolean useEventBus() {
		return false;
	}

	@Override
	public void bindEvent() {

	}

	@Override
	public int getOptionsMenuId() {
		return 0;
	}

	protected boolean isImmersionBarEnabled() {
		return false;
	}

	protected VDelegate getvDelegate() {
		if (vDelegate == null)
			vDelegate = VDelegateBase.create(mContext);
		return vDelegate;
	}

	@SuppressWarnings("unchecked")
	protected P getP() {
		if (p == null)
			p = newP();
		if (p != null && !p.hasV())
			p.attachV(this);
		return p;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Any failure while pausing the delegate is ignored so onPause always completes.
		try {
			getvDelegate().pause();
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (useEventBus())
			EventBus.getDefault().unregister(this);
		if (getP() != null)
			getP().detachV();
		ActivityManager.getAppManager().finishActivity(this);
		getvDelegate().destory();
		// Clearing both references means a later getP or getvDelegate call would build new
		// instances.
		p = null;
		vDelegate = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The default id of 0 skips inflation, so subclasses only get a menu by overriding
		// getOptionsMenuId.
		if (getOptionsMenuId() > 0)
			getMenuInflater().inflate(getOptionsMenuId(), menu);
		return super.onCreateOptionsMenu(menu);
	}
}
