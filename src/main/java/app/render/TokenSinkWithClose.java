/*
 * A StringSink whose emit appends straight to its TokenList, so hour, date and nano tokens all
 * collect there. createEmpty gives a separate sink over a new TokenList(0).
 */
package app.render;

import format.Token;
import format.TokenList;

public final class TokenSinkWithClose implements TokenHolder, StringSink {
    public final TokenList tokens;

    public TokenSinkWithClose(TokenList tokens) {
        this.tokens = tokens;
    }

    @Override
    public void emit(Token token) {
        tokens.add(token);
    }

    @Override
    public TokenList getTokens() {
        return tokens;
    }

    @Override
    public TokenHolder createEmpty() {
        return new TokenSinkWithClose(new TokenList(0));
    }
}
