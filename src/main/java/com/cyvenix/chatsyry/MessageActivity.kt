/*
 * Runs a simulated chat screen: typed messages are added to a list, and random timers sometimes
 * answer with a canned reply taken from string resources. A send tap first checks for a Wi-Fi or
 * mobile connection. It then adds the text to messagesList as a type-0 MessageModel and may post
 * delayed callbacks on the handler. Those callbacks toggle the seen and typing views and add a
 * type-1 reply from messageRoutine. The running flag keeps at most one pending reply chain at a
 * time, and onDestroy drops any callbacks still queued. Banner and interstitial ads load in
 * onCreate, and each send, call or video tap shows the interstitial if it is ready, then loads a
 * new one.
 */
package com.cyvenix.chatsyry

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import java.util.Random

class MessageActivity : AppCompatActivity() {

    internal lateinit var goBack: ImageView
    internal lateinit var name: TextView
    lateinit var seen: LinearLayout
    lateinit var typing: LinearLayout
    lateinit var userTyping: TextView
    lateinit var admobInterstitial: InterstitialAd
    lateinit var adView: AdView
    /**
     * Every requestInterstitial call replaces this instance, and the click handlers read whichever
     * one was created last. It must be assigned in onCreate before any listener can fire.
     */
    internal lateinit var mInterstitialAd: com.facebook.ads.InterstitialAd

    internal var message = ""
    internal var messagesList: MutableList<MessageModel> = ArrayList()
    internal lateinit var messagesAdapter: MessagesAdapter
    internal lateinit var recyclerView: RecyclerView
    internal lateinit var mBox: EditText
    internal lateinit var send: ImageView
    internal lateinit var call: ImageView
    internal lateinit var video: ImageView
    /**
     * Holds the last rand.nextInt(6) draw, so 0 to 5. The first delayed callback reads it again,
     * and it cannot change in between because it is only redrawn while running is false.
     */
    var myRandom = -1
    var rand = Random()
    /**
     * Becomes true when a reply chain is posted and false when its last callback runs. While it is
     * true, a send neither hides the seen view nor starts another chain.
     */
    var running = false
    internal var check = 0
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestInterstitial()


