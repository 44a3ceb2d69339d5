/*
 * Room database over the seven listed entity tables, with four Gson-based converters so that
 * fields of those list and DTO types are stored as text. getInstance lazily builds one
 * process-wide instance under double-checked locking, and callers reach the tables through the DAO
 * it exposes.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meltato.sdk.common.sdk_ads.model.converter.AdsDetailConverter
import com.meltato.sdk.common.sdk_ads.model.converter.BackupDetailConverter
import com.meltato.sdk.common.sdk_ads.model.converter.FullAdsDetailConverter
import com.meltato.sdk.common.sdk_ads.model.converter.OpenAdsDetailConverter

@Database(entities = [FullAdsEntity::class, BannerAdsEntity::class, OpenAdsEntity::class, NativeAdsEntity::class, OtherAdsEntity::class, RewardedAdsEntity::class, UserBillingEntity::class], version = 1, exportSchema = false)
@TypeConverters(
    AdsDetailConverter::class,
    FullAdsDetailConverter::class,
    OpenAdsDetailConverter::class,
    BackupDetailConverter::class
)
abstract class CommonAdsDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile makes a database built on one thread visible to other threads that read
         * INSTANCE outside the lock.
         */
        @Volatile
        private var INSTANCE: CommonAdsDatabase? = null
        fun getInstance(context: Context): CommonAdsDatabase {
            var instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    // Re-read under the lock, because another thread may have built the database
                    // between the first check and entering synchronized.
                    instance = INSTANCE
                    if (instance == null) {
                        val databaseBuilder = Room.databaseBuilder(
                            context,
                            CommonAdsDatabase::class.java, "bmik_common_ads_database.db"
                        )
                        // Drops and recreates the database instead of requiring migrations, also on downgrade
                        databaseBuilder.fallbackToDestructiveMigration()
                        instance = databaseBuilder.build()
                        // The instance is published only after build completes, so every later
                        // call returns this same object.
                        INSTANCE = instance
                    }
                }
            }
            return instance!!
        }
    }

    abstract fun commonAdsDao(): CommonAdsDao
}
