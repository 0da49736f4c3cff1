// Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher): the open
// helper factory a Room builder takes. SQLCipher's native library does not load on this JVM, so
// this one hands every open on to androidx.sqlite's framework helper: the database file is plain
// SQLite, not encrypted. The passphrase is taken as the real one takes it and then not used.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final SupportSQLiteOpenHelper.Factory framework = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