        setContentView(R.layout.activity_message)
        goBack = findViewById<ImageView>(R.id.goBack)
        name = findViewById<TextView>(R.id.girlName)
        seen = findViewById<LinearLayout>(R.id.seen)
        typing = findViewById<LinearLayout>(R.id.typing)
        userTyping = findViewById<TextView>(R.id.typingTextView)

        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.hide();
        }


        requestInterstitial()

        // The banner goes into banner_container and starts loading at once; onDestroy releases it.
        adView = AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)
        adContainer.addView(adView)
        adView.loadAd()




        // A missing extra and an empty one both give the fallback title and a bare "Typing" label.
        // Any other value, such as "Ana", gives the title "Ana" and the label "Ana is typing".
        val receiveName: String? = intent.getStringExtra("name")
        if (receiveName != null) {
            if (receiveName.isEmpty()) {
                name.text = "Not Available!"
                userTyping.text = "Typing"
            } else {
                name.text = receiveName
                userTyping.text = receiveName + " is typing"
            }
        } else {
            name.text = "Not Available!"
            userTyping.text = "Typing"
        }

        // The adapter holds this same list object, so each later add to messagesList needs
        // notifyDataSetChanged before it appears.
        messagesAdapter = MessagesAdapter(messagesList)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mBox = findViewById<EditText>(R.id.editText)
        send = findViewById<ImageView>(R.id.send)
        call = findViewById<ImageView>(R.id.calll)
        video = findViewById<ImageView>(R.id.video)

        goBack.setOnClickListener {
            finish()
        }

        // Opaque status bar drawn in the primary dark color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        recyclerView.setHasFixedSize(true)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(messagesAdapter)

        // The call button and the video button only run the interstitial show-or-reload cycle.
        call.setOnClickListener {

            if (mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.show()
                requestInterstitial();
            } else {
                requestInterstitial()
            }

        }

        send.setOnClickListener(View.OnClickListener {


            if (haveNetworkConnection()) {

                // Only zero-length text is rejected, so text made only of spaces is still sent.
                if (mBox.getText().toString().isEmpty()) {

                    Toast.makeText(this, "Message can't be empty!", Toast.LENGTH_SHORT).show()


                } else {


                    message = mBox.getText().toString();

                    // Type 0 marks a message typed here; messageRoutine builds replies with type
                    // 1.
                    val messageField = MessageModel(
                        0, message
                    )

                    messagesList.add(messageField)
                    messagesAdapter.notifyDataSetChanged()
                    // Scrolls to the newest row, which is the message just added.
                    recyclerView.scrollToPosition(messagesList.size - 1);


                    // The seen view is hidden only when no reply chain is pending. During a
                    // pending chain, the callbacks control it.
                    if (!running) {

                        seen.visibility = View.GONE

                    }


                    mBox.setText("")


                    if (!running) {

                        // Simulated reply: only when the random value is 3 or more
                        myRandom = rand.nextInt(6)


                        // Only draws 3, 4 and 5 get any response. For draws 0 to 2, the seen view
                        // stays hidden and no callback is posted.
                        if (myRandom >= 3) {

                            running = true


                            // nextInt(3) gives 0, 1 or 2, which is multiplied by 1000 below to
                            // give a first wait of 0, 1000 or 2000 ms.
                            val extraDelay = rand.nextInt(3).toLong()

                            // handler is bound to the main looper, so the callbacks may touch
                            // views directly; onDestroy drops those still pending.
                            handler.postDelayed({


                                // Draws 4 and 5 show the seen and typing views and then post a
                                // reply. Draw 3 takes the else branch and shows only the seen
                                // view.
                                if (myRandom == 4 || myRandom == 5 || myRandom == 6) {


                                    seen.visibility = View.VISIBLE

                                    typing.visibility = View.VISIBLE


                                    // A second wait of 0 to 3 seconds. With the first wait, the
                                    // reply arrives 0 to 5 seconds after the send.
                                    val extraDelay = rand.nextInt(4).toLong()

                                    handler.postDelayed({


                                        // running is cleared before the reply is added, so the
                                        // next send can start a new chain.
                                        running = false

                                        typing.visibility = View.GONE

                                        val messageField = messageRoutine()

                                        messagesList.add(messageField)
                                        messagesAdapter.notifyDataSetChanged()

                                        // After the reply is added, the seen view is hidden again.
                                        seen.visibility = View.GONE


                                    }, extraDelay * 1000)

                                } else {


                                    // The seen-only case ends the chain in this first callback, so
                                    // no reply is added.
                                    running = false
                                    seen.visibility = View.VISIBLE


                                }



                            }, extraDelay * 1000)

                        }

                    }

                }

                // This runs on every send while connected, including one rejected as empty.
                if (mInterstitialAd.isAdLoaded()) {
                    mInterstitialAd.show()
                    requestInterstitial();
                } else {
                    requestInterstitial()
                }


            } else {

                // Without a connection, nothing is added to the list and no ad is shown.
                Toast.makeText(this, "Please check your internet connection!", Toast.LENGTH_SHORT)
                    .show()

            }


        })

        video.setOnClickListener {

            if (mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.show()
                requestInterstitial();
            } else {
                requestInterstitial()
            }

        }


    }


    /**
     * Reads all 35 reply strings on each call, then returns a type-1 MessageModel holding one of
     * them, each picked with equal chance.
     */
    fun messageRoutine(): MessageModel {

        // Default; every draw below matches a branch, so it is always replaced.
        var messageField = MessageModel(
            1, resources.getString(R.string.message1)
        )


        val message1 = resources.getString(R.string.message1)
        val message2 = resources.getString(R.string.message2)
        val message3 = resources.getString(R.string.message3)
        val message4 = resources.getString(R.string.message4)
        val message5 = resources.getString(R.string.message5)
        val message6 = resources.getString(R.string.message6)
        val message7 = resources.getString(R.string.message7)
        val message8 = resources.getString(R.string.message8)
        val message9 = resources.getString(R.string.message9)
        val message10 = resources.getString(R.string.message10)
        val message11 = resources.getString(R.string.message11)
        val message12 = resources.getString(R.string.message12)
        val message13 = resources.getString(R.string.message13)
        val message14 = resources.getString(R.string.message14)
        val message15 = resources.getString(R.string.message15)
        val message16 = resources.getString(R.string.message16)
        val message17 = resources.getString(R.string.message17)
        val message18 = resources.getString(R.string.message18)
        val message19 = resources.getString(R.string.message19)
        val message20 = resources.getString(R.string.message20)
        val message21 = resources.getString(R.string.message21)
        val message22 = resources.getString(R.string.message22)
        val message23 = resources.getString(R.string.message23)
        val message24 = resources.getString(R.string.message24)
        val message25 = resources.getString(R.string.message25)
        val message26 = resources.getString(R.string.message26)
        val message27 = resources.getString(R.string.message27)
        val message28 = resources.getString(R.string.message28)
        val message29 = resources.getString(R.string.message29)
        val message30 = resources.getString(R.string.message30)
        val message31 = resources.getString(R.string.message31)
        val message32 = resources.getString(R.string.message32)
        val message33 = resources.getString(R.string.message33)
        val message34 = resources.getString(R.string.message34)
        val message35 = resources.getString(R.string.message35)


        // nextInt(35) + 1 yields 1 to 35, one branch for each reply.
        when (rand.nextInt(35) + 1) {


            1 -> messageField = MessageModel(
                1, message1
            )

            2 -> messageField = MessageModel(
                1, message2
            )

            3 -> messageField = MessageModel(
                1, message3
            )

            4 -> messageField = MessageModel(
                1, message4
            )

            5 -> messageField = MessageModel(
                1, message5
            )

            6 -> messageField = MessageModel(
                1, message6
            )

            7 -> messageField = MessageModel(
                1, message7
            )

            8 -> messageField = MessageModel(
                1, message8
            )

            9 -> messageField = MessageModel(
                1, message9
            )

            10 -> messageField = MessageModel(
                1, message10
            )

            11 -> messageField = MessageModel(
                1, message11
            )

            12 -> messageField = MessageModel(
                1, message12
            )

            13 -> messageField = MessageModel(
                1, message13
            )

            14 -> messageField = MessageModel(
                1, message14
            )

            15 -> messageField = MessageModel(
                1, message15
            )

            16 -> messageField = MessageModel(
                1, message16
            )

            17 -> messageField = MessageModel(
                1, message17
            )

            18 -> messageField = MessageModel(
                1, message18
            )

            19 -> messageField = MessageModel(
                1, message19
            )

            20 -> messageField = MessageModel(
                1, message20
            )

            21 -> messageField = MessageModel(
                1, message21
            )

            22 -> messageField = MessageModel(
                1, message22
            )

            23 -> messageField = MessageModel(
                1, message23
            )

            24 -> messageField = MessageModel(
                1, message24
            )

            25 -> messageField = MessageModel(
                1, message25
            )

            26 -> messageField = MessageModel(
                1, message26
            )

            27 -> messageField = MessageModel(
                1, message27
            )

            28 -> messageField = MessageModel(
                1, message28
            )

            29 -> messageField = MessageModel(
                1, message29
            )

            30 -> messageField = MessageModel(
                1, message30
            )

            31 -> messageField = MessageModel(
                1, message31
            )

            32 -> messageField = MessageModel(
                1, message32
            )

            33 -> messageField = MessageModel(
                1, message33
            )

            34 -> messageField = MessageModel(
                1, message34
            )

            35 -> messageField = MessageModel(
                1, message35
            )


        }



        // When the caller gets this value, it has already been replaced by the branch for the
        // drawn number.
        return messageField

    }


    /**
     * Creates a new interstitial and starts its load. isAdLoaded on the new instance stays false
     * until that load finishes, so a tap that comes sooner takes the else branch and starts
     * another load.
     */
    fun requestInterstitial() {
        mInterstitialAd = com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")
        mInterstitialAd.loadAd()

    }


    /**
     * Returns true if any WIFI or MOBILE network reports itself connected. Other network types are
     * ignored, so a device on another kind of network alone gets false.
     */
    private fun haveNetworkConnection(): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false

        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            // Type names are compared without regard to case. Two separate ifs let one pass over
            // the list set both flags.
            if (ni.getTypeName().equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedWifi = true
            if (ni.getTypeName().equals("MOBILE", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedMobile = true
        }

        return haveConnectedWifi || haveConnectedMobile
    }

    /**
     * A null token makes removeCallbacksAndMessages drop every pending post on the handler, so no
     * reply callback touches views after the activity is gone.
     */
    override fun onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        handler.removeCallbacksAndMessages(null)

        super.onDestroy()

    }

}
