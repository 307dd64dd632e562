// Stand-in for the afinal library's FinalDb: a small ORM over SQLite. One table per class (its
// simple name), one TEXT column per non-static, non-transient declared field; rows are read
// back by reflection through the no-arg constructor. Field types: String, int, long, boolean.
package afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {
	private static final Map<String, FinalDb> OPEN = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;
	private final Set<Class<?>> made = new HashSet<Class<?>>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized FinalDb create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		FinalDb d = OPEN.get(path);
		if (d == null || !d.db.isOpen()) {
			d = new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			OPEN.put(path, d);
		}
		return d;
	}

	public void save(Object o) {
		String t = table(o.getClass());
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(o.getClass())) {
				Object v = f.get(o);
				cv.put(q(f.getName()), v == null ? null : String.valueOf(v));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(t, null, cv);
	}

	public <T> List<T> findAll(Class<T> k) {
		List<T> list = new ArrayList<T>();
		List<Field> fs = fields(k);
		Cursor c = db.query(table(k), null, null, null, null, null, "rowid");
		try {
			Constructor<T> ctor = k.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T o = ctor.newInstance();
				for (Field f : fs) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(o, value(f.getType(), c.getString(i)));
					}
				}
				list.add(o);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** Deletes the rows of k's table matching the SQL condition where; null deletes all. */
	public void deleteByWhere(Class<?> k, String where) {
		db.delete(table(k), where, null);
	}

	/**
	 * Names the table after the class's simple name and needs no id field. afinal's FinalDb names
	 * it by the full class name with dots turned to underscores, and rejects a class that has no
	 * id field.
	 */
	private synchronized String table(Class<?> k) {
		String t = q(k.getSimpleName());
		if (made.add(k)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t).append(" (");
			String sep = "";
			for (Field f : fields(k)) {
				sql.append(sep).append(q(f.getName())).append(" TEXT");
				sep = ", ";
			}
			db.execSQL(sql.append(')').toString());
		}
		return t;
	}

	private static List<Field> fields(Class<?> k) {
		List<Field> l = new ArrayList<Field>();
		for (Field f : k.getDeclaredFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
				f.setAccessible(true);
				l.add(f);
			}
		}
		return l;
	}

	private static Object value(Class<?> type, String s) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(s);
		}
		if (type == long.class || type == Long.class) {
			return Long.valueOf(s);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(s);
		}
		return s;
	}

	private static String q(String name) {
		return '"' + name + '"';
	}
}
