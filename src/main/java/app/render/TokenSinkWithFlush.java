/*
 * A SpaceSink that adds each ParserWrapper from date or nano to its TokenList; only ParserWrapper
 * tokens reach it, because addFormat accepts nothing else. createEmpty yields a new sink on
 * TokenList(0).
 */
package app.render;

import format.ParserWrapper;
import format.TokenList;

public final class TokenSinkWithFlush implements TokenHolder, SpaceSink {
    public final TokenList tokens;

    public TokenSinkWithFlush(TokenList tokens) {
        this.tokens = tokens;
    }

    @Override
    public void addFormat(ParserWrapper token) {
        this.tokens.add(token);
    }

    @Override
    public TokenList getTokens() {
        return this.tokens;
    }

    @Override
    public TokenHolder createEmpty() {
        return new TokenSinkWithFlush(new TokenList(0));
    }
}
