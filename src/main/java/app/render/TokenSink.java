/*
 * Appends each written token to the TokenList given at construction. createEmpty returns a new
 * sink of the same kind over a new TokenList(0), and this sink is left as it was.
 */
package app.render;

import format.Token;
import format.TokenList;

public final class TokenSink implements TokenHolder, TokenWriter {
    public final TokenList tokens;

    public TokenSink(TokenList tokens) {
        this.tokens = tokens;
    }

    @Override
    public TokenList getTokens() {
        return this.tokens;
    }

    @Override
    public void write(Token token) {
        this.tokens.add(token);
    }

    @Override
    public TokenHolder createEmpty() {
        return new TokenSink(new TokenList(0));
    }
}
