package com.norrorel.locationsharing.ui.intro

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.Intro3Binding

class IntroFragment3 : Fragment() {
    private var _binding: Intro3Binding?=null
    /**
     * Non-null only from onCreateView until onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = Intro3Binding.inflate(inflater, container, false)
        val view = binding.root
       if (this.isVisible) {
           Toast.makeText(requireContext(), "2", Toast.LENGTH_SHORT).show()
       }
        // The two strings are joined by a newline, and the spans below split the text exactly at
        // that newline.
        val fullText = "${getString(R.string.immediate)}\n${getString(R.string.notification)}"

        // Create a SpannableString for the full text
        val spannableString = SpannableString(fullText)
        // The +1 skips the newline. For example, an 8-character first string starts the blue,
        // larger span at index 9.
        val startIndex = getString(R.string.immediate).length+1
        // Apply the foreground color span for the first part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.black)),
            0,
            getString(R.string.immediate).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the RelativeSizeSpan for the first part (normal size)
        spannableString.setSpan(
            RelativeSizeSpan(1f),
            0,
            getString(R.string.immediate).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the foreground color span for the second part
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blue)),
            startIndex,
            fullText.length, // End index is the length of the full text
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply the RelativeSizeSpan for the second part (larger size)
        spannableString.setSpan(
            RelativeSizeSpan(1.5f),
            startIndex,
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Set the SpannableString to the TextView
        binding.welcomeTxt.text = spannableString
        return view
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Nulls the binding so the fragment no longer holds the destroyed view hierarchy.
        _binding=null
    }
    companion object {
        fun newInstance(): IntroFragment3 {
            return IntroFragment3()
        }
    }
}
