/*
 * Pairs a file system with a root path inside it, so a directory and a jar can be read the same
 * way.
 */
package unnamed;

/**
 * One classpath root found by TaskDispatcher kind 21: the file system it lives in (the plain
 * FileSystem for a directory, a ZipFileSystem for a jar) and the root path within it.
 */
public final class ClasspathEntry {
    public final FileSystem fileSystem;
    public final FilePath root;

    public ClasspathEntry(FileSystem fileSystem, FilePath root) {
        this.fileSystem = fileSystem;
        this.root = root;
    }
}
