/*
 * Appends every pushed token to the TokenList it was given, so LiteralAppender's second, offset,
 * fraction and zoneSign calls all end up in that list. createEmpty starts a new sink on
 * TokenList(0).
 */
package app.render;

import format.Token;
import format.TokenList;

public final class FlushingTokenSink implements TokenHolder, LiteralAppender {
    public final TokenList tokens;

    public FlushingTokenSink(TokenList tokens) {
        this.tokens = tokens;
    }

    @Override
    public void push(Token token) {
        tokens.add(token);
    }

    @Override
    public TokenList getTokens() {
        return tokens;
    }

    @Override
    public TokenHolder createEmpty() {
        return new FlushingTokenSink(new TokenList(0));
    }
}
