package com.cyvenix.chatsyry

/**
 * One line of the chat: type 0 is the user's own message, 1 a reply.
 */
data class MessageModel(val type: Int, val message: String)
