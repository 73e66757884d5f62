/*
 * Fills a vertical RecyclerView with CardStackAdapter over ListViewActivity.profiles() and
 * attaches an ItemTouchHelper whose swipe callback rebuilds adapter.spots. Each swipe computes a
 * DiffUtil diff between the old and new lists and dispatches it, so the adapter animates just the
 * removed card instead of redrawing every row. The list button opens ListViewActivity.
 */
package com.cyvenix.chatsyry

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The card stack: a card swiped left or right leaves it, and when the last one is gone the
 * profiles are dealt again.
 */
class MainActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CardStackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        adapter = CardStackAdapter(this, ListViewActivity.profiles())
        recyclerView = findViewById(R.id.cards)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Drag flags of 0 turn off reordering, so onMove is never used; left and right swipes are
        // both accepted and treated alike.
        val swipe = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val old = adapter.spots
                val swiped = old[viewHolder.adapterPosition]
                // Drops the card by id, not by position. When the last card goes, the filter gives
                // an empty list and ifEmpty deals all profiles again, so the stack never stays
                // empty.
                val new = old.filter { it.id != swiped.id }.ifEmpty { ListViewActivity.profiles() }
                adapter.spots = new
                DiffUtil.calculateDiff(SpotDiffCallback(old, new)).dispatchUpdatesTo(adapter)
            }
        }
        ItemTouchHelper(swipe).attachToRecyclerView(recyclerView)
        findViewById<Button>(R.id.listBtn).setOnClickListener {
            startActivity(Intent(this, ListViewActivity::class.java))
        }
    }
}
