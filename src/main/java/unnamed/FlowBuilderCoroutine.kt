/*
 * Runs a coroutine body that either applies the owner's transform to one stored value for the
 * downstream collector, or collects the owner's source flow through a CollectorImpl built from a
 * new ChannelHolder and the given scope.
 */
package unnamed

class FlowBuilderCoroutine(
    val owner: FlowOwner,
    val collector: DownstreamCollector,
    val mode: Byte,
    var value: Any?,
) {
    // Mode 0 runs the transform for one value; otherwise the source flow is collected in the given scope
    suspend fun invokeSuspend() {
        if (mode.toInt() == 0) {
            val transform = owner.transform
            transform.invoke(collector, value)
            return
        }

        // In the collecting mode, value must hold a CoroutineHost, or this cast throws.
        val launchScope = value as CoroutineHost
        val holder = ChannelHolder()
        val sourceFlow = owner.flow
        val valueCollector = CollectorImpl(holder, launchScope, owner, collector)
        sourceFlow.collect(valueCollector)
    }
}
