/*
 * Registers the app's own binding mapper with the merged mapper when it is built, so bindings for
 * the app's layouts can be found.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. The runtime library does not ship it, so the
 * app holds it: it merges the app's own mapper with the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cz.nordarel.ambiente.AmbienteDataBinderMapper());
    }
}
