/*
 * Parses media3's list of registered modules into a set once, when the class is first initialised.
 */
package unnamed;

import androidx.media3.common.MediaLibraryInfo;

import java.util.Arrays;
import java.util.HashSet;

/** The media library modules registered in this process, as media3's MediaLibraryInfo lists them. */
public final class LibraryInfo {
    public static final HashSet registeredModules = new HashSet<>();
    public static String registeredModulesString;

    static {
        registeredModulesString = MediaLibraryInfo.registeredModules();
        // The list is split on comma plus space; the isEmpty check keeps the set empty instead of
        // adding a blank entry.
        if (!registeredModulesString.isEmpty()) {
            registeredModules.addAll(Arrays.asList(registeredModulesString.split(", ")));
        }
    }

    private LibraryInfo() {
    }
}
