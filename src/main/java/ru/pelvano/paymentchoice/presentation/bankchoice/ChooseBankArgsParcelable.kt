/*
 * Parcelable arguments for choosing a bank: a url and the list of bank items.
 */
package ru.pelvano.paymentchoice.presentation.bankchoice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import bankchoicemodel.BankItem

@Parcelize
data class ChooseBankArgsParcelable(
    val url: String,
    val bankList: List<BankItem>,
) : Parcelable
