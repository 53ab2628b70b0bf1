/*
 * Declares the property keys that the markdown renderers set for each node, each one a PropKey
 * with its own string name. NodeRenderer and BlockRenderer write values under them before calling
 * o0() for the node.
 */
package app.markdown;

import app.text.spans.PropKey;

public abstract class RenderKeys {
    public static final PropKey bulletListLevelKey;
    public static final PropKey codeBlockInfoKey;
    public static final PropKey headingLevelKey;
    public static final PropKey linkDestinationKey;
    public static final PropKey listItemTypeKey;
    public static final PropKey orderedListNumberKey;
    public static final PropKey tightListKey;

    static {
        // Every key is created once when the class loads and is then shared by all renders.
        listItemTypeKey = new PropKey("list-item-type");
        bulletListLevelKey = new PropKey("bullet-list-item-level");
        orderedListNumberKey = new PropKey("ordered-list-item-number");
        headingLevelKey = new PropKey("heading-level");
        linkDestinationKey = new PropKey("link-destination");
        tightListKey = new PropKey("paragraph-is-in-tight-list");
        codeBlockInfoKey = new PropKey("code-block-info");
    }
}
