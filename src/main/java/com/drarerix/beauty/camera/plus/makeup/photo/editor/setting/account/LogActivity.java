/*
 * Runs the login screen. Its account login, sign-up, Facebook and Google buttons each check the
 * network and call loginManager.onStartLogin before handing off to a login flow. Outcomes come
 * back through the EventBus subscribers registered in onCreate, through FacebookLoginCallback,
 * through authListener and through onActivityResult. A started event shows the shared waiting
 * dialog, and a failed event removes it with an error toast. A success event sets loginSucceeded,
 * requests user info and closes the page. Every finish posts a FinishEvent with the launch source,
 * and back or close goes through backToSettings.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LoginManager;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.LoadingDialog;
import com.meitu.libmtsns.Facebook.PlatformFacebook;
import com.meitu.libmtsns.a.b.b_2;
import com.meitu.libmtsns.framwork.i.l;
import com.meitu.libmtsns.framwork.i.m;
import com.meitu.library.account.bean.AccountSdkPlatform;
import com.meitu.library.account.f.h_2;
import com.meitu.library.account.f.n;
import com.meitu.library.account.f.s;
import com.meitu.library.account.f.v;
import com.meitu.library.account.open.PlatformToken;
import com.meitu.library.account.open.i_2;
import com.meitu.library.account.util.AccountSdkLog;
import com.meitu.library.h.e.c_2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityAccountLoginBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.BeautySettingActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

import app.common.prefs.Environment2;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "AccountLoginActivity";

    private ActivityAccountLoginBinding binding;
    private boolean openProfile;
    private AccountSdkHelper accountSdk = new AccountSdkHelper();
    /**
     * Null unless the launcher passed one; when null, backToSettings opens BeautySettingActivity
     * instead of just finishing, and openInfomationPage starts InfomationActivity without it.
     */
    private AccountLoginRouter router;
    private boolean needRequestBec;
    /**
     * Read from EXTRA_FROM and 0 when the extra is absent, which getSourceName maps to the other
     * label and isPurchaseSource treats as non-purchase.
     */
    private int from;
    /**
     * Built lazily by showWaitingDialog and nulled by dismissWaitingDialog after a dismissal; both
     * touch it only inside runOnUiThread.
     */
    private Dialog loadingDialog;
    /**
     * Dropped in onDestroy; the callback itself reaches the activity only through a WeakReference.
     */
    FacebookLoginCallback facebookCallback = new FacebookLoginCallback(this);

    // 登录管理
    private LoginManager loginManager = LoginManager.getInstance();
    // 登录成功
    private boolean loginSucceeded = false;
    // 账户信息刷新
    private boolean refreshRequired = false;

    public static final String EXTRA_TO_PROFILE = "EXTRA_TO_PROFILE";
    public static final String EXTRA_TO_ROUTER = "EXTRA_TO_ROUTER";
    public static final String NEED_REQUEST_BEC = "NEED_REQUEST_BEC";
    public static final String EXTRA_FROM = "EXTRA_FROM";

    /**
     * 内购跳转
     */
    public static final int FROM_PURCHASE_3 = 3;
    public static final int FROM_PURCHASE_4 = 4;
    public static final int FROM_PURCHASE_5 = 5;
    public static final int FROM_PURCHASE_6 = 6;
    public static final int FROM_PURCHASE_7 = 7;

    /**
     * 个人设置
     */
    public static final int FROM_PERSONAL_CENTER = 8;

    /**
     * Google登录回调
     */
    private AccountSdkHelper.AuthListener authListener = new LogAuthListener(this);

    /**
     * 返回设置界面
     */
    private void backToSettings() {
        String sourceName = getSourceName();

        // With a router the page simply finishes; otherwise CLEAR_TOP with SINGLE_TOP brings an
        // existing settings screen to the front and drops anything above it rather than stacking a
        // new copy.
        if (router != null) {
            finish();
        } else {
            Intent intent = new Intent(this, BeautySettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            // Called after finish so the slide animation applies to leaving this page.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }


    private String getSourceName() {
        String sourceName;
        // Values 3 to 7 give the purchase label, 8 the personal-center label, and anything else,
        // including the default 0, the other label; for example from 5 yields the purchase label.
        switch (from) {
            case FROM_PURCHASE_3:
            case FROM_PURCHASE_4:
            case FROM_PURCHASE_5:
            case FROM_PURCHASE_6:
            case FROM_PURCHASE_7:
                sourceName = "内购页";
                break;
            case FROM_PERSONAL_CENTER:
                sourceName = "个人中心页";
                break;
            default:
                sourceName = "其他";
                break;
        }
        return sourceName;
    }

    /**
     * 跳转到信息页
     */
    void openInfomationPage() {
        // InfomationActivity is started only when this check passes, with the router if one was
        // given; the page finishes either way, which also posts a FinishEvent.
        if (com.meitu.library.account.util.L.c(com.meitu.library.account.util.L.c(i_2.z()))) {
            if (router != null) {
                InfomationActivity.start(this, router);
            } else {
                InfomationActivity.start(this);
            }
        }
        finish();
    }

    /**
     * 是否内购跳转
     */
    private boolean isPurchaseSource() {
        // Uses the same 3-to-7 range that getSourceName labels as purchase, so the two must change
        // together.
        return from == FROM_PURCHASE_3 || from == FROM_PURCHASE_4 || from == FROM_PURCHASE_5 || from == FROM_PURCHASE_6 || from == FROM_PURCHASE_7;
    }


    /**
     * A callback that arrives after the activity has been collected finds a null reference and
     * returns without touching it.
     */
    static class FacebookLoginCallback extends m {

        private WeakReference<LogActivity> activityRef;

        public FacebookLoginCallback(LogActivity activity) {
            this.activityRef = new WeakReference<LogActivity>(activity);
        }

        @Override
        public void a(l plat, int action, b_2 res, Object... keyInfo) {
            AccountSdkLog.a("login: onStatus");
            final LogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Compares simple class names, so only events from PlatformFacebook go further.
            if (!plat.getClass().getSimpleName().equals(PlatformFacebook.class.getSimpleName())) {
                return;
            }
            // Other action values are ignored. Within this branch, error code 0 builds a
            // PlatformToken from the stored access token and passes it to i_2.a. Codes -1010 and
            // -1009 end silently, -1008 shows the cancel toast, and every other nonzero code shows
            // the login error toast.
            if (action == 65537) {
                int errorCode = res.a();
                if (errorCode != 0) {
                    switch (errorCode) {
                        case -1010:
                        case -1009: {
                            break;
                        }
                        case -1008: {
                            activity.onLoginCancelled();
                            break;
                        }
                        default: {
                            activity.onLoginError();
                            break;
                        }
                    }
                } else {
                    PlatformToken token = new PlatformToken();
                    token.setAccessToken(com.meitu.libmtsns.Facebook.a.a_2.c(activity));
                    i_2.a(activity, token, AccountSdkPlatform.FACEBOOK);
                }
            }
        }

        /**
         * Any call with a live activity shows the cancel toast, whatever the action value is.
         */
        @Override
        public void a(l platform, int action) {
            final LogActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 取消登录
            activity.onLoginCancelled();
        }
    }

    private void onLoginCancelled() {
        AccountSdkLog.a("login: onCancel");
        ToastUtil.show(this, getString(R.string.cancel_login));
    }

    /**
     * Package-private so FacebookLoginCallback can report nonzero codes other than -1010, -1009
     * and -1008.
     */
    void onLoginError() {
        ToastUtil.show(this, getString(R.string.login_error));
    }

    /**
     * 账户登录
     */
    private void startAccountLogin() {
        // 检查网络
        if (!c_2.a((Context) this)) {
            DialogUtils2.showNoNetwork(this);
            return;
        }

        // Reached only after the network check passes; onStartLogin runs first, then Environment2
        // is disabled for this context before i_2.k is called.
        loginManager.onStartLogin();
        Environment2.setEnabled(this, false);
        i_2.k(this);
        getSourceName();
        getSourceName();
    }

    /**
     * 注册账户
     */
    private void startSignUp() {
        // 检查网络
        if (!c_2.a((Context) this)) {
            DialogUtils2.showNoNetwork(this);
            return;
        }

        // Same sequence as startAccountLogin, except that the call at the end is i_2.p.
        loginManager.onStartLogin();
        Environment2.setEnabled(this, false);
        i_2.p(this);
        getSourceName();
        getSourceName();
    }

    /**
     * FaceBook 登录
     */
    private void startFacebookLogin() {
        String sourceName = getSourceName();
        getSourceName();

        // 检查网络
        if (!c_2.a((Context) this)) {
            DialogUtils2.showNoNetwork(this);
            return;
        }

        loginManager.onStartLogin();
        // Unlike the other entries, the Facebook flow starts inside a FacebookStartTask run by
        // TaskExecutor rather than directly on the calling thread.
        TaskExecutor.execute(new FacebookStartTask(this, "StartWithFacebookTask"));
    }

    /**
     * Google 账户登录
     */
    private void startGoogleLogin() {
        String sourceName = getSourceName();
        getSourceName();

        // 检查网络
        if (!c_2.a((Context) this)) {
            DialogUtils2.showNoNetwork(this);
            return;
        }
        loginManager.onStartLogin();
        // The result returns through onActivityResult with request code 9001 and is handed to the
        // same authListener.
        accountSdk.signIn(this, authListener);
    }

    /**
     * Static, so the client ID is set on AccountSdkHelper itself; onCreate calls it before any
     * click can reach signIn.
     */
    public final static void setGoogleClientId(String clientId) {
        AccountSdkHelper.setClientId(clientId);
    }

    /**
     * Shared ending of both success subscribers: a welcome toast, then dialog dismissal, then
     * finish, which posts FinishEvent.
     */
    public void forceMarkCalled() {
        ToastUtil.show(this, getString(R.string.welcome_onboard));
        dismissWaitingDialog();
        finish();
    }

    public void loadUserInfo() {
        // The reply is handled by a UserInfoCallback that holds this activity.
        AccountLoginManager.getInstance().requestUserInfo(LogActivity.this, new UserInfoCallback(this));
    }


    /**
     * 关闭ProgressDialog
     */
    public void dismissWaitingDialog() {
        // Dismissal and clearing of the field happen whenever the dialog is showing.
        // Clearing makes the next show build a new dialog.
        runOnUiThread(() -> {
            // A dialog that was built but is not showing stays in the field and is reused by the
            // next showWaitingDialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        });
    }

    @Override
    public void finish() {
        // 发送页面关闭事件
        EventBus.getDefault().post(new FinishEvent(from, refreshRequired));
        super.finish();
    }

    /**
     * 显示ProgressDialog
     */
    public void showWaitingDialog() {
        // Runs on the UI thread, so callers on any thread can use it. The dialog cannot be
        // cancelled by the user, so only dismissWaitingDialog removes it, and the isFinishing
        // check keeps it off a page that is closing.
        runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(LogActivity.this)
                        .setStyle(R.style.waitingDialog)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build();
            }
            if (!isFinishing() && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google 登录的请求码
        if (requestCode == 9001) {
            accountSdk.handleSignInResult(data, authListener);
        }
        // Every result, not only 9001, is also forwarded to a_2.a.
        com.meitu.libmtsns.a.a_2.a(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the close icon instead of the default finish.
        backToSettings();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any login flow can start twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvLoginIn:
                startAccountLogin();
                break;
            case R.id.mTvSignUp:
                startSignUp();
                break;
            case R.id.mLlFacebookLogin:
                startFacebookLogin();
                break;
            case R.id.mLlGoogleLogin:
                startGoogleLogin();
                break;
            case R.id.mIvClose:
                backToSettings();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras leave openProfile and needRequestBec false, router null and from 0.
        if (getIntent() != null) {
            openProfile = getIntent().getBooleanExtra(EXTRA_TO_PROFILE, false);
            router = (AccountLoginRouter) getIntent().getSerializableExtra(EXTRA_TO_ROUTER);
            needRequestBec = getIntent().getBooleanExtra(NEED_REQUEST_BEC, false);
            from = getIntent().getIntExtra(EXTRA_FROM, 0);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_login);
        // Both labels come from one format string, with the platform name substituted.
        binding.tvGoogleLogin.setText(String.format(getString(R.string.login_with_account), "GOOGLE"));
        binding.tvFacebookLogin.setText(String.format(getString(R.string.login_with_account), "FACEBOOK"));

        binding.mLlFacebookLogin.setOnClickListener(this);
        binding.mLlGoogleLogin.setOnClickListener(this);
        binding.mTvLoginIn.setOnClickListener(this);
        binding.mTvSignUp.setOnClickListener(this);
        binding.mIvClose.setOnClickListener(this);

        // 内购情况下需要展示提示
        if (isPurchaseSource()) {
            binding.purchaseTip.setVisibility(View.VISIBLE);
        }

        // Selects the test or production Google client ID before any button can start signIn.
        if (DialogUtils.isTestEnvironment()) {
            setGoogleClientId(getResources().getString(R.string.google_client_id_test));
        } else {
            setGoogleClientId(getResources().getString(R.string.google_client_id));
        }

        // Registered last, once the views and listeners are in place; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        com.meitu.libmtsns.a.a_2.a(true, true);
        facebookCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!loginSucceeded) {
            String sourceName = getSourceName();
            getSourceName();
        }

        // Cleared on every resume, so a success from an earlier visit does not carry into the next
        // one.
        loginSucceeded = false;
    }

    /**
     * 开启登录界面
     */
    public static void startWithRouter(Context context, @NonNull AccountLoginRouter router) {
        // Sets no EXTRA_FROM, so from stays 0 and the purchase tip stays hidden.
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        context.startActivity(intent);
    }

    /**
     * The requestCode argument is stored as EXTRA_FROM and the page is started without a result; a
     * value from 3 to 7 shows the purchase tip.
     */
    public static void startFromSource(Context context, int requestCode, @NonNull AccountLoginRouter router) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(EXTRA_FROM, requestCode);
        context.startActivity(intent);
    }

    public static void launch(Activity activity, int from, @NonNull AccountLoginRouter router) {
        startFromSource(activity, from, router);
    }

    /**
     * 开启登录界面
     */
    public static void startRequestingBec(Context context, int from, @NonNull AccountLoginRouter router) {
        // The only launcher that sets NEED_REQUEST_BEC to true.
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(NEED_REQUEST_BEC, true);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * 开启登录界面（带请求码）
     */
    public static void startForResult(Activity context, int from, int requestCode, @NonNull AccountLoginRouter router) {
        // requestCode goes only to startActivityForResult, while from is what the page itself
        // reads.
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra(EXTRA_TO_ROUTER, router);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * A main-thread subscriber whose only action is to show the waiting dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStarted(v event) {
        showWaitingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(s event) {
        // A null event is ignored; otherwise finish is called on event.a, then the error toast
        // shows and the waiting dialog is dismissed.
        if (null != event) {
            event.a.finish();
            ToastUtil.show(this, getString(R.string.login_error));
            dismissWaitingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLoginSucceeded(n event) {
        if (null != event) {
            event.a.finish();
            loginSucceeded = true;
            loadUserInfo();
            forceMarkCalled();
            String sourceName = getSourceName();
        }
    }

    /**
     * Handles the h_2 event exactly as onAccountLoginSucceeded handles n.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialLoginSucceeded(h_2 event) {
        if (null != event) {
            event.a.finish();
            loginSucceeded = true;
            loadUserInfo();
            forceMarkCalled();
            String sourceName = getSourceName();
        }
    }

    /**
     * 提交账户信息
     */
    public void submitAccountData(AccountData data) {
        SocialAccountBean socialAccount = AccountLoginManager.toSocialAccount(data);
        // When the conversion returns null, i_2.da is called and no social login request is sent.
        if (socialAccount == null) {
            i_2.da();
            return;
        }
        AccountLoginManager.getInstance().loginWithSocialAccount(LogActivity.this, socialAccount, new AccountDataCallback(this, data));
    }

    /**
     * 页面关闭事件
     */
    public static class FinishEvent {

        /**
         * Both values are fixed at construction; getType returns the same field as getFrom, and
         * isSuccess the same as isRefreshRequired.
         */
        private int from;
        private boolean refreshRequired;

        public FinishEvent(int from, boolean refreshRequired) {
            this.from = from;
            this.refreshRequired = refreshRequired;
        }

        public int getFrom() {
            return from;
        }

        public boolean isRefreshRequired() {
            return refreshRequired;
        }

        /** The type the page was launched with (its from). */
        public int getType() {
            return from;
        }

        /** The login went through (the page asks its caller to refresh). */
        public boolean isSuccess() {
            return refreshRequired;
        }
    }
}
