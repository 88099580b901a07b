/*
 * One catalog entry parsed by Gson; PdfListActivity sorts entries by dergiID as a number and loads
 * kapakUrl as the cover image.
 */
package com.norsavio.kilometreopet.model

import com.google.gson.annotations.SerializedName

data class Dergiler(

    @SerializedName("DergiAdi")
	val dergiAdi: String?,

    @SerializedName("DergiID")
	val dergiID: String?,

    @SerializedName("DergiUrl")
	val dergiUrl: String?,

    @SerializedName("KapakUrl")
	val kapakUrl: String?
)
