/*
 * Handles the callbacks the WeChat SDK sends back to this app. onCreate makes sure the shared API
 * in WxMain exists, then passes the launching intent to it, and the SDK calls onResp on this
 * activity. A successful auth response passes its code to subscribers in a WechatLoginEvent. A
 * successful share response calls postShare, which reports the share and then posts
 * RefreshTaskEvent. Every path through onResp ends in finish, so the activity closes after one
 * callback.
 */
package com.syvavel.tnwz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.privetra.microtalk.utils.LogUtils;
import com.syvavel.tnwz.database.DbManager;
import com.syvavel.tnwz.event.RefreshTaskEvent;
import com.syvavel.tnwz.event.WechatLoginEvent;
import com.syvavel.tnwz.http.RetrofitManager;
import com.syvavel.tnwz.http.service.ShareService;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 微信应答处理类  <br/>
 * 备注：程序运行过程中，所有微信登陆和分享，最终都会回调该类的onResp方法<br/>
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Responses are only dispatched once the API exists, so it is made here when the process
        // was restarted before WeChat answered.
        WxMain.init(this);
        // The SDK reads the intent delivered by WeChat and then calls onReq or onResp on this
        // handler.
        WxMain.handleIntent(getIntent(), this);
    }

    /**
     * Requests started by WeChat are ignored; only responses to this app's own requests are acted
     * on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A non-OK code is only logged, so a failed or cancelled login posts no WechatLoginEvent
        // and a failed share is not reported.
        if(resp.errCode != BaseResp.ErrCode.ERR_OK){
            LogUtils.INSTANCE.d("微信错误 => " + resp.errStr + " ,code = " + resp.errCode);
        } else if(resp instanceof SendAuth.Resp){
            //微信登录成功，把授权码交给上层处理
            String code = ((SendAuth.Resp) resp).code;
            LogUtils.INSTANCE.d("微信登录成功 => " + resp.errStr);
            EventBus.getDefault().post(new WechatLoginEvent(code));
            finish();
        }else if(resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp instanceof SendMessageToWX.Resp) {
                LogUtils.INSTANCE.d("分享成功");
                postShare();
            }
        }
        // Reached on every branch, including the login branch that has already called finish.
        finish();
    }

    /**
     * Reports the share for the stored user id, then posts RefreshTaskEvent on the main thread
     * once the request emits. A failed report is only logged.
     */
    public static void postShare() {
        RetrofitManager.INSTANCE.getInstance().create(ShareService.class)
                .share(DbManager.Companion.getINSTANCE().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    EventBus.getDefault().post(new RefreshTaskEvent());
                }, throwable -> LogUtils.INSTANCE.d("分享上报失败 => " + throwable));
    }
}
