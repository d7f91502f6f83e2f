/*
 * Extension functions that call disposeAll on the ViewDisposer kept in a view tag, either for a
 * whole view tree or for direct children only. A visited view that has no disposer gets an empty
 * one stored, so a dispose pass also adds tags to views.
 */
package app.view

import android.view.View
import android.view.ViewGroup

import androidx.core.view.allViews
import androidx.core.view.children

private val disposerKey = ViewTagIds.disposerTag
private val flagKey = ViewTagIds.flagTag

fun View.disposeViews() {
    allViews.forEach {
        val disposer = it.getDisposer()
        disposer.disposeAll()
    }
}

fun ViewGroup.disposeChildren() {
    children.forEach {
        val disposer = it.getDisposer()
        disposer.disposeAll()
    }
}

// Returns the disposer stored in the view's tag, creating and storing one if absent.
private fun View.getDisposer(): ViewDisposer {
    val disposer = this.getTag(disposerKey) as ViewDisposer?
    return if (disposer != null) disposer
    else ViewDisposer().also { this.setTag(disposerKey, it) }
}

fun View.setFlag(value: Boolean) = setTag(flagKey, value)
