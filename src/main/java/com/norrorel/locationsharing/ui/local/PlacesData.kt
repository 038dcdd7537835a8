/*
 * Room entity for one row of my_circle, keyed by unique_code, with all values, flags and
 * coordinates kept as strings. A second row with the same code is dropped by CirclesDao.insert and
 * replaces the first through save.
 */
package com.norrorel.locationsharing.ui.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_circle")
class PlacesData (
    @PrimaryKey @ColumnInfo(name = "unique_code")val unique_code:String,
    @ColumnInfo(name = "circle_code")val circle_code:String,
    @ColumnInfo(name = "place_name")val place_name:String,
    @ColumnInfo(name = "place_id")val place_id:String,
    @ColumnInfo(name = "created_by")val created_by:String,
    @ColumnInfo(name = "get_alerts_flag")val get_alerts_flag:String,
    @ColumnInfo(name = "show_on_my_map_flag")val show_on_my_map_flag:String,
    @ColumnInfo(name = "lat")val lat:String,
    @ColumnInfo(name = "lng")val lng:String
)
