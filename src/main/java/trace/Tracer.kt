/*
 * Process-wide tracing facade whose static calls forward to a backend created on first use and
 * then cached, which is always an AndroidTracer.
 */
package trace

object Tracer {

    @JvmField
    val NO_OP: TraceSink = NoOpTraceSink()
    @Volatile
    private var cachedBackend: TraceBackend? = null

    @JvmStatic
    fun isEnabled(): Boolean {
        return backend.isEnabled
    }

    @JvmStatic
    fun beginSection(name: String) {
        backend.beginSection(name)
    }

    @JvmStatic
    fun endSection() {
        backend.endSection()
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the backend is set, and the
     * recheck inside the lock stops concurrent first callers from creating two backends.
     */
    private val backend: TraceBackend
        get() {
            val current: TraceBackend? = cachedBackend
            if (current != null) return current

            synchronized(Tracer::class.java) {
                cachedBackend?.let { return it }
                val created = AndroidTracer()
                cachedBackend = created

                return created
            }
        }


    interface TraceSink

    interface TraceBackend {
        val isEnabled: Boolean

        fun beginSection(name: String)

        fun endSection()
    }

    private class NoOpTraceSink : TraceSink
}
