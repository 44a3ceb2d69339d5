/*
 * Runs uploads for client components that bind to it and reports their progress and outcome back
 * over Android Messenger IPC. onBind applies any global configuration from the intent and hands
 * out the binder of a Messenger whose handler decodes client requests. A new-upload request
 * attaches statistics to the bean and goes through enqueueUpload, submitUpload (which fetches a
 * token asynchronously when the bean has none) and startUpload, which picks a provider uploader
 * from the bean's token order. The package-private send methods turn an upload's state into reply
 * messages, routed by client id through the shared ClientRegistry. Clients must register their
 * reply Messenger first, or those replies are silently dropped.
 */
package com.ixdenor.uploader;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixdenor.uploader.bean.MtTokenItem;
import com.ixdenor.uploader.bean.MtUploadBean;
import com.ixdenor.uploader.client.ClientRegistry;
import com.ixdenor.uploader.statistics.ApmInfoFormatter;
import com.ixdenor.uploader.statistics.StatisticUploadBean;
import com.ixdenor.uploader.util.ExecutorUtil;
import com.ixdenor.uploader.util.Logger;
import f.g.a.c.b_2;

import java.io.File;
import java.util.List;

public class MtUploadService extends Service {
    /**
     * 上传bean
     */
    public static final String KEY_UPLOAD_BEAN = "uploadBean";
    /**
     * 图片key
     */
    public static final String KEY_UPLOAD_KEY = "uploadKey";
    /**
     * 图片id，由uploader生成的
     */
    public static final String KEY_UPLOAD_ID = "uploadId";
    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_CODE = "keyCode";
    public static final String KEY_MESSAGE = "message";
    /**
     * 需要清除记录的bean
     */
    public static final String KEY_CLEAR_RECORD = "clearRecord";
    /**
     * 更新client的id
     */
    public static final String KEY_UPLOAD_CLIENT_ID = "uploadClientId";
    /**
     * 更新全局配置
     */
    public static final String KEY_APPLY_GLOBAL_PARAMS = "apply_global_params";
    /**
     * 更新logger配置
     */
    public static final String KEY_LOGGER_ENABLE = "logger_enable";
    private static final String TAG = "MtUploadService";
    /**
     * 默认的全局配置
     */
    private static GlobalConfig globalConfig = new GlobalConfig.Builder().build();
    private final int uploadState = 1;
    private final Messenger messenger;
    private final ClientRegistry clientRegistry = new ClientRegistry();
    /**
     * Failures allowed on the first provider in the token order before the second is used; a
     * client sets it with message 3 via arg1, and it stays 0 until then.
     */
    int retryCount = 0;
    boolean stopRequested = false;
    /**
     * Holds the most recently created uploader; createUploader overwrites it on each qiniu or
     * mtyun upload and leaves the old one in place for any other type.
     */
    private Uploader uploader;

    public MtUploadService() {
        // Incoming client requests land in ClientMessageHandler; the binder of this Messenger is
        // what onBind returns.
        messenger = new Messenger(new ClientMessageHandler());
    }

    /**
     * 获取当前上传类型
     */
    private String getCurrentType(MtUploadBean bean) {
        // Picks the first entry of the order while failures are at most retryCount, the second
        // once they exceed it. Example: order [qiniu, mtyun], retryCount 2, failCount 3 gives
        // index 1, mtyun; with retryCount still 0, one failure already switches.
        int currType = bean.getFailCount() > retryCount ? 1 : 0;
        List<String> currOrder = bean.getTokenBean().getOrder();
        // Clamps the index so that an order with a single entry keeps using it after failures.
        if (currType >= currOrder.size()) {
            currType = currOrder.size() - 1;
        }
        String type = bean.getTokenBean().getOrder().get(currType);
        Logger.debug(TAG, "getCurrentType " + type);
        return type;
    }

    /**
     * Uses the same type lookup as createUploader, so for a given fail count the token item
     * matches the uploader just built; any other type yields null.
     */
    private MtTokenItem getTokenItem(MtUploadBean bean) {
        String type = getCurrentType(bean);
        if (type.equalsIgnoreCase("qiniu")) {
            return bean.getTokenBean().getQiniu();
        }

        if (type.equalsIgnoreCase("mtyun")) {
            return bean.getTokenBean().getMtyun();
        }
        return null;
    }

