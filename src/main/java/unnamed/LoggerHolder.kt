/*
 * Wraps a single Logger2 instance in an immutable holder.
 */
package unnamed

import logging.Logger2

class LoggerHolder(
    val logger: Logger2,
)
