package app.network.retry

import app.network.error.ResponseError
import app.network.model.Response
import kotlin.jvm.internal.Ref

/**
 * Обработчик проверки ошибок ответа
 */
internal class ErrorCheckSuspend(
    private val checkErrors: Boolean,
    private val retryCount: Ref.IntRef
) : suspend (Response) -> Unit {

    /**
     * Any response that passes resets the shared counter, so a later failure restarts backoff at
     * two seconds.
     */
    override suspend operator fun invoke(response: Response) {
        // Проверяем только если checkErrors == true
        if (checkErrors) {
            // Если есть ошибка в ответе - бросаем специальное исключение для retry
            if (response.error is ResponseError) {
                // Aborts collection so that retryWhen can re-collect the flow.
                throw RetryRequiredException
            }
        }

        // Сбрасываем счетчик, если повтор не нужен
        retryCount.element = RetryInterceptor.INITIAL_RETRY_COUNT
    }
}
