/*
 * Supplies DiffUtil with two Spot list snapshots, pairing items by id before comparing their whole
 * contents.
 */
package com.cyvenix.chatsyry

import androidx.recyclerview.widget.DiffUtil

class SpotDiffCallback(
    private val old: List<Spot>,
    private val new: List<Spot>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        return old[oldPosition].id == new[newPosition].id
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Uses Spot's equals, so any differing field marks the row as changed.
        return old[oldPosition] == new[newPosition]
    }
}
