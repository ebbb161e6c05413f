/*
 * Wraps an Android SQLite database with four tables: activation, options, emailSettings and
 * compoundAnni. Each table gets the same five operations: insert, delete by id, read all rows,
 * read one row by id, and update by id. Every column except the autoincrement integer id is
 * declared text not null, so callers pass all values as strings. The constructor only builds the
 * open helper. open() must run before any row method, because it is what assigns the db field, and
 * close() releases the helper's connection. Schema creation and the destructive version upgrade
 * live in the nested helper.
 */
package almetia.dpsoftware.org;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

	/**
	 * Nomi dei campi della tabella activation
	 */
	public static final String id_activation = "_id_activation";
	/**
	 * These column names are used in three places: the CREATE statements, the ContentValues keys
	 * and the query projections. onCreate only runs when the database file does not exist yet. So
	 * renaming a column here also needs a higher DATABASE_VERSION, or installed copies keep the
	 * old schema.
	 */
	public static final String active_activation = "active";
	public static final String firstTimeStart_activation = "firstTimeStart";
	public static final String giorno_activation = "giorno";
	public static final String mese_activation = "mese";
	public static final String anno_activation = "anno";

	/**
	 * Nomi dei campi della tabella compoundAnni
	 */
	public static final String id_compoundAnni = "_id_compoundAnni";
	public static final String compound_compoundAnni = "compound";
	public static final String anni_compoundAnni = "anni";

	/**
	 * Nomi dei campi della tabella emailSettings
	 */
	public static final String id_emailSettings = "_id_emailSettings";
	public static final String nome_emailSettings = "nome";
	public static final String email_emailSettings = "email";
	public static final String user_emailSettings = "user";
	public static final String passwd_emailSettings = "passwd";
	public static final String host_emailSettings = "host";
	public static final String port_emailSettings = "port";
	public static final String ssl_emailSettings = "ssl";

	/**
	 * Nomi dei campi della tabella options
	 */
	public static final String id_options = "_id_options";
	public static final String font_options = "font";
	public static final String touch_options = "touch";
	public static final String currency_options = "currency";
	public static final String decSep_options = "decSep";
	public static final String skin_options = "skin";
	public static final String lang_options = "lang";

	/** DATABASE */
	private static final int DATABASE_VERSION = 7;
	/**
	 * Name of the database file the helper opens or creates in the application's storage.
	 */
	private static final String DATABASE_NAME = "DBmortgage";

	/** TABELLE */
	private static final String DATABASE_TABLE_ACTIVATION = "activation";
	private static final String DATABASE_TABLE_COMPOUND_ANNI = "compoundAnni";
	private static final String DATABASE_TABLE_EMAIL_SETTINGS = "emailSettings";
	private static final String DATABASE_TABLE_OPTIONS = "options";

	/** Database table */
	private static final String DATABASE_CREATE_ACTIVATION =
			"create table " + DATABASE_TABLE_ACTIVATION + " ("
			+ id_activation + " integer primary key autoincrement, "
			+ active_activation + " text not null, "
			+ firstTimeStart_activation + " text not null, "
			+ giorno_activation + " text not null, "
			+ mese_activation + " text not null, "
			+ anno_activation + " text not null);";

	/** Database table */
	private static final String DATABASE_CREATE_COMPOUND_ANNI =
			"create table " + DATABASE_TABLE_COMPOUND_ANNI + " ("
			+ id_compoundAnni + " integer primary key autoincrement, "
			+ compound_compoundAnni + " text not null, "
			+ anni_compoundAnni + " text not null );";

	/** Database table */
	private static final String DATABASE_CREATE_EMAIL_SETTINGS =
			"create table " + DATABASE_TABLE_EMAIL_SETTINGS + " ("
			+ id_emailSettings + " integer primary key autoincrement, "
			+ nome_emailSettings + " text not null, "
			+ email_emailSettings + " text not null, "
			+ user_emailSettings + " text not null, "
			+ passwd_emailSettings + " text not null, "
			+ host_emailSettings + " text not null, "
			+ port_emailSettings + " text not null, "
			+ ssl_emailSettings + " text not null );";

	/** Database table */
	private static final String DATABASE_CREATE_OPTIONS =
			"create table " + DATABASE_TABLE_OPTIONS + " ("
			+ id_options + " integer primary key autoincrement, "
			+ font_options + " text not null, "
			+ touch_options + " text not null, "
			+ currency_options + " text not null, "
			+ decSep_options + " text not null, "
			+ skin_options + " text not null, "
			+ lang_options + " text not null );";

	/** Context of the application using the database. */
	private final Context context;

	/** Database helper class, created once by the constructor */
	private DatabaseHelper DBHelper;

	/** Variable to hold the database instance */
	private SQLiteDatabase db;

	/**
	 * Inner class that defines the table creation and upgrades
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(final Context ctx) {
			// A null cursor factory makes queries return the default SQLite cursors.
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			// Runs once, on the first getWritableDatabase call when no file exists, and creates
			// all four empty tables.
			db.execSQL(DATABASE_CREATE_ACTIVATION);
			db.execSQL(DATABASE_CREATE_OPTIONS);
			db.execSQL(DATABASE_CREATE_EMAIL_SETTINGS);
			db.execSQL(DATABASE_CREATE_COMPOUND_ANNI);
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
			// The upgrade keeps nothing: whatever oldVersion was, every table is dropped and
			// rebuilt from the current CREATE statements.
			Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

			// IF EXISTS keeps the drop from failing when a table was never created in the older
			// schema.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ACTIVATION);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_OPTIONS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_EMAIL_SETTINGS);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_COMPOUND_ANNI);

			// Rebuilds the four tables empty, so after an upgrade every getAll method returns no
			// rows until new inserts run.
			onCreate(db);
		}
	}    

	/**
	 * Costruttore - prende il contesto di lavoro e crea il db helper
	 *
	 * @param ctx the Context within which to work
	 */
	public DBAdapter(final Context ctx) {
		this.context = ctx;
		// No database connection is opened here; db stays null until open() is called.
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * Apre il DB. Se non esiste verra creato.
	 * Se non riesce ad aprire il DB viene lanciata un'eccezione
	 */
	public DBAdapter open() throws SQLException {
		// Creates the file through onCreate, or runs onUpgrade, on first use; if the database
		// cannot be opened the exception reaches the caller. Returning this lets a caller chain
		// open() onto the constructor.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closes the connection the helper holds; the db field still points at it, so open() must
		// run again before further row calls.
		DBHelper.close();
	}

	/**
	 * Inserisce una nuova riga nella tabella activation
	 */
	public long insertRowActivation(final String active, final String firstTimeStart, final String giorno, final String mese, final String anno) {
		final ContentValues initialValues = new ContentValues();

		// The five activation columns are all NOT NULL, so a null argument makes the insert fail.
		initialValues.put(active_activation, active);
		initialValues.put(firstTimeStart_activation, firstTimeStart);
		initialValues.put(giorno_activation, giorno);
		initialValues.put(mese_activation, mese);
		initialValues.put(anno_activation, anno);

		// Returns the new _id_activation, or -1 when SQLite rejects the row, for instance because
		// a NOT NULL column got null.
		return db.insert(DATABASE_TABLE_ACTIVATION, null, initialValues);
	}

	/**
	 * Cancella una riga nella tabella activation
	 */
	public boolean deleteRowActivation(final long rowId) {
		// The id is a long concatenated into the where clause. The result is true only when at
		// least one row was removed, so an unknown id gives false.
		return db.delete(DATABASE_TABLE_ACTIVATION, id_activation + "=" + rowId, null) > 0;
	}

	/**
	 * Ottiene tutte le righe nella tabella activation
	 */
	public Cursor getAllRowActivation() {
		// No selection, grouping or ordering, so the cursor holds every row in SQLite's default
		// order; the caller owns and must close it.
		return db.query(DATABASE_TABLE_ACTIVATION
				, new String[] {
				id_activation,
				active_activation,
				firstTimeStart_activation,
				giorno_activation,
				mese_activation,
				anno_activation},
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * Ottiene una specifica riga nella tabella activation
	 */
	public Cursor getRowActivation(final long rowId) throws SQLException {
		// The where clause matches the primary key, so the cursor has at most one row even without
		// the distinct flag.
		Cursor mCursor =
				db.query(
						true, 
						DATABASE_TABLE_ACTIVATION
						, new String[] {
								id_activation,
								active_activation,
								firstTimeStart_activation,
								giorno_activation,
								mese_activation,
								anno_activation},
								id_activation + "=" + rowId,
								null,
								null,
								null,
								null,
								null);
		if (mCursor != null) {
			// Positions the cursor on its single row. For an unknown id the cursor is empty and
			// moveToFirst returns false, which is ignored here, so callers should check getCount
			// before reading columns.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Aggiorna una riga nella tabella activation
	 */
	public boolean updateRowActivation(final long rowId, final String active, final String firstTimeStart, final String giorno, final String mese, final String anno) {
		final ContentValues args = new ContentValues();
		args.put(active_activation, active);
		args.put(firstTimeStart_activation, firstTimeStart);
		args.put(giorno_activation, giorno);
		args.put(mese_activation, mese);
		args.put(anno_activation, anno);
		// Overwrites all five columns of the row; returns false when no row has that id, so
		// nothing is inserted in that case.
		return db.update(DATABASE_TABLE_ACTIVATION, args, id_activation + "=" + rowId, null) > 0;
	}

	/**
	 * Inserisce una nuova riga nella tabella options
	 */
	public long insertRowOptions(final String font, final String touch, final String currency, final String decSep, final String skin, final String lang) {
		final ContentValues initialValues = new ContentValues();

		initialValues.put(font_options, font);
		initialValues.put(touch_options, touch);
		initialValues.put(currency_options, currency);
		initialValues.put(decSep_options, decSep);
		initialValues.put(skin_options, skin);
		initialValues.put(lang_options, lang);

		// Same contract as the activation insert: new _id_options, or -1 if a NOT NULL column
		// receives null.
		return db.insert(DATABASE_TABLE_OPTIONS, null, initialValues);
	}

	/**
	 * Cancella una riga nella tabella options
	 */
	public boolean deleteRowOptions(final long rowId) {
		// True only if a row with that id existed and was deleted.
		return db.delete(DATABASE_TABLE_OPTIONS, id_options + "=" + rowId, null) > 0;
	}

	/**
	 * Ottiene tutte le righe nella tabella options
	 */
	public Cursor getAllRowOptions() {
		// Returns all options rows with the id first, then the six option columns in declaration
		// order; callers read them by these column names or indexes.
		return db.query(DATABASE_TABLE_OPTIONS
				, new String[] {
				id_options,
				font_options,
				touch_options,
				currency_options,
				decSep_options,
				skin_options,
				lang_options},
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * Ottiene una specifica riga nella tabella options
	 */
	public Cursor getRowOptions(final long rowId) throws SQLException {
		Cursor mCursor =
				db.query(
						true, 
						DATABASE_TABLE_OPTIONS
						, new String[] {
								id_options,
								font_options,
								touch_options,
								currency_options,
								decSep_options,
								skin_options,
								lang_options},
								id_options + "=" + rowId,
								null,
								null,
								null,
								null,
								null);
		// Empty cursor for an unknown id; moveToFirst's result is not checked.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Aggiorna una riga nella tabella options
	 */
	public boolean updateRowOptions(final long rowId, final String font, final String touch, final String currency, final String decSep, final String skin, final String lang) {
		final ContentValues args = new ContentValues();
		args.put(font_options, font);
		args.put(touch_options, touch);
		args.put(currency_options, currency);
		args.put(decSep_options, decSep);
		args.put(skin_options, skin);
		args.put(lang_options, lang);
		// Replaces all six option values at once; a caller changing one setting must pass the
		// others unchanged.
		return db.update(DATABASE_TABLE_OPTIONS, args, id_options + "=" + rowId, null) > 0;
	}

	/**
	 * Inserisce una nuova riga nella tabella emailSettings
	 */
	public long insertRowEmailSettings(final String nome, final String email, final String user, final String passwd, final String host, final String port, final String ssl) {
		final ContentValues initialValues = new ContentValues();

		initialValues.put(nome_emailSettings, nome);
		initialValues.put(email_emailSettings, email);
		initialValues.put(user_emailSettings, user);
		initialValues.put(passwd_emailSettings, passwd);
		initialValues.put(host_emailSettings, host);
		initialValues.put(port_emailSettings, port);
		initialValues.put(ssl_emailSettings, ssl);

		// The seven settings values, including passwd, are stored as given in text columns;
		// returns the new id or -1.
		return db.insert(DATABASE_TABLE_EMAIL_SETTINGS, null, initialValues);
	}

	/**
	 * Cancella una riga nella tabella email settings
	 */
	public boolean deleteRowEmailSettings(final long rowId) {
		// True only when a row with that id was removed.
		return db.delete(DATABASE_TABLE_EMAIL_SETTINGS, id_emailSettings + "=" + rowId, null) > 0;
	}

	/**
	 * Ottiene tutte le righe nella tabella email settings
	 */
	public Cursor getAllRowEmailSettings() {
		// Column order in the projection is id, nome, email, user, passwd, host, port, ssl;
		// index-based readers depend on it.
		return db.query(DATABASE_TABLE_EMAIL_SETTINGS
				, new String[] {
				id_emailSettings,
				nome_emailSettings,
				email_emailSettings,
				user_emailSettings,
				passwd_emailSettings,
				host_emailSettings,
				port_emailSettings,
				ssl_emailSettings},
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * Ottiene una riga specifica nella tabella email settings
	 */
	public Cursor getRowEmailSettings(final long rowId) throws SQLException {
		final Cursor mCursor =
				db.query(
						true, 
						DATABASE_TABLE_EMAIL_SETTINGS
						, new String[] {
								id_emailSettings,
								nome_emailSettings,
								email_emailSettings,
								user_emailSettings,
								passwd_emailSettings,
								host_emailSettings,
								port_emailSettings,
								ssl_emailSettings},
								id_emailSettings + "=" + rowId,
								null,
								null,
								null,
								null,
								null);
		if (mCursor != null) {
			// Leaves the cursor on the single matching row, or empty and unpositioned for an
			// unknown id.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Aggiorna una riga nella tabella email settings
	 */
	public boolean updateRowEmailSettings(final long rowId, final String nome, final String email, final String user, final String passwd, final String host, final String port, final String ssl) {
		final ContentValues args = new ContentValues();
		args.put(nome_emailSettings, nome);
		args.put(email_emailSettings, email);
		args.put(user_emailSettings, user);
		args.put(passwd_emailSettings, passwd);
		args.put(host_emailSettings, host);
		args.put(port_emailSettings, port);
		args.put(ssl_emailSettings, ssl);
		// Rewrites all seven settings columns of the given row; false when the id does not exist.
		return db.update(DATABASE_TABLE_EMAIL_SETTINGS, args, id_emailSettings + "=" + rowId, null) > 0;
	}

	/**
	 * Inserisce una nuova riga nella tabella compoundAnni
	 */
	public long insertRowCompoundAnni(final String compound, final String anni) {
		final ContentValues initialValues = new ContentValues();

		initialValues.put(compound_compoundAnni, compound);
		initialValues.put(anni_compoundAnni, anni);

		// Stores both values as text; returns the new _id_compoundAnni or -1 on failure.
		return db.insert(DATABASE_TABLE_COMPOUND_ANNI, null, initialValues);
	}

	/**
	 * Cancella una riga nella tabella compoundAnni
	 */
	public boolean deleteRowCompoundAnni(final long rowId) {
		// True only when a row with that id existed.
		return db.delete(DATABASE_TABLE_COMPOUND_ANNI, id_compoundAnni + "=" + rowId, null) > 0;
	}

	/**
	 * Ottiene tutte le righe nella tabella compoundAnni
	 */
	public Cursor getAllRowCompoundAnni() {
		// Three columns: id, compound, anni, in that order.
		return db.query(DATABASE_TABLE_COMPOUND_ANNI
				, new String[] {
				id_compoundAnni,
				compound_compoundAnni,
				anni_compoundAnni},
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * Ottiene una specifica riga nella tabella compoundAnni
	 */
	public Cursor getRowCompoundAnni(final long rowId) throws SQLException {
		final Cursor mCursor =
				db.query(
						true, 
						DATABASE_TABLE_COMPOUND_ANNI
						, new String[] {
								id_compoundAnni,
								compound_compoundAnni,
								anni_compoundAnni},
								id_compoundAnni + "=" + rowId,
								null,
								null,
								null,
								null,
								null);
		if (mCursor != null) {
			// Same single-row pattern as the other getRow methods: an empty cursor when the id is
			// absent.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Aggiorna una riga nella tabella compoundAnni
	 */
	public boolean updateRowCompoundAnni(final long rowId, final String compound, final String anni) {
		final ContentValues args = new ContentValues();
		args.put(compound_compoundAnni, compound);
		args.put(anni_compoundAnni, anni);
		// Replaces both columns; returns false when no row matches.
		return db.update(DATABASE_TABLE_COMPOUND_ANNI, args, id_compoundAnni + "=" + rowId, null) > 0;
	}    
}
