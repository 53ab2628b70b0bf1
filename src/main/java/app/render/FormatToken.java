/*
 * Marker type shared by BracketedField and PatternLiteral; it declares no methods.
 */
package app.render;

public interface FormatToken {}
