/*
 * Hosts a NorsaToWebView that loads the intent's "url" extra, or a default page, and serves as the
 * WebCommandHandler.Callback through which web commands load pages, open other apps or intent
 * URIs, show save and share menus, toggle a waiting dialog and close the screen. Every page load
 * goes through loadUrl or loadWithHeaders, which substitute the client version and record
 * currentUrl. onNewIntent uses currentUrl to skip reloading the same page. Sharing picks a route
 * from the shareTarget name and the shareTargetPackage. ScriptBridge offers JavaScript a back
 * action, event logging and request signing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.HeaderUtils;
import com.norsato.util.PermissionUtil;
import com.norsato.util.SocialUtils;
import com.norsato.util.ShareUtils;
import com.norsato.util.common.ShareHelper;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.AdDialog;
import com.norsato.widget.LoadingDialog;
import com.google.gson.JsonArray;
import com.meitu.countrylocation.a.d_2;
import com.meitu.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.BaseActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AccountLoginManager;
import com.norsato.statistics.Analytics;
import app.common.prefs.AppPrefs;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends BaseActivity implements View.OnClickListener, WebCommandHandler.Callback {

	/**
	 * Loaded when the intent has no "url" extra or an empty one.
	 */
	private static final String DEFAULT_URL = "http://www.google.com";
    private static final String FALLBACK_URL = "http://www.google.com";

	public static final int REQUEST_CODE_LOGIN = 306;
	public static final int REQUEST_CODE_SHARE = 825;
	/**
	 * This code is the one matched in onRequestPermissionsResult, and the rationale dialog
	 * requests again with it.
	 */
	public static final int REQUEST_CODE_STORAGE = 3;
	public static final String KEY_SAVE_URI = "saveUri";

	private NorsaToWebView webView;
	private TextView titleView;
	private View backButton;
	private View backContainer;
	private Button actionButton;

	/**
	 * Built on first use by showWaitingDialog and reused afterwards; forceMarkCalled is the path
	 * that dismisses it.
	 */
	protected LoadingDialog waitingDialog = null;
    /** 保存和分享菜单 */
    private ShareMenuWindow shareMenu = null;
    private SaveMenuWindow saveMenu = null;
	/**
	 * Holds the URL after placeholder substitution, so a raw URL that still contains
	 * {{clientVersion}} never equals it in onNewIntent.
	 */
	private String currentUrl;
	private String shareUrl;

	// 分享类型的APP
	String shareTargetPackage = null;
	/**
	 * shareContent matches this app name against "Facebook", "KakaoTalk", "WhatsApp" and "Line",
	 * and it is put into the not-installed toast. shareTargetPackage limits the share intent to
	 * that app.
	 */
	String shareTarget = null;
	/**
	 * Called with shareTarget once storage permission is granted, so it must be set before the
	 * permission request returns.
	 */
	WebCommandHandler.ImageSaver imageSaver;

	/**
	 * The page chosen by loadPage; the back button's click handler returns here when it has no
	 * home URL.
	 */
	private String defaultUrl;
	private String pendingTitle;

	private Dialog adDialog = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_web);

		loadPage();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first because loadPage reads the URL from getIntent(); without it
		// the old extra would be reloaded.
		setIntent(intent);
		// 同一页面则不重新加载
		final String url = intent.getStringExtra("url");
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals(url)) {
			return;
		}

		loadPage();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_STORAGE: {
				// An empty grantResults array counts as not granted and falls through to the
				// branches below.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 有权限
					imageSaver.save(shareTarget);
				} else if (!PermissionUtil.isStoragePermissionMissing(this)
						|| Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					DialogUtils.showPermissionDenied(this);
				} else {
					// Each denied permission is handled in turn. Denied with no rationale allowed
					// means the user chose not to be asked again, and only WRITE_EXTERNAL_STORAGE
					// then leads to the settings dialog. Any other permission shows the rationale
					// dialog, which requests again with REQUEST_CODE_STORAGE.
					for (int i = 0; i < permissions.length; ++i) {
						// 用户拒绝且选择了不再提示
						if (grantResults[i] == PackageManager.PERMISSION_DENIED
								&& !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
							// 写入外部存储被拒绝，提示用户去设置中打开权限
							if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
								DialogUtils.showPermissionSettingsDialog(this);
							}
						} else {
							// 带有说明的获取权限dialog
							DialogUtils.showPermissionRationale(this, REQUEST_CODE_STORAGE, null);
						}
					}
				}
				break;
			}
		}
	}

    /**
     * When the activity was opened with a data URI, starts ActivityHome with SINGLE_TOP and
     * CLEAR_TOP so an existing home instance is reused and the activities above it are cleared. It
     * finishes in either case.
     */
    private void returnToHome() {
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            Intent startHomeIntent = new Intent(this, ActivityHome.class);
            startHomeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startHomeIntent);
        }
        finish();
    }

	private void joinFacebookFans() {
		if (!SocialUtils.openFacebookPage(this)) {
			loadUrl(getString(R.string.join_facebook_fans_url));
		}
	}

	private void followOnTwitter() {
		if (!SocialUtils.openTwitterPage(this)) {
			loadUrl(getString(R.string.twitter_attention_url));
		}
	}

	private void openFeedback() {
		loadUrl(getString(R.string.iap_feedback));
	}

	/**
	 * Shares one MarginLayoutParams object between setup and the click handler. Setup zeroes the
	 * top margin and shows the back container, and a click hides the container and restores a
	 * b_2.b(2.0F) margin.
	 */
	private void showBackButton(final String homeUrl) {
		// 原按钮—>返回
		final ImageButton goHomeBtn = (ImageButton)findViewById(R.id.ibtn_go_home);
		goHomeBtn.setImageResource(R.drawable.icon_back);
		backButton.setVisibility(View.VISIBLE); // 显示返回按钮

		// 修正本地返回按钮和顶部按钮之间的空白
		backContainer.setVisibility(View.VISIBLE);
		final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
		lp.topMargin = 0;
		backButton.setLayoutParams(lp);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// An empty or null homeUrl sends the user back to defaultUrl.
				loadUrl(TextUtils.isEmpty(homeUrl) ? defaultUrl : homeUrl);
				// 修正本地返回按钮和顶部按钮之间的空白
				backContainer.setVisibility(View.GONE);
				lp.topMargin = com.meitu.library.h.c.b_2.b(2.0F);
				backButton.setLayoutParams(lp);
			}
		});
	}

	/**
	 * 带有等待框的页面重载
	 */
	private void loadWithWaitingDialog(final String url) {
		// The dialog stays up until forceMarkCalled runs, for example through
		// setWaitingVisible(false).
		loadWithHeaders(url, HeaderUtils.getHeaders(this));
		showWaitingDialog();
	}

	private void loadUrl(String url) {
		currentUrl = replaceClientVersion(url);
		webView.loadUrl(currentUrl);
	}

	private String replaceClientVersion(String httpCommandUrl) {
		if (!TextUtils.isEmpty(httpCommandUrl) && httpCommandUrl.contains("{{clientVersion}}")) {
			String version = com.meitu.library.h.a.a_2.c();
			if (!TextUtils.isEmpty(version)) {
				httpCommandUrl = httpCommandUrl.replace("{{clientVersion}}", version);
			}
		}
		return httpCommandUrl;
	}

	class ExtraWebClient extends com.meitu.webview.core.l {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is chosen after super.finish(). Pages opened with PARAMETER_FROM_AR_H5
		// close without an animation, and all others slide out.
		if (getIntent().getBooleanExtra("PARAMETER_FROM_AR_H5", false)) {
			ActivityTransition.finishWithoutTransition(this);
			return;
		}
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		AppPrefs.setFlag(false);
		// Dismisses a still-showing waiting dialog before the window goes away; runOnUiThread runs
		// it at once because onDestroy is already on the UI thread.
		forceMarkCalled();
		super.onDestroy();
	}

	final void handleFacebookError(final int error) {
		// -1008 and -1005 only show a toast, 0 dismisses the waiting dialog, and every other code
		// is ignored.
		switch (error) {
			case -1008:
				ToastUtil.showMessage((Context) this, getString(R.string.com_facebook_request_canceled));
				break;
			case -1005:
				ToastUtil.showMessage((Context) this, getString(R.string.com_facebook_network_error));
				break;
			case 0:
				forceMarkCalled();
				break;
			default:
		}
	}

	@Override
	public void showSaveMenu (final String imageDownloadUrl, final String imageUrl, final String shareUrl,
							  String shareContent) {
		// The window is created once and reused, then shown at the bottom of the rl_advert_web
		// view; showShareMenu follows the same pattern.
		if (this.saveMenu == null) {
			this.saveMenu = new SaveMenuWindow(this, new SaveMenuListener(this));
		}
		saveMenu.showAtLocation((View) findViewById(R.id.rl_advert_web), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void showShareMenu(final String imageDownloadUrl, final String imageUrl, final String shareUrl,
							  String shareContent) {
		if (this.shareMenu == null) {
			this.shareMenu = new ShareMenuWindow(this, new ShareMenuListener(this));
		}
		shareMenu.showAtLocation((View) findViewById(R.id.rl_advert_web), Gravity.BOTTOM, 0, 0);
	}


	/**
	 * 将图片分享到指定APP
	 *
	 * @param imagePath 文件路径
	 * @param text      需要同时分享的文字
	 */
	final void shareImageToApp(final String imagePath, final String text) {
		final Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// The intent targets one package and carries a file URI from ShareHelper, with read
		// permission granted so the receiving app can open it.
		shareIntent.setPackage(shareTargetPackage);
		shareIntent.putExtra(Intent.EXTRA_STREAM, ShareHelper.getFileUri(this, imagePath));
		shareIntent.setType("image/jpeg");
		if (!TextUtils.isEmpty(text)) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		}
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Checking resolveActivity first avoids an ActivityNotFoundException; if no activity
		// resolves, the toast names shareTarget.
		if (getPackageManager().resolveActivity(shareIntent, 0) != null) {
			startActivity(shareIntent);
		} else {
			ToastUtil.showToast((Context) this, String.format(getString(R.string.share_app_not_installed), shareTarget));
		}
	}

	private void shareToFacebook(final String url, final String title, final String text, String imagePath) {
		final PlatformFacebookSSOShare facebook = (PlatformFacebookSSOShare) com.meitu.libmtsns.a.a_2.a(this, PlatformFacebookSSOShare.class);
		// The builder takes the URL and the text, and the image path is then set directly on field
		// c.
		final PlatformFacebookSSOShare.f_2 shareParams = new PlatformFacebookSSOShare.f_2.a_2(url).b(text)
				.a();
		shareParams.c = imagePath;
		// The listener is attached before the share call so it is in place for that share's
		// result.
		facebook.a(new FacebookShareListener(this, facebook, shareParams));
		facebook.a(shareParams);
	}

	/**
	 * 普通分享调用
	 *
	 * @param url       分享的链接
	 * @param text      分享的文字
	 * @param imagePath 分享的图片
	 */
	final void shareContent(final String url, final String title, String text,
							final String imagePath) {
		// Facebook分享需要单独处理
		if ("Facebook".equals(shareTarget)) {
			// Facebook returns early, so its text never gets the newline appended below.
			shareToFacebook(url, title, text, imagePath);
			return;
		}
		// The newline puts the link on its own line: text "Hi" and url "u" give "Hi\nu", while
		// empty text gives just "u".
		if (!TextUtils.isEmpty(text)) {
			text += "\n";
		}

		if ("KakaoTalk".equals(shareTarget)) {
			// 没有图片时只分享链接文字
			if (TextUtils.isEmpty(imagePath)) {
				ShareHelper.shareTextToKakao(this, url);
			} else {
				ShareHelper.shareLinkToKakao(this, url, title, text, imagePath);
			}
		} else if ("WhatsApp".equals(shareTarget)) {
			// When c_2.m accepts imagePath, the image is shared with text plus URL; otherwise only
			// the text is shared.
			if (com.meitu.library.h.d.c_2.m(imagePath)) {
				// 图片和文字一同分享
				shareImageToApp(imagePath, text + url);
			} else {
				ShareUtils.share(this, text + url, shareTargetPackage, shareTarget);
			}
		} else if ("Line".equals(shareTarget)) {
			// Line always gets text only, even when an image path is present.
			ShareUtils.share(this, text + url, shareTargetPackage, shareTarget);
		} else {
			if (com.meitu.library.h.d.c_2.m(imagePath)) {
				shareImageToApp(imagePath, text + url);
			} else {
				ShareUtils.share(this, text + url, shareTargetPackage, shareTarget);
			}
		}
	}

	@Override
	public void onClick(final View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDialogConfirm() {

	}

	@Override
	public void onDialogDismissed() {
		// Dismissing a dialog also hides the waiting dialog.
		forceMarkCalled();
	}

	@Override
	public void onWaitingCancel() {


	}

	@Override
	public void onShareResult(final String imageDownloadUrl, final String target, final String imageUrl, final String shareUrl, final int result) {
		// The result is handled inside a ShareResultTask run on the UI thread.
		runOnUiThread(new ShareResultTask(this, result, shareUrl, imageUrl, imageDownloadUrl, target));
	}

	/**
	 * 处理facebook分享结果
	 */
	private void handleFacebookResult(final com.meitu.libmtsns.framwork.i.l handler, final int result,
			final com.meitu.libmtsns.framwork.i.l.c_2 shareListener) {
		// The condition reduces to result == 0, so shareListener is passed to the handler only on
		// that code.
		if (result != -1006 && result == 0) {
			handler.a(shareListener);
		}
	}

	/** Loads the page that the intent names ("url"), or the default page. */
	private void loadPage() {
		// The view is looked up once, so a new intent reloads the same web view.
		if (webView == null) {
			webView = (NorsaToWebView) findViewById(R.id.wv_advert_web);
		}
		final String url = getIntent().getStringExtra("url");
		// A missing or empty extra falls back to DEFAULT_URL, and the chosen value also becomes
		// defaultUrl for the back button.
		defaultUrl = TextUtils.isEmpty(url) ? DEFAULT_URL : url;
		loadUrl(defaultUrl);
	}

	@Override
	public void onBackRequested() {
		// Hides the waiting dialog before closing, so no dialog is left attached to a finishing
		// activity.
		forceMarkCalled();
		finish();
	}

	/**
	 * 在UI线程中关闭等待对话框
	 */
	public void forceMarkCalled() {
		// Posting through runOnUiThread lets this be called from any thread, including
		// ScriptBridge calls, which WebView delivers off the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The null and isShowing checks make repeated calls harmless before a dialog
				// exists or after it is closed.
				if (waitingDialog != null && waitingDialog.isShowing()) {
					waitingDialog.dismiss();
				}
			}
		});
	}

	private void loadWithHeaders(final String url, final Map<String, String> headers) {
		currentUrl = replaceClientVersion(url);
		// Same substitution as loadUrl, but the extra headers are sent with the request.
		webView.loadUrl(currentUrl, headers);
	}


	/**
	 * 显示等待对话框
	 */
	public void showWaitingDialog() {
		if (waitingDialog == null) {
			// Back can cancel the dialog, but a touch outside it cannot.
			waitingDialog = new LoadingDialog.LoadingDialogBuilder(this)
					.setStyle(R.style.waitingDialog)
					.setCancelable(true)
					.setCanceledOnTouchOutside(false)
					.build();
		}
		waitingDialog.show();
	}

	/**
	 * 显示或隐藏等待对话框
	 */
	@Override
	public void setWaitingVisible(final boolean visible) {
		if (visible) {
			showWaitingDialog();
		} else {
			forceMarkCalled();
		}
	}

	/**
	 * 显示广告对话框
	 */
	@Override
	public void showAdDialog() {
		// The dialog is created once and reused by later calls.
		if (adDialog == null) {
            adDialog = new AdDialog(WebActivity.this);
            adDialog.show();
        } else {
		    adDialog.show();
        }
	}

	@Override
	public void onLoadUri(final Uri uri) {
		loadUrl(uri.toString());
	}

	@Override
	public void openExternalUri(final Uri uri) {
		try {
			// Any failure, including no app to handle the URI, ends in the open-failed toast.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showToast(this, R.string.open_failed);
		}
	}

	@Override
	public void openUrl(final String url) {
		loadUrl(url);
	}

	@Override
	public void openIntentUri(final Uri uri) {
		try {
			// Adding BROWSABLE and clearing the component and selector means the parsed intent can
			// reach only browsable activities and cannot name a specific component.
			final Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			startActivity(intent);
		} catch (URISyntaxException e) {
			// A malformed intent URI is only logged, and the user sees nothing.
			Debug.c(e);
		} catch (ActivityNotFoundException e) {
			// 没安装
			final String url = uri.toString();
			// instagram
			if (url.contains("Instagram") || url.contains("instagram")) {
				ToastUtil.showToast((Context) this, String.format(getString(R.string.share_app_not_installed), "Instagram"));
				return;
			}
		}
	}

	@Override
	public void openUriWithPackage(final String packageName, final Uri uri, final String fallback) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Any failure to start the app, such as the package not being installed, loads the
		// fallback URL in this web view.
		intent.setPackage(packageName);
		try {
			startActivity(intent);
		} catch (Exception ex) {
			// 未安装
			openUrl(fallback);
		}
	}


	@Override
	public void handleWebEntity(final int actionType, final Uri uri, final WebEntity entity) {
		// Blocked URIs show a dialog and are neither dispatched nor closed.
		if (WebEntityDispatcher.isBlocked(uri.toString())) {
			DialogUtils2.showBlockedDialog(this);
			return;
		}

		WebEntityDispatcher.dispatch(this, actionType, uri, entity);

		// actionType为5时不关闭网页
		if (actionType != 5) {
			finish();
		}
	}

	private final class ScriptBridge {

		@JavascriptInterface
		public void back() {
			onBackRequested();
		}

		@JavascriptInterface
		public void logEvent(final String eventId, final String key, final String value) {
			// An empty or null key logs the event ID alone, and value is ignored.
			if (TextUtils.isEmpty(key)) {
				Analytics.logEvent(eventId);
			} else {
				Analytics.logEvent(eventId, key, value);
			}
		}

		@JavascriptInterface
		public String sigEncode(final String data, final String apiPath) {
			final JSONObject result = new JSONObject();
			try {
				// The timestamp is in whole seconds since the epoch, cast to int.
				final int sigTimestamp = (int) (System.currentTimeMillis() / 1000);
				final JSONObject dataValue = new JSONObject(data);

				final String appId = "YOUR_APP_ID";
				final List<String> tempList = new ArrayList<>();

				final String sig;
				final String sigTimestampStr = String.valueOf(sigTimestamp);
				final String uid = AccountLoginManager.getInstance().getUid();
				final String accessToken = com.meitu.library.account.open.i_2.a(com.meitu.library.account.open.i_2.z());
				dataValue.put("uid", uid);
				dataValue.put("access_token", accessToken);
				dataValue.put("app_id", appId);
				dataValue.put("sig_timestamp", sigTimestampStr);
				// Only the values are collected and the keys are dropped, including the four
				// fields just added.
				Iterator iterator = dataValue.keys();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					String value = dataValue.get(key).toString();
					tempList.add(value);
				}

				// Sorting is lexicographic on strings, so values "b", "10", "a" become "10", "a",
				// "b"; the JSON key order therefore does not affect the result.
				Collections.sort(tempList);
				final JsonArray datas = new JsonArray();
				for (int i = 0; i < tempList.size(); i++) {
					datas.add(tempList.get(i));
				}
				// The base string is apiPath followed by d_2.a applied to the sorted array's JSON
				// text, and then an environment-specific constant is appended.
				String baseStr = apiPath + d_2.a(datas.toString());
				if (DialogUtils.isTestEnvironment()) {
					baseStr += "YOUR_TEST_SIG_SECRET";
				} else {
					baseStr += "YOUR_SIG_SECRET";
				}
				sig = d_2.a(baseStr);
				//翻转基础签名，形成最终签名
				final StringBuilder builder = new StringBuilder(sig);
				// The final signature is the d_2.a output reversed character by character, so
				// "abc" would become "cba".
				final String finalSign = builder.reverse().toString();
				final JSONObject metaValue = new JSONObject();
				metaValue.put("uid", uid);
				metaValue.put("access_token", accessToken);
				metaValue.put("app_id", appId);
				metaValue.put("sig", finalSign);
				metaValue.put("sig_timestamp", sigTimestampStr);
				// The body is parsed again from the original string, so it lacks the fields added
				// to dataValue; those travel in meta instead.
				final JSONObject bodyValue = new JSONObject(data);
				result.put("meta", metaValue);
				result.put("body", bodyValue);
				return result.toString();
			} catch (Exception e) {
				Debug.c(e);
				// Invalid JSON in data, or any other exception, is logged and returns null to the
				// script.
				return null;
			}
		}
	}
}
