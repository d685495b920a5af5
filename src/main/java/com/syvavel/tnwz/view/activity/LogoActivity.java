/*
 * Runs the splash screen. On first run it shows an agreement dialog and a permission request, then
 * starts the ad SDKs and asks a check endpoint whether to show ads and which ad ids to try. The
 * check response fills mPlayIndex, a queue that doAction drains one id at a time; each SDK failure
 * calls doAction again for the next id. mTimeOutRunable on the shared main-thread handler is the
 * fallback: it is posted before an ad load and cancelled once an ad loads or appears, and if it
 * fires it moves on through goToLauch. Leaving always goes through exit(), which starts
 * MainActivity and finishes this screen.
 */
package com.syvavel.tnwz.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.privetra.microtalk.database.ShareData;
import com.privetra.microtalk.utils.LogUtils;
import com.privetra.microtalk.utils.SystemUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syvavel.tnwz.R;
import com.syvavel.tnwz.analytics.Analytics;
import com.syvavel.tnwz.config.Config;
import com.syvavel.tnwz.http.RetrofitJsonConverterFactory;
import com.syvavel.tnwz.http.service.CheckService;
import com.syvavel.tnwz.model.AdRuleModel;
import com.syvavel.tnwz.utils.SoundPlayUtils;
import com.syvavel.tnwz.utils.ViewCacheUtils;
import com.syvavel.tnwz.view.dialog.YhxzDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LogoActivity extends AppCompatActivity {
    private static final boolean AUTO_HIDE = true;
    /**
     * Ad id for the TTA splash, as sent in the check response's adList and matched in doAction.
     */
    public static final int ACTION_PLAY_TTA = 0;

    /**
     * In milliseconds; passed to both SDKs as their fetch timeout and used as the fallback delay
     * after a failed check.
     */
    private static final int AD_FETCH_TIMEOUT = 3000;
    private ImageView icon;
    private TextView mAppName;

    private View mRoot;

    public static final int ACTION_PLAY_TECENT = 1;

    /**
     * Set by a Tencent ad click; the next onResume then leaves for MainActivity.
     */
    private boolean bClicked = false;

    //tencent
    private SplashAD mTecentSplash;
    //tta

    TTAdNative mTTAdNative;

    /**
     * Every delayed step, including mTimeOutRunable and each doAction callback, is posted here, so
     * removeCallbacks on this handler cancels the pending fallback.
     */
    private Handler handler = new Handler();
    private FrameLayout mContainer;
    private boolean backFromAds;
    private long inTime;
    private TextView mSkipView;

    /**
     * FIFO of ad ids filled from the check response and drained by doAction with poll, so each
     * queued entry is tried at most once.
     */
    private LinkedList<Integer> mPlayIndex = new LinkedList<>();
    /**
     * Static, so it counts onDestroy calls across all instances for the life of the process.
     */
    public static int destory_total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When this activity sits above others in an existing task and was started as a launcher
        // MAIN intent, the splash closes at once instead of running again on top of the app.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |=  WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Replaces the handler built at field initialisation; both are created on the main thread,
        // and nothing has been posted yet.
        handler = new Handler();
        setContentView(R.layout.activity_logo);

        mRoot = findViewById(R.id.root);
        icon = findViewById(R.id.app_icon);
        mAppName = findViewById(R.id.appname);
        inTime = System.currentTimeMillis();

        mContainer = findViewById(R.id.ads_contaner);
        ViewGroup.LayoutParams layoutParams = mContainer.getLayoutParams();
        // The ad container takes 92% of the screen height.
        layoutParams.height = (int)((float)SystemUtils.INSTANCE.getScreenHeight(LogoActivity.this) * 0.92f);

        // The (int) cast truncates; for example, a 1920 px screen gives 1766.4, so the container
        // is 1766 px tall.
        mContainer.setLayoutParams(layoutParams);

        // Reads the show-product flag as it stands at creation; the check response sets it later
        // but does not change this icon. The market meta-data picks between the two other icons.
        if(Config.INSTANCE.getShowProduct() == false)
        {
           if(SystemUtils.INSTANCE.getMetaData(this,"market").equalsIgnoreCase("oppo"))
               icon.setImageResource(R.drawable.oppo_check);
           else
               icon.setImageResource(R.drawable.icon_check);
        }
        else {
            icon.setImageResource(R.drawable.icon);
        }

        mAppName.setText(SystemUtils.INSTANCE.getMetaData(this,"app_name"));
        mSkipView = findViewById(R.id.skip_view);


        // The flag stays 0 until the dialog is accepted; only then are permissions requested and
        // the flag set to 1, so later launches go straight to execute().
        if(ShareData.INSTANCE.getInt(Config.SHAREDATA.INSTANCE.getSHOW_YHXZ(),0) == 0)
            new YhxzDialog(LogoActivity.this, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    requestPermission();
                    ShareData.INSTANCE.putInt(Config.SHAREDATA.INSTANCE.getSHOW_YHXZ(),1);
                    return null;
                }
            }).show();
        else
            execute();

    }

    /**
     * Request code 1; the answer, whether granted or not, arrives in onRequestPermissionsResult.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,
                new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results are not examined; without a network connection the splash gives up and
        // opens MainActivity after 2 s.
        if(!SystemUtils.INSTANCE.isNetworkConnected(this)) {
            handler.postDelayed(() -> exit(),2000);
            return;
        }

        LogUtils.INSTANCE.d("sdk init permisson agree : ");
        // Initialises the sound player, the TTA SDK and Analytics, then waits 1 s before execute()
        // starts the check.
        initSDK();
        handler.postDelayed(()->execute(),1000);

    }


    private void initSDK(){
        LogUtils.INSTANCE.d("sdk init");
        SoundPlayUtils.init(this);
        TTAdSdk.init(this,new TTAdConfig.Builder()
                .appId(Config.TTA.INSTANCE.getAPP_ID())
                .useTextureView(false)
                .allowShowNotify(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build());
        Analytics.init(this);
    }

    private void execute() {
        // Posting with no delay runs the check after the current callback returns, on the main
        // thread; the request inside then moves to the io scheduler.
        handler.postDelayed(mCheckRunnable,0);

        // Two more layouts are handed to ViewCacheUtils while the check is in flight.
        ViewCacheUtils.INSTANCE.load(LogoActivity.this, R.layout.activity_pps);
        ViewCacheUtils.INSTANCE.load(LogoActivity.this, R.layout.activity_pws);
    }
    public void exit() {
        // Posted rather than run directly, so a call from inside another callback lets that
        // callback finish before the activity switch.
        handler.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        },0);

    }

    private void showAD() {
        doAction();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a clicked ad moves straight on.
        if(bClicked)
            goToLauch();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the fallback while the screen is paused, so it does not jump to MainActivity by
        // timer; after resuming, only bClicked moves it on.
        handler.removeCallbacks(mTimeOutRunable);
    }

    /**
     * Fallback exit for when the check or an ad takes too long; goToLauch also cancels any other
     * pending copy.
     */
    public Runnable mTimeOutRunable = () -> {
        goToLauch();
    };


    private Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // These timeouts are in milliseconds: a stalled check fails after 6 s.
            OkHttpClient client = new OkHttpClient.Builder()
                    .writeTimeout(6000, TimeUnit.MILLISECONDS)
                    .readTimeout(6000, TimeUnit.MILLISECONDS)
                    .connectTimeout(6000, TimeUnit.MILLISECONDS)
                    .build();

            // A dedicated client and Retrofit instance for the check, separate from
            // RetrofitManager, pointed at the check URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(new RetrofitJsonConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(Config.NETWORK.INSTANCE.getCHECK_URL())
                    .build();

            LogUtils.INSTANCE.d("checkConfig url : " + Config.NETWORK.INSTANCE.getCHECK_URL() + ",market = " + SystemUtils.INSTANCE.getMetaData(LogoActivity.this,"market"));
            // Sends a fixed id, this build's version code and the market meta-data; the response
            // arrives as a raw string on the main thread.
            retrofit.create(CheckService.class).checkConfig("16", SystemUtils.INSTANCE.getVersionCode(LogoActivity.this),SystemUtils.INSTANCE.getMetaData(LogoActivity.this,"market")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                LogUtils.INSTANCE.d("checkConfig : " + response);
                handler.removeCallbacks(mTimeOutRunable);
                try{
                    JSONObject jsonObject = new JSONObject(response);

                    // getInt throws if either key is missing or is not a number, which lands in
                    // the catch below and skips the ads.
                    int showAdInt =  jsonObject.getInt("showad");
                    int showProductInt = jsonObject.getInt("showProduct");

                    Config.INSTANCE.setShowAd(showAdInt == 1);
                    Config.INSTANCE.setShowProduct(showProductInt == 1);

                    // adList is parsed a second time, with fastjson, into AdRuleModel; a missing
                    // adList makes get throw, which also lands in the catch.
                    List<AdRuleModel> objs = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.get("adList").toString(), AdRuleModel.class);
                    // With no listed ids, the default order is TTA then Tencent. Listed ids are
                    // queued in the order sent, so [1, 0] tries Tencent first, which doAction
                    // skips, and then TTA.
                    if (null == objs || objs.size() == 0) {
                        mPlayIndex.offer(ACTION_PLAY_TTA);
                        mPlayIndex.offer(ACTION_PLAY_TECENT);

                    } else {
                        for (AdRuleModel bean : objs) {
                            LogUtils.INSTANCE.d("checkConfig adElement = " + bean.toString());
                            mPlayIndex.offer(bean.ad_id);
                        }
                    }

                    // The queue is filled either way; with ads off, the fallback is posted with no
                    // delay, so the app moves on at once.
                    if(showAdInt == 1)
                    {
                        showAD();
                    }else {
                        handler.postDelayed(mTimeOutRunable,0);
                    }

                }catch (Exception e){
                    // The countdown label is hidden and the app moves on after AD_FETCH_TIMEOUT, 3
                    // s, without showing ads.
                    mSkipView.setVisibility(View.GONE);
                    handler.postDelayed(mTimeOutRunable, AD_FETCH_TIMEOUT);
                    LogUtils.INSTANCE.d("checkConfig exception = " + e);
                }

            },throwable -> {
                // A failed check moves on the same way as a parse failure.
                mSkipView.setVisibility(View.GONE);
                handler.postDelayed(mTimeOutRunable, AD_FETCH_TIMEOUT);
            });

        }
    };



    //********腾讯的广告位********
    SplashADListener tencentAdListener = new SplashADListener() {
        @Override
        public void onADDismissed() {

            Log.i("Splash ad", "Splash ad tencent onADDismissed " );
            goToLauch();

        }

        @Override
        public void onNoAD(AdError adError) {
            // adError is only logged when present.
            if(adError!=null) {
                Log.i("Splash ad","Splash ad tencent adError " + adError.getErrorMsg());
            }
            // Tries the next queued id, which posts its own fallback; if the queue is empty, the
            // app leaves now.
            if (doAction()){
                handler.removeCallbacks(mTimeOutRunable);
            }else {
                goToLauch();
            }
        }

        @Override
        public void onADPresent() {
            Log.i("Splash ad","Splash ad tencent onADPresent");
            // Once the ad is on screen the fallback is cancelled, and the ad's own callbacks
            // decide when to leave.
            mSkipView.setVisibility(View.GONE);
            mSkipView.setBackgroundResource(R.drawable.round_half_tranks_bg);
            handler.removeCallbacks(mTimeOutRunable);
        }

        @Override
        public void onADClicked() {

            Log.i("Splash ad","Splash ad tencent onADClicked" );
            handler.removeCallbacks(mTimeOutRunable);
            // The timer no longer applies after a click; onResume leaves when the user comes back.
            backFromAds = true;
            bClicked = true;
        }

        @Override
        public void onADTick(long l) {

            Log.i("Splash ad","Splash ad tencent tick = " + l);
            // The countdown ends 1.5 s early: the app leaves once 1500 ms or less remain.
            l = l - 1500;
            // For example, 4200 ms left gives 2700, shown as 3; 1500 ms left gives 0, and the app
            // leaves.
            mSkipView.setText(String.format("%d",Math.round((float)l/1000)));
            if( l <= 0)
                goToLauch();

        }

        @Override
        public void onADExposure() {
            Log.i("Splash ad", "tencent onADExposure");

        }

        @Override
        public void onADLoaded(long l) {
            handler.removeCallbacks(mTimeOutRunable);
        }
    };


    private void showTencentSplash() {

        // Resets the fallback to 4 s from now, one second more than the 3 s fetch timeout given to
        // the SDK, leaving the SDK's own callbacks room to report first.
        handler.removeCallbacks(mTimeOutRunable);
        handler.postDelayed(mTimeOutRunable,4000);
        mTecentSplash = new SplashAD(this, null, "TENCENT_APP_ID", "TENCENT_SPLASH_POS_ID", tencentAdListener, AD_FETCH_TIMEOUT);
        mTecentSplash.fetchAndShowIn(mContainer);
    }

    private void showTTASplash() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        handler.removeCallbacks(mTimeOutRunable);

        LogUtils.INSTANCE.d("Splash ad TTA => " + Config.TTA.INSTANCE.getSPLASH_ID());

        // The same 4 s fallback as the Tencent path, posted before the load starts.
        handler.postDelayed(mTimeOutRunable,4000);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Config.TTA.INSTANCE.getSPLASH_ID())
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)//广告方向
                .build();

        // Hidden because only the Tencent tick callback writes a countdown into it.
        mSkipView.setVisibility(View.GONE);

        //加载封装广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.INSTANCE.d("Splash ad TTA error : message = " +  errMsg + ",code = " + errCode);
                // Errors and SDK timeouts both move to the next queued id, or leave when the queue
                // is empty.
                if (doAction()){
                    handler.removeCallbacks(mTimeOutRunable);
                }else {
                    goToLauch();
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.INSTANCE.d(" Splash ad TTA timeout :");
                if (doAction()){
                    handler.removeCallbacks(mTimeOutRunable);
                }else {
                    goToLauch();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtils.INSTANCE.d("Splash ad TTA: 开屏广告请求成功");

                // The load answered in time, so the fallback is cancelled first; the show event is
                // then logged.
                handler.removeCallbacks(mTimeOutRunable);

                Analytics.logEvent(LogoActivity.this,Config.EVENT.INSTANCE.getSHOW_SPLASH_AD());
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears anything already in the container, then adds the ad view at full size.
                mContainer.removeAllViews();

                //把SplashView 添加到ViewGroup中
                mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.INSTANCE.d("Splash ad TTA: onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.INSTANCE.d("Splash ad TTA: onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.INSTANCE.d("Splash ad TTA: onAdSkip");
                        // Skip and time-over both leave; clicks and shows are only logged.
                        goToLauch();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.INSTANCE.d("Splash ad TTA: onAdTimeOver");
                        goToLauch();
                    }
                });
            }

        }, AD_FETCH_TIMEOUT);
    }

    private synchronized void goToLauch() {

        // Cancels the fallback so a pending copy does not call exit() again after this call.
        handler.removeCallbacks(mTimeOutRunable);
        exit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destory_total++;
        mTecentSplash = null;


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理特殊按键的情况
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {


        } else {
            // Back and home presses are consumed by the return true below; every other key gets
            // the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }



    /**
     * Returns false when the queue is empty, so the caller should move on. Otherwise it removes
     * the head and handles it on a posted callback. TTA shows its splash, while Tencent and
     * unknown ids skip to the next entry, or move on when none is left.
     */
    public boolean doAction() {
        if (mPlayIndex.size() <= 0) {
            System.out.println("adlog: doAction finish");
            return false;
        }
        // The size check above guarantees poll returns an element here, so unboxing never meets
        // null.
        final int action = mPlayIndex.poll();
        System.out.println("adlog: doAction : " + action);
        // Posting makes the switch run after the caller returns, even when doAction is called from
        // inside an SDK callback.
        handler.post(() -> {
            switch (action) {
                case ACTION_PLAY_TTA:
                    System.out.println("adlog: doAction 尝试穿山甲" );
                    showTTASplash();
                    break;
                case ACTION_PLAY_TECENT:
                default:
                    System.out.println("adlog: doAction 忽略" );
                    // Skipped ids are drained one posted callback at a time. For example, [1, 1,
                    // 0] skips two entries and shows TTA, while [1] alone ends in goToLauch.
                    if (!doAction())
                        goToLauch();
                    break;

            }

        });
        return true;

    }
}