    /**
     * 创建上传器
     */
    private void createUploader(MtUploadBean bean) {
        // The chosen uploader is stored both in the field and on the bean; for an unknown type
        // neither is touched.
        String type = getCurrentType(bean);
        if (type.equalsIgnoreCase("qiniu")) {
            uploader = QiniuUploader.create(bean, bean.getTokenBean().getQiniu());
            bean.setMtUploader(uploader);
        } else if (type.equalsIgnoreCase("mtyun")) {
            uploader = MtyunUploader.create(bean, bean.getTokenBean().getMtyun());
            bean.setMtUploader(uploader);
        }
    }

    private void registerBean(MtUploadBean bean) {
        clientRegistry.addBean(bean.getClientId(), bean);
    }

    private void unregisterBean(MtUploadBean bean) {
        clientRegistry.removeBean(bean.getClientId(), bean);
    }

    /**
     * real upload start
     */
    final void startUpload(MtUploadBean bean) {
        //判断是否需要取消
        if (UploadManager.isNeedCancel(bean)) {
            Logger.debug(TAG, "isCurrUploadNeedCancel");
            // Reports cancellation through the bean's callback with code -2, so submitUpload must
            // have set the callback before this point.
            bean.getCallback().onFailure(bean.getId(), -2, "user cancel upload");
            return;
        }

        //创建上传器
        createUploader(bean);
        // Without a recognised provider no upload starts and no callback fires here.
        if (bean.getMtUploader() != null) {
            MtTokenItem item = getTokenItem(bean);
            //统计上传方式
            fillStatistics(uploader, item, bean);
            bean.getMtUploader().upload(bean, item.getKey(), item.getToken());
        }
    }

