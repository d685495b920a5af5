/*
 * Signs the user in with WeChat once they accept the agreement. The agreement checkbox can't be
 * clicked itself and only flips through its surrounding layout. The WeChat button checks that box
 * and that WeChat is installed, then opens a progress dialog and hands off to WxMain.login. The
 * code comes back as a WechatLoginEvent on EventBus, which is registered in onCreate and
 * unregistered in onDestroy, and bindWechat sends it with the cached user id. On success the user
 * is stored, a RefreshUserEvent is posted and the screen closes.
 */
package com.syvavel.tnwz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privetra.microtalk.utils.LogUtils;
import com.privetra.microtalk.utils.SystemUtils;
import com.privetra.microtalk.view.dialog.ProgressDialog;
import com.alibaba.fastjson.JSONObject;
import com.syvavel.tnwz.R;
import com.syvavel.tnwz.config.Config;
import com.syvavel.tnwz.database.DbManager;
import com.syvavel.tnwz.event.RefreshUserEvent;
import com.syvavel.tnwz.event.WechatLoginEvent;
import com.syvavel.tnwz.http.RetrofitManager;
import com.syvavel.tnwz.http.resp.BindWechatResp;
import com.syvavel.tnwz.http.service.UserService;
import com.syvavel.tnwz.utils.AppUtils;
import com.syvavel.tnwz.utils.ToastUtils;
import com.syvavel.tnwz.view.custom.CommonTitleView;
import com.syvavel.tnwz.wxapi.WxMain;
import com.mixiaoxiao.smoothcompoundbutton.SmoothCheckBox;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.titlebar)
    CommonTitleView mTitleBar;

    @BindView(R.id.wechat_layout)
    View mWechatLogin;
    @BindView(R.id.user_protocol)
    View mUserProtocol;
    private View mBack;
    @BindView(R.id.privacy_btn)
    View mPrivacyBtn;
    @BindView(R.id.tips2)
    TextView mAppName;
    @BindView(R.id.agree)
    SmoothCheckBox mAgree;
    @BindView(R.id.agree_layout)
    View mAgreeLayout;
    /**
     * Created in onCreate after the click listeners are set; the WeChat listener only reads it on
     * a click, by which time it exists.
     */
    ProgressDialog mDialog;
    private RecyclerView mListView;
    /**
     * Created on the main thread, so the runnables closeDialog posts run on the UI thread.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills the @BindView fields from the decor view, so it must follow setContentView and
        // come before any use of those fields below.
        ButterKnife.bind(this);


        mPrivacyBtn.setOnClickListener(view->{
            Intent intent = new Intent(LoginActivity.this,PrivacyActivity.class);
            startActivity(intent);
        });

        mUserProtocol.setOnClickListener(view->{
            Intent intent = new Intent(LoginActivity.this,UserProtocolActivity.class);
            startActivity(intent);
        });

        mWechatLogin.setOnClickListener(view->{
            // Both guards end with a toast and no login attempt: an unticked agreement box, or
            // WeChat not installed.
            if(mAgree.isChecked())
            {
                if(!AppUtils.isWeixinAvilible(LoginActivity.this)) {
                    ToastUtils.showToast(LoginActivity.this,"尚未安装微信，请安装后登录");
                    return;
                }
                // The dialog stays up until bindWechat succeeds or fails, or until onResume sees a
                // started login that has not succeeded.
                mDialog.show();
                WxMain.login(LoginActivity.this);

            }else
                ToastUtils.showToast(LoginActivity.this,"请先同意用户协议和隐私政策");

        });

        mAppName.setText(SystemUtils.INSTANCE.getMetaData(this,"app_name"));

        mAgreeLayout.setOnClickListener(this);
        mDialog = ProgressDialog.Companion.createDialog(LoginActivity.this);
        // With the box itself unclickable, a tap on mAgreeLayout, handled in onClick, is the only
        // way to tick it.
        mAgree.setClickable(false);
        mTitleBar.setCLickListener(new CommonTitleView.OnClickListener() {
            @Override
            public void onCLick() {
                LoginActivity.this.finish();
            }
        },null);
        // Registration has to be in place before the WeChat flow returns, or the WechatLoginEvent
        // would find no subscriber here.
        EventBus.getDefault().register(this);
    }

    /**
     * POSTING runs this on whatever thread posts the event, and priority 1 puts it ahead of
     * default-priority subscribers for the same event; bindWechat switches threads for the request
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 1)
    public void login(final WechatLoginEvent event) {

        bindWechat(event.getCode());
    }

    /**
     * The request runs on the io scheduler and the result is observed on the main thread, so the
     * toast, the database write and finish() all happen on the UI thread. Any status other than OK
     * changes nothing here; a failed request closes the progress dialog and says so.
     */
    private void bindWechat(String code){

        UserService service = RetrofitManager.INSTANCE.getInstance().create(UserService.class);

        LogUtils.INSTANCE.d("bindWechat start ");

        // A cached user must exist, because its user_id is read while the request is built, before
        // anything is sent.
        service.bind("1",code,DbManager.Companion.getINSTANCE().getCacheUser().user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    // The body arrives as a raw string and is mapped onto BindWechatResp with
                    // fastjson.
                    BindWechatResp resp = JSONObject.parseObject(response,BindWechatResp.class);

                    if(resp.status == Config.RESP.INSTANCE.getOK()){
                        ToastUtils.showToast(LoginActivity.this,"登录成功");

                        // The user is stored before RefreshUserEvent is posted, so the database
                        // already holds it when the event goes out.
                        DbManager.Companion.getINSTANCE().insertUser(resp.data);
                        EventBus.getDefault().post(new RefreshUserEvent());
                        mDialog.dismiss();
                        finish();
                    }
                },throwable -> {
                    // closeDialog posts the dismissal, so it happens after this error callback
                    // returns.
                    closeDialog();
                    ToastUtils.showToast(LoginActivity.this,"网络错误，请稍后重试");
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A login that WxMain reports as started but not successful would otherwise leave the
        // progress dialog open when the user comes back.
        if(WxMain.isLoginStart && !WxMain.isLoginSuccess)
            closeDialog();


        WxMain.resetLoginState();
    }
    /**
     * Posts to mHandler so callers on any thread can use it; the null check covers a call before
     * onCreate has created the dialog.
     */
    void closeDialog(){

        mHandler.post(()->{

            if(mDialog!=null) {
                mDialog.dismiss();
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {

        if(view==mBack)
            finish();
        else if(view==mAgreeLayout)
        {
            // Toggles the box by hand, the only way it changes, since the box itself is
            // unclickable.
            mAgree.setChecked(!mAgree.isChecked());
        }

    }
}
