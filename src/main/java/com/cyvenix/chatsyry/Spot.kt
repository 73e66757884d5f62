/*
 * Holds one profile's display data, with an id drawn from a counter shared across instances.
 */
package com.cyvenix.chatsyry

data class Spot(val id: Long= counter++, val name: String, val age: String,val imgId: Int,val flagId: Int,val message: String,val onlineStatus: Boolean,val genderStatus: Boolean ) {
    companion object { private var counter = 0L }
}
