package com.norsato.beautymain.viewmodel;

import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.common.ThemeUtil;
import com.norsato.util.task.BaseTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

/**
 * A link that opens the editor's AR page: its item names a material, which is fetched and shown;
 * with no known material, its theme alone opens the page from that group.
 */
final class ArProtocolTask extends BaseTask {
    private final BeautyMainViewModel viewModel;
    private final WebEntity webEntity;

    ArProtocolTask(BeautyMainViewModel viewModel, String name, WebEntity webEntity) {
        super(name);
        this.viewModel = viewModel;
        this.webEntity = webEntity;
    }

    @Override
    public void run() {
        if (webEntity == null) {
            return;
        }
        int number = ThemeUtil.toInt(webEntity.getItem());
        ArMaterial material = number != 0 ? MaterialManager.getInstance().getMaterial(number) : null;
        if (material != null) {
            viewModel.getMaterialLiveData().postValue(material);
            return;
        }
        int group = ThemeUtil.toInt(webEntity.getTheme());
        if (group != 0) {
            viewModel.getIndexLiveData().postValue(group);
        }
    }
}
