/*
 * Bottom-sheet dialog that lists the circles held in HomeFragment.circlesData and reacts to taps
 * on them. onCreateView builds the list with this fragment as the adapter's click listener and
 * logs an analytics event. It also makes both the back press and the close button dismiss the
 * sheet. A tap on any row dismisses the sheet and swaps the main navigation host's content for a
 * new HomeFragment. onAttach keeps the host as an OnItemSelectedListener when it implements that
 * interface.
 */
package com.norrorel.locationsharing.bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.CircleListBottomDialogBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.circles.CirclesListAdapterBottom
import com.norrorel.locationsharing.ui.home.HomeFragment
import com.norrorel.locationsharing.ui.kids.OnItemClickListener

class BottomSheetCircleListUtil : BottomSheetDialogFragment(),OnItemClickListener {
    lateinit var adapter: CirclesListAdapterBottom
    lateinit var circle_list: RecyclerView
    private var binding: CircleListBottomDialogBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is created, so the sheet picks up
        // BottomSheetDialogStyle.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CircleListBottomDialogBinding.inflate(layoutInflater)
        val view: View = binding!!.root


        circle_list=(binding!!.circlesProfile)
        circle_list.itemAnimator = DefaultItemAnimator()
        val mLayoutManager = requireActivity()
        // The adapter reads the shared circle list directly, so it shows whatever HomeFragment
        // last stored. The hosting activity is passed as its context, and this fragment receives
        // its item clicks.
        adapter = CirclesListAdapterBottom(HomeFragment.circlesData, mLayoutManager,this)
        SharedPreferencesManager.firebaseLog(requireActivity(),
            "ListofCirclesFragment_android",
            "Fetching all circles",
            "Circle",
            "List of Circles Fragment Screen" + requireContext().javaClass.simpleName)
        circle_list.adapter=adapter

        // Back press dismisses the sheet. The callback is bound to this fragment's lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                dismiss()
            }
        })

        if (!SharedPreferencesManager.getBooleanValue(requireContext(),"is_paid_safe")) {
            if (SharedPreferencesManager.getBooleanValue(requireContext(),"list_of_circles_banner")) {
            }
        }

        binding!!.close.setOnClickListener {
            dismiss()
            SharedPreferencesManager.firebaseLog(requireActivity(),
                "back_android",
                "back",
                "back",
                "InviteMember")

        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
    }

    private var onItemSelectedListener: OnItemSelectedListener?=null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the listener null.
        if (context is OnItemSelectedListener) {
            onItemSelectedListener = context
        }
    }

    override fun onStop() {
        super.onStop()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after the dialog has been created, which is when its window can take the
        // animation style.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }



    /**
     * The tapped position is not used, so every row leads to the same result. The sheet is
     * dismissed first, then a fresh HomeFragment replaces the main content. commit schedules the
     * swap rather than running it at once.
     */
    override fun onItemClick(position: Int) {
        dismiss()
        exitTransition
        val fragmentManager=  requireFragmentManager()
        val fragmentTransaction=fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.nav_host_fragment_content_main,
            HomeFragment()
        )
        fragmentTransaction.commit()




    }
}
