/*
 * Shows an invite screen for the circle code stored under "home_circle" and lets the user share
 * that code as plain text with a Play Store link built from the package name. The same screen
 * creates a new personal circle: the create button checks connectivity and then calls
 * createCircle. createCircle posts a JSON body with the stored account token and, on a 200 reply,
 * clears the name field and opens circle_dialog, which is built from AddMorePlacesDialogBinding.
 * That dialog either returns to MainActivity with the extra intents=circles or stays here so
 * another circle can be created. The back and close views and the system back key each restart
 * MainActivity and finish the host activity, and many actions send an event through
 * SharedPreferencesManager.firebaseLog.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.AddMorePlacesDialogBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CreateCircleData

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class InviteMember : Fragment() {
    /**
     * Passed as the screen label in analytics events.
     */
    val localClassName = "InviteMember"

    lateinit var progressBar: LottieAnimationView
    lateinit var back: LinearLayout
    lateinit var close: LinearLayout
    lateinit var new_circle_name: AppCompatEditText
    lateinit var create_new_circle: Button
    /**
     * Sent as circle_type in the request body; createCircle is only called while this equals
     * "personal".
     */
    var circleType: String = "personal"
    lateinit var binding: AddMorePlacesDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen's own views come from this layout; it is not attached here, and the fragment
        // attaches the returned root.
        val root = inflater.inflate(R.layout.activity_create_share, container, false)
        // A separate binding whose root becomes the content of circle_dialog, not part of the
        // screen layout.
        binding = AddMorePlacesDialogBinding.inflate(layoutInflater)

        // Concatenating with an empty string gives a non-null String; a missing stored value would
        // show as the text "null".
        var homecircleCode = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")


        back = root.findViewById(R.id.back) as LinearLayout
        close = root.findViewById(R.id.close) as LinearLayout
        new_circle_name = root.findViewById(R.id.new_circle_name) as AppCompatEditText
        create_new_circle = root.findViewById(R.id.create_new_circle) as Button
        progressBar = root.findViewById(R.id.progressBar) as LottieAnimationView


        SharedPreferencesManager.firebaseLog(
            requireActivity(),
            "AddMemberShare_android",
            "Invite People",
            "Circle",
            "Invite Screen AddMemberShare"
        )


        val circle_code = root.findViewById(R.id.circle_code) as TextView
        val share_code = root.findViewById(R.id.share_code) as TextView

        circle_code.text = "" + homecircleCode
        // The message reads circle_code.text at click time, so it always carries the code
        // currently on screen.
        share_code.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_TEXT,
                    "" + "I would like to add you to my APP circle, join my circle by using this code \"" + circle_code.text + "\" \n" +
                            "Download the app: http://play.google.com/store/apps/details?id=" + requireActivity().packageName
                )
            }

            // Wrapping the intent in a chooser makes the system show the app picker every time,
            // even if a default share target exists.
            val shareIntent = Intent.createChooser(sendIntent, "circle_code")
            startActivity(shareIntent)

            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "shareCode_android",
                "shareCode",
                "shareCode",
                localClassName
            )
        }


        // Logging runs after finish() is requested; the activity is still attached while this
        // handler runs, so requireActivity() does not throw.
        back.setOnClickListener {

            startActivity(Intent(requireActivity(), MainActivity::class.java))
            this.requireActivity().finish()

            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "back_android",
                "back",
                "back",
                localClassName
            )
        }

        close.setOnClickListener {


            startActivity(Intent(requireActivity(), MainActivity::class.java))
            this.requireActivity().finish()

            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "back_android",
                "back",
                "back",
                localClassName
            )
        }

        // The isAdded guard is needed because requireContext() throws once the fragment is
        // detached.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {


                if (isAdded) {
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    startActivity(intent)
                    requireActivity().finish()
                }

            }
        }
        // The activity is the lifecycle owner, so the callback stays registered for the activity's
        // lifetime, not the fragment view's.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(), callback)


        create_new_circle.setOnClickListener {


            // When checkForInternet returns false, the click does nothing further here.
            if (SharedPreferencesManager.checkForInternet(requireContext())) {


                SharedPreferencesManager.firebaseLog(
                    requireActivity(),
                    "createCircleButton_android",
                    "New Circle",
                    "Circle",
                    "Create Circle Button SlideMenu ${localClassName}"
                )

                if (circleType.equals("personal")) {
                    // create share for personal

                    createCircle(new_circle_name.text.toString())
                }
            }
        }



        // The dialog is built on each view creation and is only shown after a successful
        // createCircle.
        val dialoglayout: View = binding.getRoot()

        circle_dialog = Dialog(requireActivity())
        circle_dialog.getWindow()!!
            .setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, or Android throws when the content
        // is added.
        circle_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        circle_dialog.setCancelable(true)
        circle_dialog.setContentView(dialoglayout)



        // Returns to MainActivity with the extra intents=circles and finishes this activity.
        binding.noExit.setOnClickListener {

            circle_dialog.dismiss()

            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("intents","circles")
            startActivity(intent)
            requireActivity().finish()

            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "noExit_android",
                "noExit",
                "noExit",
                localClassName
            )
        }
        // Only dismisses the dialog, leaving the user on this screen to create another circle.
        binding.yesMore.setOnClickListener {

            circle_dialog.dismiss()


            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "yesMore_android",
                "yesMore",
                "yesMore",
                localClassName
            )

        }

        SharedPreferencesManager.getBooleanValue(requireContext(), "is_paid_safe")

        return root
    }

    /**
     * Shows the progress view, checks the stored token, and sends the circle name and type as
     * JSON. Retrofit delivers the callbacks on the main thread, so views can be updated directly.
     * Each outcome hides the progress view only while the fragment is still added. Example:
     * "Family" becomes a body with circle_name "Family" and circle_type "personal".
     */
    private fun createCircle(circleName: String) {
        progressBar.visibility = View.VISIBLE

        // The !! throws if no token is stored under "acc_token".
        val token: String = SharedPreferencesManager.getSomeStringValue(requireContext(), "acc_token")!!
        // A token of 10 characters or fewer, including an empty one, skips the request and goes to
        // the error branch below.
        if (token.length > 10) {
            val retrofit: Retrofit = ApiClient.getClient()!!
            val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)


            val hashMap: MutableMap<String, String> = ArrayMap()
            hashMap["circle_name"] = "" + circleName
            hashMap["circle_type"] = "" + circleType

            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(hashMap).toString()
            )
            // The server expects the header in the form "Token <value>".
            val call: Call<CreateCircleData> =
                apiInterface.createCircle("Token $token", body)!!

            call.enqueue(object : Callback<CreateCircleData> {

                override fun onResponse(
                    call: Call<CreateCircleData>,
                    response: Response<CreateCircleData>
                ) {
                    // Any status other than 200 counts as an error, including other 2xx codes such
                    // as 201.
                    if (response.code() != 200) {

                        if (isAdded) {
                            progressBar.visibility = View.GONE
                            SharedPreferencesManager.noFail(
                                requireActivity(),
                                requireContext().getString(R.string.somthing_wrong)
                            )
                        }
                    } else {
                        // In this branch the status is 200, so isSuccessful is true.
                        if (response.isSuccessful) {
                            if (isAdded) {
                                // A lost connection only shows the no-internet notice; the success
                                // handling below still runs.
                                if (!SharedPreferencesManager.checkForInternet(
                                        requireContext()
                                    )
                                ) {
                                    requireActivity().let { SharedPreferencesManager.noInternet(it) }
                                }

                                if (isAdded) {
                                    // Clearing the field avoids resubmitting the same name when
                                    // the user picks "yes more" in the dialog.
                                    new_circle_name.setText("")
                                    Toast.makeText(
                                        requireContext(),
                                        requireActivity().getString(R.string.circle_added_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    circle_dialog.show()
                                    progressBar.visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CreateCircleData>, t: Throwable) {
                    // Returns early because requireActivity() would throw after detachment.
                    if (!isAdded) return
                    SharedPreferencesManager.firebaseLog(
                        requireActivity(),
                        "createCircle_fail_android",
                        "createCircle",
                        "createCircle",
                        localClassName
                    )


                    if (isAdded) {
                        SharedPreferencesManager.noFail(
                            requireActivity(),
                            requireContext().getString(R.string.somthing_wrong)
                        )
                        progressBar.visibility = View.GONE
                    }
                }
            })
        } else {
            // Reached when the stored token is too short, so no request is made.
            if (isAdded) {
                SharedPreferencesManager.noFail(
                    requireActivity(),
                    requireContext().getString(R.string.somthing_wrong)
                )
                progressBar.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    override fun onResume() {

        // Set before super.onResume() so the flag already reads false when this screen resumes.
        SharedPreferencesManager.setBooleanValue(requireContext(), "home_visible", false)

        super.onResume()

    }



    /**
     * Assigned in onCreateView before any click or callback can show it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var circle_dialog: Dialog
}