    final void sendSuccessCallback(MtUploadBean bean) {
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 102 carries only the upload key and id; unlike the result, message
                // and failure replies, it keeps the bean registered.
                Message msg = Message.obtain(null, 102);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopUpload(MtUploadBean stopBean) {
        Logger.debug(TAG, "stopUpload:" + stopBean.getId());
        UploadManager.cancel(stopBean);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Intent extras may be null, which applyGlobalConfig ignores.
        applyGlobalConfig(intent.getExtras());
        Message.obtain(null, 1, "sdf");
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // Drops all client messengers and bean lists, so replies after destruction find no client.
        clientRegistry.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * one client可能会有多个upload
     */
    private Messenger getClientMessenger(MtUploadBean bean) {
        // Several beans can share one client id; all of them reply through the single Messenger
        // that client registered.
        String clientId = bean.getClientId();
        Logger.debug(TAG, "getCMessenger:" + clientId);
        return clientRegistry.getMessenger(clientId);
    }

    private void applyLoggerSetting(@NonNull Bundle bundle) {
        // A bundle without the logger key keeps the current setting instead of resetting it.
        boolean logEnable = bundle.getBoolean(KEY_LOGGER_ENABLE, Logger.isEnabled());
        Logger.setEnabled(logEnable);
    }

    /**
     * 放入上传队列里
     */
    public void enqueueUpload(MtUploadBean uploadBean) {
        // The bean is recorded under its client first, so an unregister message for that client
        // can find and cancel it; only then is it handed to UploadManager and submitted.
        registerBean(uploadBean);
        //放入上传管理内
        UploadManager.add(uploadBean);
        //并且开启上传请求
        submitUpload(uploadBean);
    }

    /**
     * 返回当前状态
     */
    final void sendResultCallback(MtUploadBean bean, int code, String message) {
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 101 carries the code, the formatted statistics and, only when
                // non-empty, the message.
                Message msg = Message.obtain(null, 101);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                bundle.putInt(KEY_CODE, code);
                //放入上传后台统计信息
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(bean));
                if (!TextUtils.isEmpty(message)) {
                    bundle.putString(KEY_MESSAGE, message);
                }
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                // A dead client only causes a printed stack trace; the bean is still unregistered
                // below.
                e.printStackTrace();
            }

        }
        // Unregistering runs whether or not a client messenger was found, so a result reply ends
        // the bean's link to its client.
        unregisterBean(bean);
    }

    /**
     * 取消一组上传
     */
    private void stopUploads(List<MtUploadBean> stopBeans) {
        // A null or empty list, as for a client with no uploads, is logged and ignored.
        if (stopBeans == null || stopBeans.size() <= 0) {
            Logger.debug(TAG, "stopUpload: is empty");
            return;
        }
        Logger.debug(TAG, "stopUpload:" + stopBeans.size());
        UploadManager.cancelAll(stopBeans);
    }

    /**
     * 传输上报
     */
    private void fillStatistics(Uploader uploader, MtTokenItem item, MtUploadBean uploadBean) {
        b_2 uploadConfig = uploader.getConfiguration();
        if (uploadConfig == null) {
            Logger.error(TAG, "Configuration == null!!!!!!! Impossible!!!");
        } else {
            uploadBean.getStatisticUploadBean().setMode(uploadConfig.e);
            uploadBean.getStatisticUploadBean().setUrl(item.getUrl());
            // A file no longer than the configuration's f_4 value gets upload type 0, a longer one
            // type 1.
            int result = new File(uploadBean.getFile()).length() <= uploadConfig.f_4 ? 0 : 1;
            uploadBean.getStatisticUploadBean().setUploadType(result);
        }
    }

    /**
     * 状态回调
     */
    final void sendStatusCallback(MtUploadBean bean, int status) {
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 106 reports a status under KEY_CODE and leaves the bean registered,
                // so later replies can still reach the client.
                Message msg = Message.obtain(null, 106);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                bundle.putInt(KEY_CODE, status);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    void sendProgressCallback(MtUploadBean bean, int progress) {
        Logger.debug(TAG, "sendProgressCallback:" + progress);
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 103 carries the progress value; like status replies it does not
                // unregister the bean.
                Message msg = Message.obtain(null, 103);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                bundle.putInt(KEY_PROGRESS, progress);
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    void sendMessageCallback(MtUploadBean bean, String message) {
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 104 carries the message and formatted statistics, then unregisters
                // the bean like result and failure replies.
                Message msg = Message.obtain(null, 104);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                bundle.putString(KEY_MESSAGE, message);
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(bean));
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        unregisterBean(bean);
    }

    void sendFailureCallback(MtUploadBean bean, int code, String message) {
        Messenger messenger = getClientMessenger(bean);
        if (messenger != null) {
            try {
                // Reply code 105 carries code, message and formatted statistics; the bean is
                // unregistered afterwards even if sending failed.
                Message msg = Message.obtain(null, 105);
                Bundle bundle = new Bundle();
                putUploadIds(bundle, bean);
                bundle.putInt(KEY_CODE, code);
                bundle.putString(KEY_MESSAGE, message);
                //放入上传后台统计信息
                bundle.putString("apmuploadinfo", ApmInfoFormatter.format(bean));
                msg.setData(bundle);
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        unregisterBean(bean);
    }

    /**
     * 放入上传key和id
     */
    private void putUploadIds(@NonNull Bundle bundle, @NonNull MtUploadBean bean) {
        // Every reply carries both values so the client can match it to its upload.
        bundle.putString(KEY_UPLOAD_KEY, bean.getUploadKey());
        bundle.putString(KEY_UPLOAD_ID, bean.getId());
    }

    /**
     * 提交上传请求
     */
    public void submitUpload(MtUploadBean uploadBean) {
        // A fresh callback is attached on every submission, before any path that may report
        // through it.
        uploadBean.setCallback(new UploadCallback(this, uploadBean));
        if (uploadBean.getTokenBean() == null) {
            // The start time is passed to the token task so the token request's duration can be
            // measured.
            long stat = System.currentTimeMillis();
            //提交获取token请求，异步请求
            ExecutorUtil.executeAsync(new DelayedTokenTask(this, uploadBean, stat));
        } else {
            // Logging comes after the start call, so it reflects the token bean used for this
            // attempt.
            startUpload(uploadBean);
            Logger.debug(TAG, uploadBean.getTokenBean().toString());
        }
    }

    /**
     * 刷新全局变量
     */
    private void applyGlobalConfig(Bundle extras) {
        if (extras == null) {
            return;
        }
        // The cast assumes the bundle holds a GlobalConfig under this key; a missing key leaves
        // the current config in place.
        GlobalConfig config = (GlobalConfig) extras.getSerializable(KEY_APPLY_GLOBAL_PARAMS);
        if (config != null) {
            globalConfig = config;
        }
        applyLoggerSetting(extras);
    }

    /**
     * 获取当前全局配置属性
     */
    @NonNull
    static GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running service instance itself to callers in the same process.
         */
        MtUploadService getService() {
            return MtUploadService.this;
        }
    }

    private class ClientMessageHandler extends Handler {

        /**
         * 主线线程
         */
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "msg:" + msg.what);
            switch (msg.what) {
                case 1:
                    //客户端本地标记
                    Messenger cMessenger = msg.replyTo;
                    Bundle bundle = msg.getData();
                    // The bundle came from another process, so it needs this class loader to
                    // unmarshal MtUploadBean parcelables.
                    bundle.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    //新增加第一次注册参数
                    if (bundle.containsKey(KEY_CODE)) {
                        ServiceSettings.setFirstRegistered(true);
                    }
                    //如果有需要清除的上传记录，批量清除
                    if (bundle.containsKey(KEY_CLEAR_RECORD)) {
                        List<MtUploadBean> clearBeans = bundle.getParcelableArrayList(KEY_CLEAR_RECORD);
                        UploadManager.clearRecords(clearBeans);
                    }
                    SystemState.setActive(true);
                    //客户端标记，上传成功，需要回调
                    String clientId = bundle.getString(KEY_UPLOAD_CLIENT_ID);
                    clientRegistry.registerClient(clientId, cMessenger);
                    break;
                case 2:
                    //UnRegister time
                    Logger.debug(TAG, "FROM_CLIENT_MSG_UNREGISTER_CLIENT");
                    clientId = msg.getData().getString(KEY_UPLOAD_CLIENT_ID);
                    // The client's beans are fetched before it is unregistered, so its uploads can
                    // still be cancelled.
                    List<MtUploadBean> stopBeans = clientRegistry.getBeans(clientId);
                    stopUploads(stopBeans);
                    clientRegistry.unregisterClient(clientId);
                    Logger.debug(TAG, "unregister clientId:" + clientId);
                    break;
                case 4:
                    Bundle newUploadBundle = msg.getData();
                    newUploadBundle.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    MtUploadBean uploadBean = newUploadBundle.getParcelable(KEY_UPLOAD_BEAN);
                    clientId = uploadBean.getClientId();
                    Logger.debug(TAG, "FROM_CLIENT_MSG_NEW_UPLOAD uploadId "
                            + uploadBean.getFile() + " clientId:" + clientId);

                    //统计信息上报初始化
                    StatisticUploadBean statisticUploadBean = new StatisticUploadBean();
                    //数据大小
                    statisticUploadBean.setFileSize(ApmInfoFormatter.getFileSize(new File(uploadBean.getFile())));
                    //开始请求时间
                    statisticUploadBean.setStartTime(System.currentTimeMillis());
                    statisticUploadBean.setUploadKey(uploadBean.getUploadKey());
                    uploadBean.setStatisticUploadBean(statisticUploadBean);

                    //加入上传队列
                    enqueueUpload(uploadBean);
                    break;
                case 5:
                    Bundle cancelBundle = msg.getData();
                    cancelBundle.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    // The bean comes from the client, so cancellation relies on UploadManager
                    // matching it to the queued upload.
                    uploadBean = cancelBundle.getParcelable(KEY_UPLOAD_BEAN);
                    stopUpload(uploadBean);
                    break;
                case 6:
                    Bundle removeBundle = msg.getData();
                    removeBundle.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    uploadBean = removeBundle.getParcelable(KEY_UPLOAD_BEAN);
                    UploadManager.clearRecord(uploadBean);
                    break;
                case 8:
                    stopRequested = true;
                    break;
                case 3:
                    // Applies to later provider choices, including uploads already queued that
                    // fail afterwards.
                    retryCount = msg.arg1;
                    Logger.debug(TAG, "get retry count " + retryCount);
                    break;
                case 9:
                    Bundle netBundle = msg.getData();
                    netBundle.setClassLoader(ClientMessageHandler.class.getClassLoader());
                    // Network settings and the logger flag come in the same bundle format as the
                    // bind intent's extras.
                    applyGlobalConfig(netBundle);
                    break;
                case 10:
                    Bundle loggerBundle = msg.getData();
                    // A null bundle is skipped because applyLoggerSetting requires a non-null one.
                    if (loggerBundle != null) {
                        applyLoggerSetting(loggerBundle);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
