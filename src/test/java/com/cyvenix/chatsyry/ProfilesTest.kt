/*
 * Exercises MainActivity's card stack and the screens it leads to. JUnit makes a new instance for
 * each test method, so main is built afresh every time. card() reads a bound holder, so it works
 * only for positions already laid out. Swipes call the attached ItemTouchHelper's callback
 * directly instead of faking a drag. opened() takes and removes the latest intent the activity
 * started.
 */
package com.cyvenix.chatsyry

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun card(position: Int) =
        main.recyclerView.findViewHolderForAdapterPosition(position) as CardStackAdapter.ViewHolder

    private fun opened(): Intent = shadowOf(main).nextStartedActivity

    @Test
    fun swipedCardsLeaveTheStackAndTheProfilesAreDealtAgain() {
        assertEquals("خولة", card(0).name.text.toString())
        assertEquals("، 20 سنة", card(0).age.text.toString())
        // The swipe goes through the ItemTouchHelper that MainActivity attached.
        val helper = main.recyclerView.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        fun swipe(direction: Int) {
            callback.onSwiped(card(0), direction)
            // idle() lets the DiffUtil updates run and the list lay out again, so card(0) then
            // shows the new first card.
            shadowOf(Looper.getMainLooper()).idle()
        }
        swipe(ItemTouchHelper.LEFT)
        // 18 profiles less the swiped one. After 17 more swipes the stack is empty, so the last
        // swipe deals all 18 again with خولة first.
        assertEquals(17, main.adapter.itemCount)
        assertEquals("أسماء", card(0).name.text.toString())
        repeat(17) { swipe(ItemTouchHelper.RIGHT) }
        assertEquals(18, main.adapter.itemCount)
        assertEquals("خولة", card(0).name.text.toString())
    }

    @Test
    fun theStatusTextHasFourWordingsWithTheirDots() {
        // Profiles 0, 1, 4 and 7 cover both genders, online and offline.
        val expected = mapOf(0 to ("متاحة الان" to R.drawable.greendot), 1 to ("غير متاح" to R.drawable.offline),
            4 to ("غير متاحة" to R.drawable.offline), 7 to ("متاح الان" to R.drawable.greendot))
        for ((position, status) in expected) {
            // The holder is built and bound by hand, so positions below the screen can be checked
            // without scrolling.
            val holder = main.adapter.onCreateViewHolder(main.recyclerView, 0)
            main.adapter.onBindViewHolder(holder, position)
            assertEquals(status.first, holder.onlineStatusText.text.toString())
            // createdFromResId ties the drawable back to its resource, which tells greendot from
            // offline.
            assertEquals(status.second, shadowOf(holder.onlineStatusSymbol.drawable).createdFromResId)
        }
    }

    @Test
    fun theInfoIconOpensTheProfilePage() {
        card(1).info.performClick()
        val intent = opened()
        assertEquals(DetailedActivity::class.java.name, intent.component?.className)
        // Profile 1 opens with image2 as a drawable id in the extras, and DetailedActivity is
        // built from that same intent.
        assertEquals(R.drawable.image2, intent.getIntExtra("image", 0))
        val detailed = Robolectric.buildActivity(DetailedActivity::class.java, intent).setup().get()
        assertEquals("أسماء", detailed.name.text.toString())
        assertEquals("، 23 سنة", detailed.age.text.toString())
        assertTrue(detailed.message.text.startsWith("لا اقارن نفسي"))
        assertNotNull(detailed.img.drawable)
        detailed.backBtn.performClick()
        assertTrue(detailed.isFinishing)
    }

    @Test
    fun cardsAndListRowsOpenTheChat() {
        // The whole card, not just the info icon, opens the chat with the profile's name.
        card(0).itemView.performClick()
        val chat = opened()
        assertEquals(MessageActivity::class.java.name, chat.component?.className)
        assertEquals("خولة", chat.getStringExtra("name"))

        main.findViewById<Button>(R.id.listBtn).performClick()
        val intent = opened()
        assertEquals(ListViewActivity::class.java.name, intent.component?.className)
        val list = Robolectric.buildActivity(ListViewActivity::class.java, intent).setup().get()
        assertEquals(18, list.adapter.itemCount)
        // The !! holds because row 0 is already laid out after setup().
        val row = list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("خولة", row.findViewById<TextView>(R.id.item_name).text.toString())
        row.performClick()
        assertEquals("خولة", shadowOf(list).nextStartedActivity.getStringExtra("name"))
    }
}
