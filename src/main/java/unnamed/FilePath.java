/*
 * Every operation delegates to the wrapped okio Path, and parent and resolve wrap their results
 * again, so callers always stay within FilePath.
 */
package unnamed;

/**
 * A file path as used by the classpath scan (TaskDispatcher kind 21): wraps an okio Path and
 * compares, hashes and prints as that path.
 */
public final class FilePath implements Comparable<FilePath> {
    public final okio.Path path;

    public FilePath(okio.Path path) {
        this.path = path;
    }

    /** The last segment of the path. */
    public String name() {
        return path.name();
    }

    /** The enclosing path, or null for a root. */
    public FilePath parent() {
        okio.Path parent = path.parent();
        return parent == null ? null : new FilePath(parent);
    }

    /** This path with the child appended. */
    public FilePath resolve(String child) {
        return new FilePath(path.resolve(child));
    }

    @Override
    public int compareTo(FilePath other) {
        // Ordering, equality and hashing all come from the same Path, so FilePath behaves
        // consistently as a key in both sorted and hashed collections.
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        return other instanceof FilePath && path.equals(((FilePath) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
