package app.exception

internal class LightweightThrowable(
    message: String,
    private val type: Int,
) : Throwable(message = message) {

    init {
        // Конструктор Throwable вызывает fillInStackTrace до присвоения type,
        // поэтому для типов, отличных от 0, стек заполняется здесь
        if (type != 0) {
            fillInStackTrace()
        }
    }

    /**
     * Type 0 skips stack capture to make construction cheap. Other types capture the stack in
     * init.
     */
    override fun fillInStackTrace(): Throwable = when (type) {
        0 -> this
        else -> super.fillInStackTrace()
    }
}
