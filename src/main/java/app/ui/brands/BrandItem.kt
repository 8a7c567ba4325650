/*
 * Pairs a brand with an optional tap action for its list row.
 */
package app.ui.brands

import com.zaldanix.lapy.models.kotlin_models.Brand

class BrandItem(val brand: Brand, val onClick: (()->Unit)?)
