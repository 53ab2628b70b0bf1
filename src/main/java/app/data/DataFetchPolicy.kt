package app.data

/**
 * Where a repository read may be answered from: the local copy when there is one, or the server
 * first. Callers: ApolloContentRepository.fetchCollection (listing), the watch and playlist reads.
 */
enum class DataFetchPolicy {
    PreferLocal,
    PreferRemote,
}
