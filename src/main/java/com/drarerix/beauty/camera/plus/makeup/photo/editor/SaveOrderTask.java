package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.norsato.billing.BillingManager;
import com.norsato.util.task.BaseTask;

/** Sends the orders kept on the device to the server (the billing layer keeps and sends them). */
class SaveOrderTask extends BaseTask {

    private final HomeViewModel viewModel;

    SaveOrderTask(HomeViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        BillingManager.getInstance().uploadOrders(viewModel.getApplication());
    }
}
