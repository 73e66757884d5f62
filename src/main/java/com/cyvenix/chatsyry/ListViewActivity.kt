/*
 * Shows the built-in profiles as a vertical scrolling list, with a banner ad above it. onCreate
 * inflates the layout, creates the banner, adds it to banner_container and loads it. It then sets
 * up the RecyclerView with a CardStackAdapter over the activity's spots list. Next it copies the
 * profiles built by the companion function into that list and tells the adapter to redraw. Each
 * call to profiles makes new Spot objects, so ids keep rising across calls and activity instances.
 */
package com.cyvenix.chatsyry

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class ListViewActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Assigned in onCreate after setContentView and before the list is filled.
     */
    lateinit var adapter: CardStackAdapter
    /**
     * Starts empty on every new instance and is filled once, in onCreate, after the adapter is
     * attached.
     */
    val spots = ArrayList<Spot>()
    /**
     * Null until onCreate creates the banner.
     */
    private var adView: AdView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_view)
        // BANNER_HEIGHT_50 asks for a banner 50 dp tall.
        adView = AdView(this@ListViewActivity, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        // The layout must contain a LinearLayout with id banner_container. If it is missing or is
        // another view type, this line throws and onCreate stops before the list is set up.
        findViewById<LinearLayout>(R.id.banner_container).addView(adView)
        // The non-null assertion holds because adView was assigned two lines above. The view is
        // already in the layout while the ad request runs.
        adView!!.loadAd()
        recyclerView = findViewById(R.id.recycler)
        // The adapter gets the spots list while it is still empty. The profiles are added
        // afterwards, and notifyDataSetChanged at the end makes them show.
        adapter = CardStackAdapter(this, spots)
        // Tells the RecyclerView that changes to the adapter's items do not change its own size,
        // so it can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true)
        // LinearLayoutManager defaults to vertical orientation, giving one row per profile stacked
        // top to bottom.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // A recreated activity, for example after a rotation, calls profiles again and gets 18
        // fresh ids. On the second instance those run from 18 to 35.
        spots.addAll(profiles())
        // The whole list arrived in one step, so a full refresh is used rather than per-item
        // notifications.
        adapter.notifyDataSetChanged()
    }

    /**
     * Callable as ListViewActivity.profiles() without an instance of the activity.
     */
    companion object {
        /**
         * The 18 profiles that MainActivity and ListViewActivity show. Each Spot made without an id
         * takes the next value of Spot's shared counter, so each call gives its 18 entries new ids:
         * 0 to 17 on the first call in a process, 18 to 35 on the second, and so on.
         */
        fun profiles(): ArrayList<Spot> {
            // A new list on every call, so one caller's changes to it never reach another caller.
            val spots = ArrayList<Spot>()
            // Ids are taken in the order of these add calls, so the first entry always gets the
            // lowest id of its batch and also appears first in the list.
            spots.add(Spot(name = "خولة", age = "، 20 سنة",
                imgId = R.drawable.image1,flagId = R.drawable.c1,
                message ="صريحة أحب تسوق والموضة و السفر",
                onlineStatus = true, genderStatus = true
            ))
            spots.add(Spot(name = "أسماء", age = "، 23 سنة",
                    imgId = R.drawable.image2, flagId = R.drawable.egypt,
                    message = "لا اقارن نفسي بأي شخص أخر .. ولا اهتم لان اكون افضل من غيري .. اقارن نفسي بنفسي قبل عام .. وأهتم لأكون نفسي بعد عام",
                    onlineStatus = false, genderStatus = false))
            spots.add(Spot(name = "مروة", age = "، 21 سنة",
                    imgId = R.drawable.image3, flagId = R.drawable.alj,
                    message ="حنونة مرحة محبة مثقفة",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "غزلان", age = "، 25 سنة",
                    imgId = R.drawable.image4, flagId = R.drawable.alj,
                    message ="احب الحياه احب كل شي ايجابي",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "يسرى", age = "، 19 سنة",
                    imgId = R.drawable.image5, flagId = R.drawable.arab,
                    message ="هادئة واقعية منطقية لا احب النكد",
                    onlineStatus = false, genderStatus = true))
            spots.add(Spot(name = "حنان", age = "، 21 سنة",
                    imgId = R.drawable.image6, flagId = R.drawable.tuns,
                    message ="البساطة رائعة في كل شي",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "أمل", age = "، 22 سنة",
                    imgId = R.drawable.image7, flagId = R.drawable.egypt,
                    message = "طيبة ومرحة اجتماعية بحب ناس",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "سناء", age = "، 26 سنة",
                    imgId = R.drawable.image8, flagId = R.drawable.tuns,
                    message ="أنا إنسان طموح ؤولد لوقت حنون رمنسي إلا حد لايوصف",
                    onlineStatus = true, genderStatus = false))
            spots.add(Spot(name = "سارة", age = "، 23 سنة",
                    imgId = R.drawable.image9, flagId = R.drawable.tuns,
                    message ="انا مش هتكلم عن نفسي تمام انا من مواليد الدلو ممكن تعرف معلومات اكتر من النت او تسال وانا هجاوب",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "هيام", age = "، 26 سنة",
                    imgId = R.drawable.image10, flagId = R.drawable.egypt,
                    message = "شخصيه رزينه واسلوب راقي وحنونه طيبه احب المرح والحياة",
                    onlineStatus = false, genderStatus = true))
            spots.add(Spot(name = "رحيق", age = "، 21 سنة",
                    imgId = R.drawable.image11, flagId = R.drawable.c1,
                    message ="فتاة مرحة و طموحة و رياضية أحب السفر و الرحلات السياحية أعشق الطبخ و الحلويات و ديكور البيت و أهتم بغرس جميع انواع الورود أحب رجل حنون و طيب و مخلص و يقدس الحياة الزوجية",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "سكينة", age = "، 18 سنة",
                    imgId = R.drawable.image12, flagId = R.drawable.alj,
                    message = "انا انسانة صادقة واحب فعل الخير",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "أية", age = "، 24 سنة",
                    imgId = R.drawable.image13, flagId = R.drawable.egypt,
                    message = "موظف في الحكومة مستقل في كل شي الدخل الشهري ممتاز",
                    onlineStatus = true, genderStatus = false))
            spots.add(Spot(name = "مريم", age = "، 20 سنة",
                    imgId = R.drawable.image14, flagId = R.drawable.c1,
                    message = "أعشق بقوه الرجل الوحيد في حياتي",
                    onlineStatus = true, genderStatus = true))
            // The message is built from pieces joined with newline characters, so the stored text
            // contains line breaks.
            spots.add(Spot(name = "سهام", age = "، 19 سنة",
                    imgId = R.drawable.image15, flagId = R.drawable.tuns,
                    message = "احب المزح والمرح\n" +
                            "احب طلعات وضحك وكل شي جميل\n" +
                            "واكره أحد يتمسخر على أحد حتى لو كان غلطان ",
                    onlineStatus = true, genderStatus = true))
            spots.add(Spot(name = "أميمة", age = "، 21 سنة",
                    imgId = R.drawable.image16, flagId = R.drawable.tuns,
                    message = "حاده نوعا ما\n" +
                            "طباخه ماهره متحمله للمسئوليه \n" +
                            "طموحه غير اعتماديه احب ان اسعي لتحقيق اهدافي \n" +
                            "اتقبل اراء الغير \n",
                    onlineStatus = false, genderStatus = true))
            spots.add(Spot(name = "فاتي", age = "، 28 سنة",
                    imgId = R.drawable.image17, flagId = R.drawable.c1,
                    message = "حاب اكوون مع بنت تهتم فيني و تكوون جنبي بكل وقت و كماان اهتم فيهاا",
                    onlineStatus = true, genderStatus = false))
            spots.add(Spot(name = "اسية", age = "، 18 سنة",
                    imgId = R.drawable.image18, flagId = R.drawable.c1,
                    message = "انسانة غيورة كثير ،نشيطة،متفائلة،بحب النظام بالحياة واعشق السفر وبشكل كبير ، واعشق كل شيئ يتميز بالحب والرومانسي",
                    onlineStatus = true, genderStatus = true))
            // The caller owns the returned list. The activity appends its contents to spots rather
            // than keeping this list.
            return spots
        }
    }
}
