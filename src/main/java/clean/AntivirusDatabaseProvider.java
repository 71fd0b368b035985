/*
 * Lazily builds one shared Room database file, antivirus.db, from the application context and
 * returns it to every caller.
 */
package clean;

import android.content.Context;

import androidx.room.Room;

import com.cleanapp.av.lib.db.database.AntivirusDatabase;

public class AntivirusDatabaseProvider {
    private static volatile AntivirusDatabase instance = null;

    public static AntivirusDatabase getDatabase() {
        Context context = AppContextProvider.getContext();
        // The volatile field lets later calls skip the lock; the second check keeps two racing
        // threads from building two databases.
        if (instance == null) {
            synchronized (AntivirusDatabaseProvider.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, AntivirusDatabase.class, "antivirus.db").build();
                }
            }
        }
        return instance;
    }
}
