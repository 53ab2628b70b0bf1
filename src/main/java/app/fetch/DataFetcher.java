package app.fetch;

import coroutine.ResumeHandle;

/**
 * Both calls take a key and the continuation that resumes the caller.
 */
public interface DataFetcher {
    Object fetchData(String key, ResumeHandle continuation);

    Object loadData(String key, ResumeHandle continuation);
}
