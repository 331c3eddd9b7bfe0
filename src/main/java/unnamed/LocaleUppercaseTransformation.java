/*
 * Applies the single-line transformation, then uppercases the result with the locale field; a null
 * transformation stays null. The result is a plain String, so spans from the source text are
 * dropped.
 */
package unnamed;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class LocaleUppercaseTransformation extends SingleLineTransformationMethod {

    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        if (transformation == null) {
            return null;
        }
        return transformation.toString().toUpperCase(this.locale);
    }
}
