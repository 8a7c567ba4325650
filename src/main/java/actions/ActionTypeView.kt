/*
 * One selectable action-type tab: ActionTypeAdapter flips isSelected and calls onTypeClicked.
 */
package actions

import com.zaldanix.lapy.models.kotlin_models.ActionType

data class ActionTypeView(
    val type : ActionType,
    var isSelected : Boolean,
    val onTypeClicked: (ActionType) -> Unit
)
