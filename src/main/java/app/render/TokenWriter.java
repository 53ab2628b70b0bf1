/*
 * A PatternScope that takes tokens one at a time through write.
 */
package app.render;

import format.Token;

public interface TokenWriter extends PatternScope {
    void write(Token token);
}
