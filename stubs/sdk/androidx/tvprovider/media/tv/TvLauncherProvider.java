// Stand-in for the TV launcher's own content provider (authority android.media.tv), which the app reaches
// through androidx.tvprovider (not served). Rows of channels, programs, preview programs and Watch Next
// programs are kept in memory, one table per first path segment, ids given in insert order. Register it for
// the authority "android.media.tv" where no launcher is present (a Robolectric run).
package androidx.tvprovider.media.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TvLauncherProvider extends ContentProvider {
    private final Map<String, TreeMap<Long, ContentValues>> tables = new HashMap<>();
    /**
     * One counter serves every table, so ids rise across channels and programs alike, whereas the
     * launcher's database numbers each table on its own.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private TreeMap<Long, ContentValues> table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String name = segments.get(0);
        TreeMap<Long, ContentValues> table = tables.get(name);
        if (table == null) {
            table = new TreeMap<>();
            tables.put(name, table);
        }
        return table;
    }

    private static Long rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? Long.parseLong(segments.get(1)) : null;
    }

    private List<Long> matching(Uri uri) {
        TreeMap<Long, ContentValues> table = table(uri);
        Long id = rowId(uri);
        List<Long> ids = new ArrayList<>();
        if (id == null) {
            ids.addAll(table.keySet());
        } else if (table.containsKey(id)) {
            ids.add(id);
        }
        return ids;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TreeMap<Long, ContentValues> table = table(uri);
        List<Long> ids = matching(uri);
        Set<String> columns = new LinkedHashSet<>();
        columns.add(TvContract.BaseTvColumns._ID);
        if (projection != null) {
            for (String column : projection) columns.add(column);
        } else {
            for (Long id : ids) columns.addAll(table.get(id).keySet());
        }
        String[] names = columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (Long id : ids) {
            ContentValues row = table.get(id);
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = TvContract.BaseTvColumns._ID.equals(names[i]) ? id : row.get(names[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (rowId(uri) != null) {
            throw new IllegalArgumentException("Insert into a row URI " + uri);
        }
        long id = nextId++;
        table(uri).put(id, new ContentValues(values));
        Uri rowUri = ContentUris.withAppendedId(uri, id);
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(rowUri, null);
        }
        return rowUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TreeMap<Long, ContentValues> table = table(uri);
        List<Long> ids = matching(uri);
        for (Long id : ids) {
            table.get(id).putAll(values);
        }
        if (!ids.isEmpty() && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ids.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        TreeMap<Long, ContentValues> table = table(uri);
        List<Long> ids = matching(uri);
        for (Long id : ids) {
            table.remove(id);
        }
        if (!ids.isEmpty() && getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ids.size();
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported, unlike the launcher's provider.
        return null;
    }
}
