/*
 * Use case that reads the AR material groups from the material manager singleton. A null list is
 * reported through onError, while an empty list still counts as success.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.usecase;

import com.meitu.template.bean.ArMaterialGroup;
import com.norsato.materialmanager.MaterialManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.util.List;

/** Reads the AR material groups that the material manager holds. */
public class GetArMaterialGroups extends UseCase<Void, List<ArMaterialGroup>> {

    @Override
    protected void executeUseCase(Void params, UseCaseCallback<List<ArMaterialGroup>> callback) {
        // Takes no parameters, so params is ignored and may be null.
        List<ArMaterialGroup> groups = MaterialManager.getInstance().getGroups();
        if (groups == null) {
            callback.onError();
        } else {
            callback.onSuccess(groups);
        }
    }
}
