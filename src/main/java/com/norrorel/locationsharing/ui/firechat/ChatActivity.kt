/*
 * Shows one group chat from a Firebase Realtime Database node, named by the "chat_code" intent
 * extra, together with a strip of circle members loaded from a REST API through Retrofit. onCreate
 * sends signed-out users away first and then does a single read to choose between the message list
 * and the empty view. It binds a FirebaseRecyclerAdapter to the same node and starts the member
 * request. The adapter listens only between onResume and onPause. Sending a message writes a
 * timestamped FriendlyMessage under a push key and also posts a notification request. The member
 * list memebers_data is shared by reference with the HorizontalB adapter and is refilled in place
 * by each response.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.firechat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.database.FirebaseRecyclerOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityMainChatBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.CircleInfo
import com.norrorel.locationsharing.ui.circles.roster.CircleListRosterAdapter
import com.norrorel.locationsharing.ui.circles.roster.CircleMemberListFragment
import com.norrorel.locationsharing.ui.circles.roster.CircleMemberResponse
import com.norrorel.locationsharing.ui.circles.roster.HorizontalB
import com.norrorel.locationsharing.ui.firechat.model.FriendlyMessage
import com.norrorel.locationsharing.ui.kids.ChatGroupListActivity
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity
import com.norrorel.locationsharing.ui.profile.ProfileSetup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * onCreate must get past its signed-in check before the lateinit fields below are set; onPause and
 * onResume touch the adapter inside try blocks, so an adapter that was never assigned is skipped
 * rather than crashing.
 */
class ChatActivity : AppCompatActivity() {

        private lateinit var db: FirebaseDatabase
        /**
         * Assigned before onCreate's signed-in check, so onStart can always read it; db and
         * adapter are assigned only after that check.
         */
        private lateinit var auth: FirebaseAuth
        private lateinit var adapter: FriendlyMessageAdapter
        private lateinit var manager: LinearLayoutManager
        lateinit var binding: ActivityMainChatBinding
        /**
         * Passed to HorizontalB at construction; circleMembers clears and refills this same list,
         * so the adapter sees the new items without being rebuilt.
         */
        val memebers_data = ArrayList<HorizontalB.ItemsViewModel>()

        lateinit var adapterHorizontal : HorizontalB
        /**
         * Built as "" plus the extra, so a missing "circle_code" becomes the four-character string
         * "null" rather than null.
         */
        lateinit var circleCode :String
        lateinit var imgBack : LinearLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = ActivityMainChatBinding.inflate(layoutInflater)
            setContentView(binding.root)

            adapterHorizontal = HorizontalB(memebers_data,this@ChatActivity)

            val chatCode = intent.getStringExtra("chat_code")
            // Kept in the companion object, so the value is shared by every ChatActivity instance
            // and stays after this one is destroyed.
            c_name = intent.getStringExtra("c_name")
            SharedPreferencesManager.firebaseLog(
                this@ChatActivity,
                "onCreate_android",
                "onCreate",
                "onCreate",
                this@ChatActivity.localClassName
            )  // user click logs

            // Stays visible until the existence check finds no node, a request fails, or other
            // code hides it.
            binding.progressBar.visibility = View.VISIBLE
            binding.progressBar.bringToFront()

            val toolbar = findViewById<Toolbar>(R.id.toolbar)


            setSupportActionBar(toolbar)

            // The string template turns a null name into "null" before capitalFirst gets it.
            binding.customToolbar.circleName.text = SharedPreferencesManager.capitalFirst("$c_name")
            binding.customToolbar.okButton.setOnClickListener {
                startActivity(Intent(this@ChatActivity, NotificationsActivity::class.java))
            }
            binding.customToolbar.backButton.setOnClickListener {
                startActivity(Intent(this@ChatActivity, ChatGroupListActivity::class.java))
            }

            // Initialize Firebase Auth
            auth = Firebase.auth
            // Returning here leaves db, adapter and the other lateinit fields unset, which is why
            // the lifecycle methods guard adapter calls.
            if (auth.currentUser == null) {
                startActivity(Intent(this@ChatActivity, ProfileSetup::class.java))
                finish()
                return
            }

            db = Firebase.database

            binding.circleName.text = SharedPreferencesManager.capitalFirst("$c_name")

            // Messages live directly under a root child named by the chat code; loading and
            // sending use this same path.
            val chatDB: DatabaseReference? = db.getReference().child(chatCode!!)

