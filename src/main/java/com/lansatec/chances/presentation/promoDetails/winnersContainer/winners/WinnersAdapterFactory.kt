/*
 * Builds a new WinnersAdapter on every call. Because it is a function type, it can serve directly
 * as a lazy initializer.
 */
package com.lansatec.chances.presentation.promoDetails.winnersContainer.winners

import winnerslist.WinnersAdapter

class WinnersAdapterFactory : () -> WinnersAdapter {

    companion object {
        /**
         * Sharing this one factory never shares adapters, because invoke always constructs a new
         * one.
         */
        val instance = WinnersAdapterFactory()
    }

    override fun invoke(): WinnersAdapter {
        return WinnersAdapter()
    }
}
