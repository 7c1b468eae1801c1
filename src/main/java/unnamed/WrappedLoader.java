/*
 * Adds no behavior of its own; it hands the given BaseLoader to the LoaderDelegate constructor.
 */
package unnamed;

public final class WrappedLoader extends LoaderDelegate {

    public WrappedLoader(BaseLoader loader) {
        super(loader);
    }

}
