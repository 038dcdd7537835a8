/*
 * Application subclass run once per process. onCreate resets the stored MainActivity value to 0,
 * records itself as instance, and creates an AppOpenManager only when is_paid_safe is false and
 * app_open is true. The Room database and repository are built lazily, on first access.
 */
package com.norrorel.locationsharing

import android.app.Application
import com.norrorel.locationsharing.ui.AppOpenManager
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.local.CircleRepository
import com.norrorel.locationsharing.ui.local.CircleRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AppClass : Application() {

    override fun onCreate() {
        super.onCreate()
        SharedPreferencesManager.setIntValue(applicationContext,"MainActivity",0)
        instance =this@AppClass

        if (!SharedPreferencesManager.getBooleanValue(applicationContext,"is_paid_safe")) {
            // The manager is kept in the companion object, so it lives as long as the process.
            if (SharedPreferencesManager.getBooleanValue(applicationContext,"app_open")) {
                appOpenManager = AppOpenManager(this)
            }
        }

    }

    /**
     * SupervisorJob lets one failed coroutine in this scope leave its siblings running.
     */
    val applicationScope = CoroutineScope(SupervisorJob())
    val database: CircleRoomDatabase by lazy { CircleRoomDatabase.getDatabase(this,applicationScope)}
    val repository by lazy { CircleRepository(database.circleDao()) }
    lateinit var instance: AppClass

    companion object {
        private const val TAG = "GNEyeApp"
        private var app: AppClass? = null
        private var appOpenManager:AppOpenManager?=null
    }

    @JvmName("getInstance1")
    fun getInstance(): AppClass {
        return instance
    }
}
