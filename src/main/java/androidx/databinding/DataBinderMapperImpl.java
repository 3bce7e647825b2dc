package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, which the data-binding build normally generates: it merges
 * the app's mapper (and, through it, the libraries').
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Adding the app's mapper here lets DataBindingUtil find the app's layout bindings.
   */
  DataBinderMapperImpl() {
    addMapper(new com.bravoro.mytv.DataBinderMapperImpl());
  }
}
