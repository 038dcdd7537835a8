/*
 * Room database for the my_circle table of PlacesData rows, at schema version 5, handing out
 * CirclesDao; getDatabase builds one shared instance.
 */
package com.norrorel.locationsharing.ui.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(entities = arrayOf(PlacesData::class), version = 5, exportSchema = false)
public abstract class CircleRoomDatabase : RoomDatabase() {

    abstract fun circleDao(): CirclesDao

    private class CircleDatabaseCallback(private val scope: CoroutineScope) :RoomDatabase.Callback (){
        /**
         * Room calls this only when the database file is first created, not each time it is
         * opened.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            INSTANCE?.let {
                scope.launch {
                }
            }
        }
    }

    companion object {
        @Volatile
        var INSTANCE: CircleRoomDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): CircleRoomDatabase {
            // The volatile field is read without a lock first. Inside the lock it is checked
            // again, so two threads that both saw null do not each build a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                // The application context is used so the shared instance does not hold on to an
                // Activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    CircleRoomDatabase::class.java,
                    "circle_database"
                )
                    .addCallback(CircleDatabaseCallback(scope))
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
