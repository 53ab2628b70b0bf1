/*
 * A PatternLiteral that can also write itself into an OptionalParserScope through format.
 */
package app.render;

public abstract class FormatElement extends PatternLiteral {
    public abstract void format(OptionalParserScope scope);
}
