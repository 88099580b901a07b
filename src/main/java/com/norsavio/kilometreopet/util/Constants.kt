/*
 * Holds the intent extra key that carries a catalog URL between screens.
 */
package com.norsavio.kilometreopet.util

object Constants {

    const val MOVE_ITEM_URL = "move_item_url"
}
