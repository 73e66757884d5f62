/*
 * Uses each message's type as the RecyclerView view type, so onCreateViewHolder picks the layout
 * once per holder and onBindViewHolder only sets the text. The adapter keeps a reference to the
 * list it is given, not a copy, so a caller that adds messages must then notify the adapter.
 */
package com.cyvenix.chatsyry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the chat: the user's own messages (type 0) and the replies (type 1) each get their own
 * layout, on their own side and in their own colour.
 */
class MessagesAdapter(private val messagesList: List<MessageModel>) :
    RecyclerView.Adapter<MessagesAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val messageText: TextView = view.findViewById(R.id.messageText)
    }

    override fun getItemViewType(position: Int): Int = messagesList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than 0, not only 1, gets the reply layout.
        val layout = if (viewType == 0) R.layout.item_message_own else R.layout.item_message_reply
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.messageText.text = messagesList[position].message
    }

    override fun getItemCount(): Int = messagesList.size
}
