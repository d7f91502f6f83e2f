/*
 * Finds Throwable's addSuppressed method once by reflection and uses it to attach one exception to
 * another, or does nothing when no match is found; createImpl returns Kotlin's default Random.
 */
package app.util

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Reflective access to Throwable's suppression methods.
 */
internal open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressed = SuppressionMethods.addSuppressedMethod
        if (addSuppressed != null) {
            // Kotlin allows call syntax on a Java method named invoke, so this calls Method.invoke
            // with cause as receiver.
            addSuppressed(cause, exception)
        }
    }

    open fun createImpl(): Random {
        return Random.Default
    }

    private object SuppressionMethods {
        private val throwableMethods = Throwable::class.java.methods

        /**
         * Only a method that takes exactly one Throwable parameter matches; the search runs once,
         * on the object's first access.
         */
        val addSuppressedMethod: Method? = throwableMethods.find { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.size == 1 &&
                method.parameterTypes.single() == Throwable::class.java
        }

        val getSuppressedMethod: Method? = throwableMethods.find { method ->
            method.name == "getSuppressed"
        }
    }
}
