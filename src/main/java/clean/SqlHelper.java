/*
 * Builds parameterized IN queries on the virus database.
 */
package clean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQL helpers of the virus DB.
 */
public final class SqlHelper {

    private SqlHelper() {
    }

    /** The rows of table whose column is one of values: {@code ... WHERE column IN (?, ?, ...)}. */
    public static Cursor queryIn(SQLiteDatabase database, String table, String column, String[] values) {
        // Table and column are put into the SQL text as given; only the values are bound as
        // arguments.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table)
                .append(" WHERE ").append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            // Writes one placeholder per value, comma-separated: three values give "IN (?, ?, ?)",
            // and rawQuery binds values[i] to the i-th "?".
            sql.append(i == 0 ? "?" : ", ?");
        }
        sql.append(")");
        // The caller owns the returned Cursor and must close it.
        return database.rawQuery(sql.toString(), values);
    }
}
