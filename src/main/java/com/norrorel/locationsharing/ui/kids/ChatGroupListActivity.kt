/*
 * Shows the signed-in user's chat groups in a searchable list, with an optional banner ad.
 * onCreate binds the layout and attaches an adapter to chatGroupList, then starts an asynchronous
 * fetch. The fetch's callback appends each returned group to that list and reattaches the adapter.
 * Typing in the search field passes the text to the adapter's filter. Back controls lead to
 * MainActivity, and the banner is built only for users not flagged as paid when the chat-group
 * banner flag is on; onDestroy releases it.
 */
package com.norrorel.locationsharing.ui.kids

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityChatGroupListBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.ChatGroupResponse
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatGroupListActivity : AppCompatActivity(), OnItemClickListener {

    /**
     * Passed to the adapter at creation and filled later by the fetch callback, so it must exist
     * before onCreate builds the adapter.
     */
    var chatGroupList: ArrayList<ChatGroupAdapter.ItemsViewModel> =
        ArrayList<ChatGroupAdapter.ItemsViewModel>()

    lateinit var chatGroupAdapter: ChatGroupAdapter
    lateinit var chatGroupRecyclerView: RecyclerView
    lateinit var imgBack: LinearLayout

    private var adContainerView: FrameLayout? = null
    private var adView_banner: AdView? = null


    private lateinit var binding: ActivityChatGroupListBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatGroupListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        chatGroupRecyclerView = binding.chatGroupList
        chatGroupRecyclerView.itemAnimator = DefaultItemAnimator()

        // The list is still empty here; rows exist only after getChatGroupList's callback adds
        // them.
        chatGroupAdapter = ChatGroupAdapter(applicationContext, chatGroupList, this)
        chatGroupRecyclerView.adapter = chatGroupAdapter

        // Returns at once; the list fills when onResponse runs on a later callback.
        getChatGroupList(applicationContext)
        val editText1: EditText = binding.emailField1
        editText1.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit passes the whole current text, so clearing the field sends an empty query
            // to the filter.
            override fun afterTextChanged(s: Editable) {
                chatGroupAdapter.filter(s.toString())
            }
        })

        // This back view launches MainActivity and finishes this screen; the Firebase log still
        // runs afterwards within the same click handler.
        imgBack=findViewById(R.id.back)

        imgBack.setOnClickListener{
            startActivity(Intent(this, MainActivity::class.java))
            finish()

            // Log firebase event-----------------------
            SharedPreferencesManager.firebaseLog(this,"back_android","back","back button",this.localClassName)
            //--------------Log Firebase Event End  -----------------
        }

        setSupportActionBar(findViewById(R.id.toolbar))

        // Unlike the back view above, this starts MainActivity without finish, leaving this screen
        // on the back stack.
        binding.customToolbar.backButton.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }

        binding.customToolbar.notificationButton.setOnClickListener {
            startActivity(Intent(this, NotificationsActivity::class.java))
        }

                // paid users get no banner
        if(SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")!!) {
        } else {
            if(SharedPreferencesManager.getBooleanValue(applicationContext, "chat_group_banner_status")!!) {
                AdaptiveBanner()
            }
        }

    }



    private fun getChatGroupList(context: Context) {

        // Sent to getChatGroup as "Token " followed by this stored value.
        var acc_token: String? =
            SharedPreferencesManager.getSomeStringValue(context, "acc_token")


        val retrofit = ApiClient.getClient()!!

        val apiService = retrofit.create(ApiInterface::class.java)

        apiService.getChatGroup(
            "Token $acc_token",
        ).enqueue(object : Callback<ChatGroupResponse> {

            override fun onResponse(
                call: Call<ChatGroupResponse>,
                response: Response<ChatGroupResponse>

            ) {
                // Only status 200 fills the list; any other code is handed to
                // ErrorUtils.parseError.
                if (response.code() == 200) {
                    if (response.isSuccessful == true) {
                        binding.progressBar.setVisibility(View.GONE);

                        var i = 0
                        // len is the last index, so the loop runs once per group; three groups
                        // give len 2 and i runs 0 to 2, and an empty list gives len -1 and no
                        // passes.
                        var len = response.body()!!.data!!.size -1
                        while (i <= len) {
                            // Rows are appended in response order with name, type and chat_code;
                            // the adapter is then set again so the RecyclerView shows them.
                            chatGroupList.add(
                                ChatGroupAdapter.ItemsViewModel(
                                    "" + response.body()!!.data!![i].name!!, response.body()!!.data!![i].type!!,
                                    response.body()!!.data!![i].chat_code!!
                                )
                            )
                            i++
                        }

                        // below line we are setting adapter to our recycler view.
                        chatGroupRecyclerView.adapter = chatGroupAdapter
                    }


                } else {
                    ErrorUtils.parseError(response, applicationContext)
                }


            }


            // On a network failure the spinner is hidden and a short toast is shown, while the
            // list stays as it was.
            override fun onFailure(call: Call<ChatGroupResponse>, t: Throwable) {
                binding.progressBar.setVisibility(View.GONE)
                Toast.makeText(this@ChatGroupListActivity, "Unable to load chat groups", Toast.LENGTH_SHORT).show()
            }
        })

    }


    /**
     * A click only shows a toast with the row position and opens nothing.
     */
    override fun onItemClick(position: Int) {
        Toast.makeText(this, "Item clicked at position $position", Toast.LENGTH_SHORT).show()
    }

    /**
     * The default back handling runs first, and MainActivity is then started as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onDestroy() {
        // Releases the banner if AdaptiveBanner created one; the safe call skips this when no ad
        // was shown.
        adView_banner?.destroy()
        super.onDestroy()
    }

    /**
     * Takes the ad unit id from preferences and empties the container so it holds only this
     * AdView. It then sets the adaptive size before loadAd.
     */
    private fun AdaptiveBanner() {
        adContainerView = binding.adaptiveBanner
        adView_banner = AdView(applicationContext)
        adView_banner!!.adUnitId =  SharedPreferencesManager.getSomeStringValue(applicationContext, "chat_group_banner_id")!!
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        val adSize = getAdSize()
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)


    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive size
     * call; 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = outMetrics.widthPixels.toFloat()

        val adWidth = (adWidthPixels / density).toInt()

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            applicationContext, adWidth)
    }


}
