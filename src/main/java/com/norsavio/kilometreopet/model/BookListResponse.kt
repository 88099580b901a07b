/*
 * Gson target for the catalog JSON; the list stays null if its key is absent.
 */
package com.norsavio.kilometreopet.model

import com.google.gson.annotations.SerializedName

data class BookListResponse(
	@SerializedName("Dergiler")
	val dergiler: List<Dergiler>?
)
