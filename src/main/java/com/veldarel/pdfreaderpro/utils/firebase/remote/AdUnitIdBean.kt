/*
 * Holds one mutable Data per ad network, each defaulting to a new Data().
 */
package com.veldarel.pdfreaderpro.utils.firebase.remote

import java.io.Serializable

data class AdUnitIdBean(
    var admob: Data = Data(),
    var appLovinMax: Data = Data(),
    var tradPlus: Data = Data()
) : Serializable
