/*
 * Four value shapes, each flagged whether it is a list; only VECTOR and PACKED_VECTOR are.
 */
package unnamed;

public enum ValueShape
{
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    public final boolean list;

    ValueShape(final boolean list)
    {
        this.list = list;
    }

    public boolean isList()
    {
        return this.list;
    }
}
