/*
 * The fragment binds to the upload service through the application context in onCreate. Once
 * connected, it sends a message carrying its reply Messenger, then one message per photo path,
 * each tagged with the same client id. Replies land on the main thread in onUploaderReply. There,
 * progress becomes a percentage across all photos, each finished photo adds one link, and when the
 * link count matches the path count a text share chooser opens and the dialog closes. onDestroy
 * sends the stop message and unbinds. The failed flag makes every reply after a failure be
 * ignored.
 */
package com.norsato.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.ixdenor.uploader.MtUploadService;
import com.ixdenor.uploader.bean.MtUploadBean;

import java.util.ArrayList;

/**
 * Shares the picked photos as a link: the app's uploader (MtUploadService) puts them in the cloud one
 * by one while the dialog shows the progress, then the links it answers are shared as text. When an
 * upload fails the dialog says so and the rest are stopped.
 */
public class ShareLinkProcessDialog extends DialogFragment {

    private static final String KEY_PATHS = "paths";
    private static final String KEY_TYPE = "type";
    /** The uploader knows this dialog's uploads by it. */
    private static final String CLIENT_ID = "share_link";

    /**
     * Finished photos' links in arrival order; its size also counts the finished photos in the
     * progress sum.
     */
    private final ArrayList<String> links = new ArrayList<>();
    /**
     * Replies are handled on the main looper, so onUploaderReply can update the dialog directly.
     */
    private final Messenger replies = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onUploaderReply(msg);
        }
    });
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Uploads start only once the connection is up; send() drops anything sent before
            // that.
            uploader = new Messenger(service);
            startUploads();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // While disconnected, send() drops messages; this class does not restart uploads.
            uploader = null;
        }
    };
    private ArrayList<String> paths;
    private Messenger uploader;
    private AlertDialog dialog;
    private boolean failed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paths are read before binding so they are in place when the connection calls
        // startUploads.
        paths = getArguments().getStringArrayList(KEY_PATHS);
        // Bound through the application context, and onDestroy unbinds through the same context.
        getActivity().getApplicationContext().bindService(new Intent(getActivity(), MtUploadService.class),
                connection, Context.BIND_AUTO_CREATE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = paths == null ? 0 : paths.size();
        // The title counts the photos (3 paths put 3 into the title string), and the message
        // starts at 0 percent. Cancel only closes; the uploads are stopped in onDestroy.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.share_link_title, count))
                .setMessage(getString(R.string.share_link_uploading, 0))
                .setNegativeButton(R.string.cancel, null)
                .create();
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Uploads still going are stopped with the client.
        send(Message.obtain(null, 2));
        getActivity().getApplicationContext().unbindService(connection);
        super.onDestroy();
    }

    private void startUploads() {
        // Sent before any upload, with the reply Messenger attached as replyTo.
        Message register = Message.obtain(null, 1);
        register.replyTo = replies;
        send(register);
        for (String path : paths) {
            Message upload = Message.obtain(null, 4);
            // Each path gets its own message and its own bean tagged with CLIENT_ID.
            upload.getData().putParcelable(MtUploadService.KEY_UPLOAD_BEAN, new MtUploadBean(CLIENT_ID, path, path, null));
            send(upload);
        }
    }

    private void send(Message msg) {
        // Without a connection the message is dropped, for example the stop message in onDestroy
        // when the service never connected.
        if (uploader == null) {
            return;
        }
        // Every message, including registration and stop, carries the client id.
        msg.getData().putString(MtUploadService.KEY_UPLOAD_CLIENT_ID, CLIENT_ID);
        try {
            uploader.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Progress (103), a stored photo's link (104) or a failure (105). */
    private void onUploaderReply(Message msg) {
        // Replies are ignored once a failure has been seen, or before the dialog exists.
        if (failed || dialog == null) {
            return;
        }
        if (msg.what == 103) {
            // Finished photos count 100 each, and the current one adds its own percent, divided
            // over all photos with integer division. With 4 paths, 1 link and 50 percent: (100 +
            // 50) / 4 = 37.
            int progress = (links.size() * 100 + msg.getData().getInt(MtUploadService.KEY_PROGRESS)) / paths.size();
            dialog.setMessage(getString(R.string.share_link_uploading, progress));
        } else if (msg.what == 104) {
            links.add(msg.getData().getString(MtUploadService.KEY_MESSAGE));
            // Fires only when one link per path has arrived; with 3 paths, the chooser opens on
            // the third link.
            if (links.size() == paths.size()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The links are joined one per line into the shared text.
                share.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", links));
                startActivity(Intent.createChooser(share, getString(R.string.share_link_title, links.size())));
                dismissAllowingStateLoss();
            }
        } else if (msg.what == 105) {
            failed = true;
            // Stops the remaining uploads for this client and keeps the dialog open with the
            // failure message until the user taps Cancel.
            send(Message.obtain(null, 2));
            dialog.setMessage(getString(R.string.share_link_upload_failed));
        }
    }

    public static class Builder {
        private ArrayList<String> paths;
        private int type;

        public Builder setPaths(ArrayList<String> paths) {
            this.paths = paths;
            return this;
        }

        /** Where the share started (the album's FROM_* values). */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Paths and type go into the arguments, where onCreate reads the paths back.
         */
        public ShareLinkProcessDialog build() {
            Bundle args = new Bundle();
            args.putStringArrayList(KEY_PATHS, paths);
            args.putInt(KEY_TYPE, type);
            ShareLinkProcessDialog dialog = new ShareLinkProcessDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
