/*
 * Uses the Room database and CircleRepository directly, with no screens. Two places are inserted,
 * a third with a repeated code is refused, and getPlace finds each place by its code. The code is
 * the circle code followed by the place id: "ABC123" and "7" give "ABC1237", the same key the
 * geofence tests look up.
 */
package com.norrorel.locationsharing.ui.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Places are kept in Room and found again by the code the geofence receiver looks up. */
@RunWith(RobolectricTestRunner::class)
class PlacesStoreTest {

    @Test
    fun storesPlacesAndFindsOneByItsCode() = runBlocking(Dispatchers.IO) {
        val db = CircleRoomDatabase.getDatabase(ApplicationProvider.getApplicationContext(), CoroutineScope(SupervisorJob()))
        val repository = CircleRepository(db.circleDao())
        val home = PlacesData("ABC1237", "ABC123", "Home", "7", "Ann", "true", "true", "51.5", "-0.12")
        val school = PlacesData("ABC1238", "ABC123", "School", "8", "Ann", "false", "true", "51.6", "-0.13")
        // insert returns the new row id, so any value above zero means the row was stored.
        assertEquals(true, repository.insert(home) > 0)
        repository.insert(school)
        // a second insert under the same code is ignored
        assertEquals(-1L, repository.insert(PlacesData("ABC1237", "ABC123", "Other", "7", "Bob", "false", "false", "0", "0")))

        val found = repository.getPlace("ABC1238")
        assertEquals("School", found.place_name)
        // Fields come back as the strings they were stored as, so the alerts flag reads "false",
        // not a Boolean.
        assertEquals("false", found.get_alerts_flag)
        assertEquals("Home", repository.getPlace("ABC1237").place_name)
    }
}
