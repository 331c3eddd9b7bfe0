/*
 * Joins a Retrofit call adapter's responseType and adapt with Media3's ExtractorsFactory, whose
 * createExtractors is declared again here; implementers supply all three.
 */
package unnamed;

import java.lang.reflect.Type;

/**
 * Adapts a pending call to the type it produces, and supplies the extractors of a media type.
 */
public interface DataTypeProvider extends androidx.media3.extractor.ExtractorsFactory {
    Type responseType();

    Object adapt(retrofit2.Call call);

    androidx.media3.extractor.Extractor[] createExtractors();
}
