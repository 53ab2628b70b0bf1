/*
 * Sends both emit and push to addToken, so tokens from the StringSink path and the LiteralAppender
 * path both reach one method.
 */
package app.render;

import format.Token;

public interface TokenAppender extends StringSink, LiteralAppender, BuildScope {
    void addToken(Token token);

    @Override
    default void emit(Token token) {
        this.addToken(token);
    }

    @Override
    default void push(Token token) {
        this.addToken(token);
    }
}
