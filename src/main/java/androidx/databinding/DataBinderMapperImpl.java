package androidx.databinding;

/**
 * The app's mapper list, which the data binding compiler writes for each app: DataBindingUtil does
 * `new androidx.databinding.DataBinderMapperImpl()`. The shell's layouts map through the meltato mapper; the
 * core's mapper (com.drarerix...DataBinderMapperImpl) joins here once its binding classes are in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.meltato.beauty.camera.photo.makeup.plus.editor.DataBinderMapperImpl());
  }
}
