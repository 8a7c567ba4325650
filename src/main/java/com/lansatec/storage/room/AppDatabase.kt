/*
 * Declares the Room database over AppEntity rows, at schema version 1.
 */
package com.lansatec.storage.room

import androidx.room.Database
import androidx.room.RoomDatabase
import gd0.AppEntity

@Database(entities = [AppEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase()
