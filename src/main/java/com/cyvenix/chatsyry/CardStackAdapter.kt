/*
 * Shows a list of Spot records as cards, each built from item_spot with a name, the age text, a
 * photo and flag loaded through Glide, and an online-status label and dot. Tapping a card starts
 * MessageActivity with the spot's name, and tapping the info icon starts DetailedActivity with the
 * profile extras. Both taps use the nullable context and do nothing when it is null.
 */
package com.cyvenix.chatsyry

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.ads.InterstitialAd

class CardStackAdapter(
    var context: Context?,
    var spots: List<Spot> = emptyList()
) :
    RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {
    /**
     * Set by requestInterstitial, which runs when the first view holder is created; reading it
     * before then throws.
     */
    lateinit var mInterstitialAd: InterstitialAd

    /**
     * Looks up the item_spot child views once per inflated card so binding does not repeat the
     * lookups; age is bound to the item_city view.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_name)
        var age: TextView = view.findViewById(R.id.item_city)

        var image: ImageView = view.findViewById(R.id.item_image)
        var flag: ImageView = view.findViewById(R.id.countryFlag)
        var info: ImageView = view.findViewById(R.id.info)
        var onlineStatusText: TextView = view.findViewById(R.id.onlineStatusText)
        var onlineStatusSymbol: ImageView = view.findViewById(R.id.onlineStatusSymbol)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This runs once per created holder, not once per bind, so a recycled card does not load a
        // new interstitial.
        requestInterstitial()
        return ViewHolder(inflater.inflate(R.layout.item_spot, parent, false))
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val spot = spots[position]
        holder.name.text = spot.name
        holder.age.text = spot.age

        Glide.with(holder.image).load(spot.imgId).into(holder.image)
        Glide.with(holder.flag)
            .load(spot.flagId)
            .into(holder.flag)

        // When genderStatus is true the feminine Arabic labels are used, and when it is false the
        // masculine ones; onlineStatus then picks the green or offline dot.
        if (spot.genderStatus) {
            if (spot.onlineStatus) {
                holder.onlineStatusText.text = "متاحة الان"
                holder.onlineStatusSymbol.setImageResource(R.drawable.greendot)

            } else {
                holder.onlineStatusText.text = "غير متاحة"
                holder.onlineStatusSymbol.setImageResource(R.drawable.offline)
            }
        } else {
            if (spot.onlineStatus) {
                holder.onlineStatusSymbol.setImageResource(R.drawable.greendot)
                holder.onlineStatusText.text = "متاح الان"
            } else {
                holder.onlineStatusText.text = "غير متاح"
                holder.onlineStatusSymbol.setImageResource(R.drawable.offline)
            }
        }

        // A tap on the card opens the chat; the info icon opens the profile page.
        holder.itemView.setOnClickListener {
            context?.let { it.startActivity(Intent(it, MessageActivity::class.java).putExtra("name", spot.name)) }
        }
        holder.info.setOnClickListener {
            // These extra keys must match the ones DetailedActivity reads. The image extra is
            // spot.imgId, which the detail screen reads back with getIntExtra.
            context?.let {
                it.startActivity(Intent(it, DetailedActivity::class.java)
                    .putExtra("name", spot.name)
                    .putExtra("age", spot.age)
                    .putExtra("image", spot.imgId)
                    .putExtra("message", spot.message))
            }
        }
    }

    override fun getItemCount(): Int {
        return spots.size
    }

    fun requestInterstitial() {
        mInterstitialAd = InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID")
        mInterstitialAd.loadAd()
    }
}
