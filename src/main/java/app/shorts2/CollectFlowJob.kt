package app.shorts2

/**
 * Collects the access flow of the view model.
 */
class CollectFlowJob(
    private val viewModel: ShortsViewModel,
    private val block: Function1<*, *>,
    private val callback: () -> Unit
) {
    /**
     * Suspends while accessFlow keeps emitting and passes each value to ShortsFlowCollector.
     */
    suspend fun run() = viewModel.accessFlow.collect(
        ShortsFlowCollector(
            block,
            viewModel,
            callback
        )
    )
}
