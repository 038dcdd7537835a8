package com.norrorel.locationsharing.ui.local

import kotlinx.coroutines.flow.Flow

// Declares the DAO as a private property in the constructor. Pass in the DAO
// instead of the whole database, because you only need access to the DAO
class CircleRepository(private val circleDao: CirclesDao) {

    // Observed Flow will notify the observer when the data has changed.
    val allPlacesData: Flow<List<PlacesData>> = circleDao.getAlphabetizedWords()
    /**
     * Read once on first access, on the caller's thread. It is a snapshot and does not follow later inserts
     * or deletes.
     */
    val allPlcaces: List<PlacesData> by lazy { circleDao.getdata() }

    // By default Room runs suspend queries off the main thread, therefore, we don't need to
    // implement anything else to ensure we're not doing long running database work
    // off the main thread.
    suspend fun insert(circle: PlacesData):Long {
        // Returns the new row id, or -1 when the key already exists and the insert is ignored.
        return circleDao.insert(circle)
    }

    /**
     * Inserts the place or replaces the cached one with the same key.
     */
    suspend fun savePlace(place: PlacesData) {
        circleDao.save(place)
    }

    suspend fun delete(circle: PlacesData) {
        circleDao.delete(circle)
    }

    /**
     * Not suspend, so it runs on the caller's thread.
     */
    fun getPlace(id: String): PlacesData {
        return circleDao.getplace(id)
    }

    suspend fun deleteAll(){
        circleDao.deleteAll()
    }
}
