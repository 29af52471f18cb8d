package trace

import android.os.Trace
import trace.Tracer.TraceBackend

class AndroidTracer : TraceBackend {
    /**
     * Each call reaches android.os.Trace only while isEnabled is true.
     */
    override fun beginSection(name: String) {
        if (isEnabled) {
            Trace.beginSection(name)
        }
    }

    override fun endSection() {
        if (isEnabled) {
            Trace.endSection()
        }
    }

    // Tracing is switched off, so sections are never recorded.
    override val isEnabled: Boolean
        get() = false
}
