/*
 * Pairs one Info entry with the callback ActionAdapter runs on a row click.
 */
package actions

import com.zaldanix.lapy.models.kotlin_models.Info

data class ActionView(
    val action : Info,
    val onActionClick: (Info) -> Unit
)
