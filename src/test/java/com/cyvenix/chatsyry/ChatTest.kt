/*
 * Drives MessageActivity under Robolectric. The tests fake the network through the
 * ConnectivityManager shadow and swap the activity's rand for Draws, so each random decision is
 * fixed. They type into mBox, click send, and then advance the paused main looper so the delayed
 * seen, typing and reply steps run. The network is set before a send, because a send with no
 * connection is refused.
 */
package com.cyvenix.chatsyry

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Robolectric's networks have no type name; the chat looks for "WIFI" or "MOBILE". */
    private fun wifi(state: NetworkInfo.State) {
        // The network is always reported available and only its state varies, so DISCONNECTED
        // tests a network that is available but not connected.
        val info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state)
        ReflectionHelpers.setField(info, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info)
    }

    /**
     * A null name still adds the "name" key with a null value; theHeaderShowsTheName expects that
     * to show "Not Available!".
     */
    private fun chat(name: String?) = Robolectric.buildActivity(MessageActivity::class.java,
        Intent(app, MessageActivity::class.java).putExtra("name", name)).setup().get()

    /** Hands out the given draws in order, in place of rand's. */
    private class Draws(vararg val values: Int) : Random() {
        var next = 0
        // next advances on every call and bound is ignored, so the draws must be listed in the
        // order the activity asks for them; one draw too few throws
        // ArrayIndexOutOfBoundsException.
        override fun nextInt(bound: Int) = values[next++]
    }

    private fun MessageActivity.send(text: String) {
        mBox.setText(text)
        send.performClick()
    }

    @Test
    fun theHeaderShowsTheName() {
        val named = chat("خولة")
        assertEquals("خولة", named.name.text.toString())
        assertEquals("خولة is typing", named.userTyping.text.toString())
        assertEquals("Not Available!", chat(null).name.text.toString())
    }

    @Test
    fun aSentMessageShowsAsTheUsersOwnAndAReplyMayFollow() {
        wifi(NetworkInfo.State.CONNECTED)
        val chat = chat("خولة")
        // 5: seen, typing and a reply after 0 + 1 s; the reply drawn is the 35th.
        chat.rand = Draws(5, 0, 1, 34)
        chat.send("مرحبا")
        assertEquals(listOf(MessageModel(0, "مرحبا")), chat.messagesList)
        assertEquals("", chat.mBox.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, chat.seen.visibility)
        assertEquals(View.VISIBLE, chat.typing.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MessageModel(1, app.getString(R.string.message35)), chat.messagesList[1])
        assertEquals(View.GONE, chat.typing.visibility)
        // A holder exists at position 1 only if the adapter was told of the insertion and the list
        // was laid out again.
        val reply = chat.recyclerView.findViewHolderForAdapterPosition(1) as MessagesAdapter.ViewHolder
        assertEquals(app.getString(R.string.message35), reply.messageText.text.toString())

        // 3: only seen, no reply.
        chat.rand = Draws(3, 0)
        chat.send("كيف حالك؟")
        // Ten seconds is well past any delay drawn here, so a third message would be in the list
        // if a reply were due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(3, chat.messagesList.size)
        assertEquals(View.VISIBLE, chat.seen.visibility)
        assertEquals(View.GONE, chat.typing.visibility)
    }

    @Test
    fun noReplyArrivesAfterTheChatIsClosed() {
        wifi(NetworkInfo.State.CONNECTED)
        val controller = Robolectric.buildActivity(MessageActivity::class.java).setup()
        controller.get().rand = Draws(5, 1, 1, 0)
        controller.get().send("مرحبا")
        // The activity is destroyed before the clock moves, so the pending reply must be
        // cancelled; the list keeps only the sent message.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, controller.get().messagesList.size)
    }

    @Test
    fun nothingIsSentWhenTheTextIsEmptyOrThereIsNoNetwork() {
        wifi(NetworkInfo.State.CONNECTED)
        val chat = chat("خولة")
        chat.send("")
        // ShadowToast keeps the latest toast, so each check reads the toast from the send just
        // before it.
        assertEquals("Message can't be empty!", ShadowToast.getTextOfLatestToast())
        wifi(NetworkInfo.State.DISCONNECTED)
        chat.send("مرحبا")
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast())
        assertTrue(chat.messagesList.isEmpty())
    }

    @Test
    fun theCallButtonAsksForAnInterstitial() {
        val chat = chat("خولة")
        // Compared by identity: the click must create a new interstitial object, whatever that
        // object then does.
        val before = chat.mInterstitialAd
        chat.call.performClick()
        assertNotSame(before, chat.mInterstitialAd)
    }
}
