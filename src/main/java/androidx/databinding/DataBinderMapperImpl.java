package androidx.databinding;

/** DataBindingUtil does `new androidx.databinding.DataBinderMapperImpl()`: generated per app, here written once */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.drarerix.beauty.camera.plus.makeup.photo.editor.DataBinderMapperImpl());
    }
}
