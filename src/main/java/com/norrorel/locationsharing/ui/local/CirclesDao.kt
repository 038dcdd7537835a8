package com.norrorel.locationsharing.ui.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface CirclesDao {
    // inserts with an already existing key are ignored
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(placesData: PlacesData):Long

    // replaces the row with the same key, so a place's changed flags are kept
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(placesData: PlacesData)

    @Query("DELETE FROM my_circle")
    suspend fun deleteAll()

    /**
     * Sorted by the primary key. The Flow emits again whenever my_circle changes.
     */
    @Query("SELECT * FROM my_circle ORDER BY unique_code ASC")
    fun getAlphabetizedWords(): Flow<List<PlacesData>>

    @Query("SELECT * FROM my_circle")
    fun getdata(): List<PlacesData>

    /**
     * Matches the row by its primary key, unique_code.
     */
    @Delete
    suspend fun delete(circle: PlacesData)

    /**
     * At most one row can match, since unique_code is the primary key.
     */
    @Query("SELECT * FROM my_circle WHERE unique_code = :id")
    fun getplace(id: String): PlacesData
}
