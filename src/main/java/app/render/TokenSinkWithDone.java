/*
 * A TokenAppender whose addToken appends to its TokenList, so tokens from both the emit path and
 * the push path gather in one list. createEmpty returns a new sink on TokenList(0).
 */
package app.render;

import format.Token;
import format.TokenList;

public final class TokenSinkWithDone implements TokenHolder, TokenAppender {
    public final TokenList tokens;

    public TokenSinkWithDone(TokenList tokens) {
        this.tokens = tokens;
    }

    @Override
    public TokenList getTokens() {
        return this.tokens;
    }

    @Override
    public void addToken(Token token) {
        this.tokens.add(token);
    }

    @Override
    public TokenHolder createEmpty() {
        return new TokenSinkWithDone(new TokenList(0));
    }
}