            var query: DatabaseReference? = FirebaseDatabase.getInstance().reference
            // One read of the root checks whether a node for this chat code exists yet; for a chat
            // code with no messages, it hides the spinner and shows the empty view. When the node
            // exists, the spinner is left for the adapter, which receives the progress bar.
            query!!.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.hasChild("" + chatCode)) {
                        Log.v("asdf", "yes")
                        binding.noRecords.visibility = View.GONE
                    } else {
                        Log.v("asdf", "No")
                        binding.progressBar.visibility = View.GONE
                        binding.noRecords.visibility = View.VISIBLE
                        binding.noRecords.bringToFront()
                    }
                }

                // A cancelled read hides the spinner, shows the empty view and a generic error.
                override fun onCancelled(databaseError: DatabaseError) {
                    binding.progressBar.visibility = View.GONE
                    binding.noRecords.visibility = View.VISIBLE
                    binding.noRecords.bringToFront()
                    SharedPreferencesManager.noFail(this@ChatActivity, getString(R.string.somthing_wrong))
                }
            })


            // DatabaseReference is a subclass of Query, so the cast holds, and each child under
            // the chat node is mapped onto FriendlyMessage.
            val chatOptions =
                FirebaseRecyclerOptions.Builder<FriendlyMessage>().setQuery(
                    chatDB as Query,
                    FriendlyMessage::class.java
                ).build()

            // userName is evaluated once here, so the adapter keeps the display name from
            // construction time.
            adapter = FriendlyMessageAdapter(
                this@ChatActivity.applicationContext,
                chatOptions,
                userName,
                binding.progressBar,
                binding.noRecords,
                intent
            )

            manager = LinearLayoutManager(this@ChatActivity)
            // Lays items out from the bottom so the newest messages are in view when the list
            // opens.
            manager.stackFromEnd = true
            binding.messageRecyclerView.layoutManager = manager
            binding.messageRecyclerView.itemAnimator = null

            // Scroll down when a new message arrives
            binding.messageRecyclerView.adapter = adapter
            adapter.registerAdapterDataObserver(
                MyScrollToBottomObserver(
                    binding.messageRecyclerView,
                    adapter,
                    manager
                )
            )

            // Disable the send button when there's no text in the input field
            binding.messageEditText
                .addTextChangedListener(MyButtonObserver(binding.sendButton))

            // When the send button is clicked, send a text message
            binding.sendButton.setOnClickListener {
                // Input that trims to nothing, such as three spaces, sends nothing and leaves the
                // text as typed.
                if (binding.messageEditText.text.toString().trim().length <= 0) {
                    // do nothing Message Body is Empty
                } else {

                    val currentDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    // Setting UTC makes the literal 'Z' in the pattern true; with the default
                    // zone, local time would be labelled as UTC.
                    currentDate.timeZone = TimeZone.getTimeZone("UTC")

                    val date = currentDate.format(Date())

                    // Fields are, in order, the typed text, the Firebase display name, the photo
                    // URL, no image, the timestamp and the stored "acc_user_name", which becomes
                    // "null" if it is not stored.
                    val friendlyMessage = FriendlyMessage(
                        binding.messageEditText.text.toString(),
                        userName,
                        photoUrl,
                        null /* no image */,
                        "" + date,
                        "" + SharedPreferencesManager.getSomeStringValue(
                            applicationContext,
                            "acc_user_name"
                        )
                    )
                    // push to API


                    pushChatNotifications(chatCode!!, binding.messageEditText.text.toString())

                    // push() makes a unique key that sorts by creation time, so messages list in
                    // the order they were sent.
                    db.getReference().child(chatCode!!).push().setValue(friendlyMessage)

                    binding.messageEditText.setText("")

                    SharedPreferencesManager.firebaseLog(
                        this@ChatActivity,
                        "chatSendButton_android",
                        "sendButton",
                        "Msg Sent",
                        this@ChatActivity.localClassName
                    )  // user click logs
                }
            }

            // Unlike the toolbar back button, which starts the list screen and leaves this
            // activity on the back stack, this handler finishes the chat.
            imgBack = findViewById(R.id.back)
            imgBack.setOnClickListener {
                val intent = Intent(this@ChatActivity, ChatGroupListActivity::class.java)
                startActivity(intent)
                finish()
                SharedPreferencesManager.firebaseLog(
                    this@ChatActivity,
                    "back_android",
                    "back",
                    "back button",
                    this@ChatActivity.localClassName
                )  // user click logs
            }
            // The member strip is requested only when online; offline, a notice is shown and the
            // strip stays empty.
            if (SharedPreferencesManager.checkForInternet(applicationContext)){
                circleCode = "" + getIntent().getStringExtra("circle_code")
                // Only the length of the extra is used: a code longer than five characters loads
                // the stored "home_circle", while a missing extra ("null", four characters) or a
                // short code loads the circle named by chatCode.
                if (circleCode.length > 5){
                    circleMembers(applicationContext, "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "home_circle"))
                }
                else{
                    circleMembers(applicationContext, chatCode!!)
                }

            }
            else{
                SharedPreferencesManager.noInternet(this@ChatActivity)
            }

        }

        /**
         * Repeats the signed-in check on every start, not only when the activity is created.
         */
        override fun onStart() {
            super.onStart()

            // Check if user is signed in (non-null) and update UI accordingly.
            val currentUser = auth.currentUser
            if (currentUser == null) {
                startActivity(Intent(this@ChatActivity, ProfileSetup::class.java))
                finish()
            }
        }

        /**
         * Stops the adapter's database listeners before the superclass pause; any exception,
         * including one from an unassigned adapter, is ignored.
         */
        public override fun onPause() {
            try {
                adapter.stopListening()
            } catch (e: Exception) {

            }
            super.onPause()
        }

        /**
         * Paired with onPause, so the list receives live updates only while the activity is in the
         * foreground.
         */
        public override fun onResume() {
            super.onResume()
            try {
                adapter.startListening()
            } catch (e: Exception) {
            }
        }

        /**
         * Returns true with nothing inflated, so the options menu has no items.
         */
        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            val inflater: MenuInflater = menuInflater
            return true
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // No item is matched here, so every selection goes to the superclass handler.
            when (item.itemId) {
            }
            return super.onOptionsItemSelected(item)
        }

        /**
         * Starts ProfileSetup and finishes right after asking AuthUI to sign out, without waiting
         * for the sign-out to complete.
         */
        private fun signOut() {
            AuthUI.getInstance().signOut(this@ChatActivity)
            startActivity(Intent(this, ProfileSetup::class.java))
            finish()
        }

        /**
         * Read from the current user on every access; null when signed out or when the account has
         * no photo.
         */
        private val photoUrl: String?
            get() {
                val user: FirebaseUser? = auth.currentUser
                return user?.photoUrl?.toString()
            }

        /**
         * ANONYMOUS is used only when no one is signed in; a signed-in user with no display name
         * gives null.
         */
        private val userName: String?
            get() {
                val user: FirebaseUser? = auth.currentUser
                return if (user != null) {
                    user.displayName
                } else ANONYMOUS
            }

        companion object {
            const val ANONYMOUS = "anonymous"
            const val MESSAGES_CHILD = "6NJK80"
            private const val TAG = "MainActivity"
            private const val LOADING_IMAGE_URL = "https://www.google.com/images/spin-32.gif"
            var c_name: String? = null
        }

    /**
     * Posts {"message", "circle_code"} as JSON with a "Token <acc_token>" header and enqueues the
     * call. The caller passes the chat code as circle_code. The result never changes the UI.
     */
    private fun pushChatNotifications(circle_code:String,msg:String){

        // A missing token becomes "null" in the header because of the "" prefix.
        val acc_token = "" + SharedPreferencesManager.getSomeStringValue(applicationContext,"acc_token")

        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)


        val postData: MutableMap<String, String> = ArrayMap()


        postData.put("message", "" + msg)
        postData.put("circle_code", "" + circle_code)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(postData).toString()
        )
        val response = apiService.chatNotifications(
            "Token $acc_token",body
        )


        response!!.enqueue(object : Callback<StatusSuccess?> {



            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {

                // A successful reply has no effect on the screen.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                    }
                }
            }

            // A failed call is only logged as an analytics event; the user sees no message.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "chatNotifications_fail_android",
                    "chatNotifications",
                    "chatNotifications",
                    this@ChatActivity.localClassName
                )  // user click logs

            }
        })



    }

    /**
     * Shows the spinner and posts the circle code with the account token. A 200 reply rebuilds
     * memebers_data from circle_members, while any other status or failure shows a generic error.
     */
    private fun circleMembers(context: Context, circleCode :String) {
        binding.progressBar.visibility = View.VISIBLE

        val acc_token =
            "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")

        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val postData: MutableMap<String, String> = ArrayMap()


        postData.put("circle_code", "" + circleCode)

        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(postData).toString()
        )

        val response = apiService.circleMembers(
            "Token $acc_token", body
        )

        response!!.enqueue(object : Callback<CircleInfo?> {


            override fun onResponse(
                call: Call<CircleInfo?>,
                response: Response<CircleInfo?>
            ) {


                // Any status other than 200 hides the spinner and shows the generic error; nothing
                // in the member list changes.
                if (response.code() != 200) {

                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(applicationContext, getString(R.string.somthing_wrong))

                }
                else if (response.isSuccessful()) {


                    // Clearing first keeps repeated calls from duplicating members in the shared
                    // list.
                    memebers_data.clear()

                    // Each entry holds the member's picture, name, username, the circle code from
                    // circle_info, the admin flag as text (for example "true") and the circle name
                    // now on screen; the "" prefixes turn nulls into "null".
                    for (i in 0 until response.body()!!.getData()!!.getCircle_members()!!.size) {
                        memebers_data.add(
                            HorizontalB.ItemsViewModel(
                                "" + response.body()!!.getData()!!.getCircle_members()!!.get(i).getUser_profile_pic(),
                                "" + response.body()!!.getData()!!.getCircle_members()!!.get(i).getName(),
                                "" + response.body()!!.getData()!!.getCircle_members()!!.get(i).getUsername(),
                                ""+response.body()!!.getData()!!.getCircle_info()!!.getCircle_code(),
                                "" + response.body()!!.getData()!!.getCircle_members()!!.get(i).is_admin(),
                                "" + binding.circleName.getText()
                            )
                        )

                        // The strip gets its adapter only after at least one member has been
                        // added; an empty member list leaves it without one.
                        binding.circlesMembers.adapter = adapterHorizontal
                    }

                }



            }

            // Logs the failure as an analytics event, then hides the spinner and shows the generic
            // error.
            override fun onFailure(call: Call<CircleInfo?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "circleMembers_fail_android",
                    "circleMembers",
                    "circleMembers",
                    this@ChatActivity.localClassName
                )  // user click logs

                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(applicationContext, getString(R.string.somthing_wrong))

            }
        })


    }



    /**
     * Fetches every circle for the account token and refills the shared
     * CircleMemberListFragment.data with one entry per circle. It attaches the member strip when
     * that list is not empty and hides the spinner on success.
     */
    private fun getCircleMemberRoaster(context: Context) {

        val acc_token = "" + SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val response = apiService.getCircleMember(
            "Token $acc_token"

        )



        response!!.enqueue(object : Callback<CircleMemberResponse?> {


            override fun onResponse(
                call: Call<CircleMemberResponse?>,
                response: Response<CircleMemberResponse?>
            ) {


                if (response.code() != 200) {

                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(applicationContext, getString(R.string.somthing_wrong))

                } else if (response.isSuccessful()) {
                    // The shared list is cleared before refilling, so entries from an earlier
                    // response do not remain.
                    CircleMemberListFragment.data.clear()


                    // With zero circles the range is 0..-1, which is empty, so the loop body never
                    // runs.
                    for (i in 0..response.body()!!.data!!.circles!!.size - 1) {
                        // Each entry holds the circle's name, creator, creation time, code and its
                        // member list, which is passed as is.
                        CircleMemberListFragment.data.add(
                            CircleListRosterAdapter.ItemsViewModel(
                                "" + response.body()!!.data!!.circles!![i].circle_name,
                                "" + response.body()!!.data!!.circles!![i].created_by,
                                "" + response.body()!!.data!!.circles!![i].created_at,
                                "" + response.body()!!.data!!.circles!![i].circle_code,
                                response.body()!!.data!!.circles!![i].circle_members!!
                            )
                        )


                        // Writes each circle's member list to the verbose log under the tag
                        // "respo".
                        Log.v("respo", "respo " + response.body()!!.data!!.circles!![i].circle_members!!)


                    }

                    // Check for empty view
                    if (CircleMemberListFragment.data.size > 0) {

                        // Attaches adapterHorizontal, which shows memebers_data and not the
                        // circles just stored.
                        binding.circlesMembers.adapter = adapterHorizontal

                    }


                    // Only a 200 reply reaches here; non-200 replies and failures hide the spinner
                    // in their own branches.
                    binding.progressBar.visibility = View.GONE


                }


            }

            // Unlike the other request methods, this failure path records no analytics event; it
            // only hides the spinner and shows the generic error.
            override fun onFailure(call: Call<CircleMemberResponse?>, t: Throwable) {

                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(applicationContext, getString(R.string.somthing_wrong))

            }
        })


    }

    }
