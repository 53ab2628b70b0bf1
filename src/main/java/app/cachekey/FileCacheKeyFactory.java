/*
 * Makes a cache key from a File's path and, when includeLastModified is set, its modification
 * time, for example /a/b.png:1500, so a changed file gets a new key.
 */
package app.cachekey;

import request.Options;

import java.io.File;

public final class FileCacheKeyFactory implements CacheKeyFactory {

    public final boolean includeLastModified;

    public FileCacheKeyFactory(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @Override
    public final String key(Object obj, Options options) {
        File file = (File) obj;
        return this.includeLastModified ? file.getPath() + ':' + file.lastModified() : file.getPath();
    }
}
