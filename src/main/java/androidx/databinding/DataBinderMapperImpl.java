package androidx.databinding;

/**
 * The app's mapper list, which the data binding compiler writes for each app: DataBindingUtil does
 * `new androidx.databinding.DataBinderMapperImpl()`. The shell's layouts map through the meltato mapper, the
 * core's through com.drarerix...DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.meltato.beauty.camera.photo.makeup.plus.editor.DataBinderMapperImpl());
    addMapper(new com.drarerix.beauty.camera.plus.makeup.photo.editor.DataBinderMapperImpl());
  }
}
