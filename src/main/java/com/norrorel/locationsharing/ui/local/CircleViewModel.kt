package com.norrorel.locationsharing.ui.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CircleViewModel(val repository: CircleRepository) : ViewModel() {
    // Using LiveData and caching what allPlacesData returns has several benefits:
    // - We can put an observer on the data (instead of polling for changes) and only update the
    //   UI when the data actually changes.
    // - Repository is completely separated from the UI through the ViewModel.
    val allPlacesData: LiveData<List<PlacesData>> = repository.allPlacesData.asLiveData()
    /**
     * Captured once on first access, on the caller's thread. Unlike allPlacesData, it never updates.
     */
    val allPlcaces: List<PlacesData> by lazy { repository.allPlcaces }

    /**
     * Returns the Job. The work is cancelled if the ViewModel is cleared first.
     */
    fun insert(circle: PlacesData) = viewModelScope.launch {
        repository.insert(circle)
    }

    fun delete(circle: PlacesData) = viewModelScope.launch {
        repository.delete(circle)
    }
    fun deleteAll() = viewModelScope.launch {
        repository.deleteAll()
    }
}
