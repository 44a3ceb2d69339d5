package app.module.ar.diy;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;

/**
 * The AR DIY material that a link names by id. Its group and parts come with the online DIY list,
 * which this build does not load: the material has its id only, not downloaded.
 */
public class ArDiyMaterialProvider {

    public ArDiyMaterialProvider(Context context) {
    }

    public ArDiyMaterial getMaterial(int id) {
        ArDiyMaterial material = new ArDiyMaterial();
        material.setId(id);
        return material;
    }
}
