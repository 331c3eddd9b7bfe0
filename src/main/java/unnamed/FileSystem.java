/*
 * A one-method adapter over an okio FileSystem: openReadOnly unwraps the FilePath, opens the file
 * through the delegate and wraps the handle in a ZipSource.
 */
package unnamed;

import java.io.IOException;

/**
 * A file system for the classpath scan (TaskDispatcher kind 21), backed by an okio FileSystem
 * (for example okio.FileSystem.SYSTEM). openReadOnly opens a file for random-access reads.
 */
public class FileSystem {
    public final okio.FileSystem delegate;

    public FileSystem(okio.FileSystem delegate) {
        this.delegate = delegate;
    }

    /** Opens the file for reading at any offset; the caller closes it. */
    public ZipSource openReadOnly(FilePath file) throws IOException {
        // Errors such as a missing file come from the delegate as an IOException.
        return new ZipSource(delegate.openReadOnly(file.path));
    }
}
