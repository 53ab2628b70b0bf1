package com.talrebex.vladobe;

public final class R {
    private R() {}
}
