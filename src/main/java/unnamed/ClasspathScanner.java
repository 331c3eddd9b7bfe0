/*
 * Bundles the class loader and file system for one classpath scan; ROOT wraps okio's "/" path once
 * in a FilePath, as a constant shared by every scan.
 */
package unnamed;

/**
 * What TaskDispatcher kind 21 scans: the class loader whose roots are listed and the file system
 * those roots are read from. ROOT is the root path inside a jar's zip file system.
 */
public final class ClasspathScanner {
    public static final FilePath ROOT = new FilePath(okio.Path.get("/"));

    public final ClassLoader classLoader;
    public final FileSystem fileSystem;

    public ClasspathScanner(ClassLoader classLoader, FileSystem fileSystem) {
        this.classLoader = classLoader;
        this.fileSystem = fileSystem;
    }
}
