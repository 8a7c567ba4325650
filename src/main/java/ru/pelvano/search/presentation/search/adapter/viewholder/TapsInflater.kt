/*
 * Gets a LayoutInflater from the parent view group's context, so views are inflated with that
 * context.
 */
package ru.pelvano.search.presentation.search.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

internal object TapsInflater : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
