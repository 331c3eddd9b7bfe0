/*
 * Holds an opened jar's index for the classpath scan; lookups go through entries, keyed by the
 * paths that ViewModelExtras.buildIndex produced, made-up parent directories included.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * A jar opened by the classpath scan (TaskDispatcher kind 21): the zip file, the file system it
 * is read from, and its entries indexed by path (ViewModelExtras.buildIndex). Entries are not
 * opened through this class, so openReadOnly is not supported.
 */
public final class ZipFileSystem extends FileSystem {
    public final FilePath zipPath;
    public final FileSystem fileSystem;
    public final Map<FilePath, LocalFileHeader> entries;

    public ZipFileSystem(FilePath zipPath, FileSystem fileSystem, Map<FilePath, LocalFileHeader> entries) {
        // Shares the delegate of the file system the zip is read from.
        super(fileSystem.delegate);
        this.zipPath = zipPath;
        this.fileSystem = fileSystem;
        this.entries = entries;
    }

    @Override
    public ZipSource openReadOnly(FilePath file) throws IOException {
        throw new UnsupportedOperationException("not implemented yet!");
    }
}
