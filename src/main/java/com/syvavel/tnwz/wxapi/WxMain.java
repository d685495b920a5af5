/*
 * Holds the process-wide WeChat SDK state and a share menu that is reused across screens. init
 * creates and registers the single IWXAPI and keeps the application context. login, the share
 * methods, systemShare and handleIntent all read those statics, so init must run first; without
 * it, login and handleIntent just return. login sends an auth request and sets the login flags,
 * and the answer comes back through WXEntryActivity. initShareMenu builds a popup whose buttons
 * call shareToFriends, shareToTimeline or systemShare, and showMenuPopup displays it.
 */
package com.syvavel.tnwz.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privetra.microtalk.utils.SystemUtils;
import com.privetra.microtalk.view.dialog.ProgressDialog;
import com.syvavel.tnwz.R;
import com.syvavel.tnwz.config.Config;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信统一接口类
 */
public class WxMain {

    /**
     * Bound to the main looper, so closeDialog can be called from any thread and still dismiss the
     * dialog on the UI thread.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    //微信APPID
    public static final String WX_APPID = "YOUR_WX_APPID";

    //微信登录的操作码
    public static final String OP_LOGIN = "uasodhfknw";

    //是否启动微信登陆
    public static boolean isLoginStart = false;

    //微信登陆是否成功
    public static boolean isLoginSuccess = false;

    //api接口，用于启动微信
    private static IWXAPI mApi = null;

    //所在Activity的应用上下文，不持有Activity本身
    private static Context mContext = null;

    //选择弹窗
    private static PopupWindow mMenuPop;

    //进度条窗口
    static ProgressDialog mDialog = null;

    /**
     * 必须先调用此初始化
     * @param activity
     */
    public static void init(Activity activity){
        // The application context is kept, so no finished activity is held. The API is created and
        // registered only once, on the first call.
        mContext = activity.getApplicationContext();
        if(mApi == null){
            mApi = WXAPIFactory.createWXAPI(mContext, WX_APPID, true);
            mApi.registerApp(WX_APPID);
        }
    }

    /**
     * 分享回调
     * @param intent
     * @param eventHandler
     */
    public static void handleIntent(Intent intent, IWXAPIEventHandler eventHandler){
        if(mApi != null){
            mApi.handleIntent(intent, eventHandler);
        }
    }

    /**
     * 重置登录状态
     */
    public static void resetLoginState(){
        // Both flags are cleared, so a later check does not treat an earlier attempt as pending or
        // finished.
        isLoginStart = false;
        isLoginSuccess = false;
    }

    /**
     * 微信登陆
     * @param context
     */
    public static void login(Context context){
        // Without init there is no API, so the call returns before the flags change and no login
        // counts as started.
        if(mApi == null){
            return;
        }

        isLoginStart = true;
        isLoginSuccess = false;

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorization. The state is set to OP_LOGIN, and
        // WeChat returns it in the response.
        req.scope = "snsapi_userinfo";
        req.state = OP_LOGIN;
        // The result arrives later in WXEntryActivity.onResp, not as a return value here.
        mApi.sendReq(req);
    }

    /**
     * 关闭进度条弹窗
     */
    public static void closeDialog(){
        // The dismiss is posted to the main handler. Setting mDialog to null afterwards makes a
        // second call do nothing.
        mHandler.post(() -> {
            if(mDialog != null){
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * 显示系统分享菜单
     */
    public static void systemShare(){
        // Uses the stored application context, so init must have run. The millisecond timestamp in
        // var2 makes the link differ between calls.
        SystemUtils.INSTANCE.share(mContext, mContext.getString(R.string.app_name),
                Config.PATH.INSTANCE.getSHARE_URL() + "index.html?var2=" + System.currentTimeMillis());
    }

    /**
     * 分享朋友圈
     * @param description
     */
    public static void shareToTimeline(String description){
        WXWebpageObject webpage = new WXWebpageObject();
        // The timestamp query makes each shared link differ, as in systemShare.
        webpage.webpageUrl = Config.PATH.INSTANCE.getSHARE_URL() + "h5/index.html?var2=" + System.currentTimeMillis();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "快来答题赚钱把";
        msg.description = "一起来挑战答题，";
        msg.thumbData = SystemUtils.INSTANCE.bitmap2Bytes(SystemUtils.INSTANCE.getBitmapFromAssets(mContext, "icon.png"), 30); //分享的图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time identifies this request, and the SDK returns it in the
        // matching response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //分享场景，可选择朋友圈SendMessageToWX.Req.WXSceneTimeline，好友圈SendMessageToWX.Req.WXSceneSession
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // Needs init. The share result comes back through WXEntryActivity.onResp, which reports it
        // with postShare.
        mApi.sendReq(req);
    }

    /**
     * 分享给好友
     * @param description
     */
    public static void shareToFriends(String description){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Config.PATH.INSTANCE.getSHARE_URL() + "h5/index.html?var2=" + System.currentTimeMillis();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我在这里发现很有趣的一道题目，快来看看吧";
        // Here the description is the caller's text; initShareMenu supplies a fallback when that
        // text is empty.
        msg.description = description;
        msg.thumbData = SystemUtils.INSTANCE.bitmap2Bytes(SystemUtils.INSTANCE.getBitmapFromAssets(mContext, "icon.png"), 30); //分享的图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //分享场景，可选择朋友圈SendMessageToWX.Req.WXSceneTimeline，好友圈SendMessageToWX.Req.WXSceneSession
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }

    //初始化分享弹窗，已存在时关闭它
    public static void initShareMenu(Activity activity, String cont){
        // A popup left from an earlier call is dismissed, and a new one is built for this screen
        // and this content.
        if (mMenuPop != null){
            mMenuPop.dismiss();
        }

        View view  = View.inflate(activity, R.layout.share_layout, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Null or empty content falls back to a fixed sample question, so the friends share always
        // has a description.
        String content = TextUtils.isEmpty(cont) ? "目前世界上最臭的物质是?" : cont;

        // 获取弹窗控件
        View shareFriends = view.findViewById(R.id.share_wx_friends);
        View shareTimeline = view.findViewById(R.id.share_wx_timeline);
        View shareElse = view.findViewById(R.id.share_else);

        // 设置弹窗监听器
        shareFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads the static mMenuPop at click time, which by then holds the
                // popup created at the end of this method.
                mMenuPop.dismiss();
                shareToFriends(content);
            }
        });
        shareTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuPop.dismiss();
                shareToTimeline(content);
            }
        });
        shareElse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuPop.dismiss();
                systemShare();
            }
        });

        // 弹窗按键监听器，按返回键隐藏
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup and consumes the event; other keys pass through. The
                // root view was made focusable in touch mode so these keys reach it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mMenuPop.dismiss();
                    return true;
                }
                return false;
            }
        });
        //监听触摸
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the root view that no button takes dismisses the popup while it is
                // showing and is consumed.
                if (mMenuPop != null && mMenuPop.isShowing()) {
                    mMenuPop.dismiss();
                    return true;
                }
                return false;
            }
        });

        //设置菜单样式
        mMenuPop = new PopupWindow(view, SystemUtils.INSTANCE.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup spans the screen width at content height and was created focusable, which lets
        // the root view's key listener receive Back.
        mMenuPop.setAnimationStyle(R.style.popwin_anim_style_bottom);
    }

    public static void showMenuPopup(Activity activity, View parent){
        // initShareMenu must have run first. The popup appears at the bottom of the window that
        // parent belongs to, with no offset.
        mMenuPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
