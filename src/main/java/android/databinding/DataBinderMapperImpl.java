// The app's merged data-binding mapper, as a real build generates it on the app side: it lists
// this app's mapper, whose collectDependencies() brings in the library mappers.
package android.databinding;

/**
 * Package-private; the mapper list is filled once, in the constructor.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galmemex.arsensor.DataBinderMapperImpl());
    }
}
