/*
 * Each constructor sets mode from its argument order, and collect dispatches on that mode.
 * Swapping the arguments changes the behaviour.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that either runs [transform] on the collector before collecting [upstream],
 * or collects [upstream] through a collector that applies [transform].
 */
class TransformFlow : Flow<Any?> {
    val mode: Byte
    val upstream: Flow<Any?>
    val transform: suspend (Any?) -> Any?

    constructor(transform: suspend (Any?) -> Any?, upstream: Flow<Any?>) {
        mode = 0
        this.transform = transform
        this.upstream = upstream
    }

    constructor(upstream: Flow<Any?>, transform: suspend (Any?) -> Any?) {
        mode = 1
        this.upstream = upstream
        this.transform = transform
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode.toInt()) {
            0 -> {
                // The transform receives a wrapper bound to the current coroutine context. The
                // finally releases it even if the transform throws. Upstream is then collected
                // into the unwrapped collector.
                val checkedCollector = CheckedFlowCollector(collector, coroutineContext)
                try {
                    transform(checkedCollector)
                } finally {
                    checkedCollector.releaseIntercepted()
                }
                upstream.collect(collector)
            }
            else -> upstream.collect(TransformingCollector(collector, transform, 5.toByte()))
        }
    }
}
