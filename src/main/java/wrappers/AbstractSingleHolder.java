/*
 * Abstract subclass of ListItemContentFactory that passes one value to the parent constructor.
 */
package wrappers;

public abstract class AbstractSingleHolder extends ListItemContentFactory {
    public AbstractSingleHolder(Object value) {
        super(value);
    }
}
