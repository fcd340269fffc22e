/*
 * The phone's picture gallery (its media provider), the host's part when a screen asks for a
 * picture: a picked file gets a content:// address whose row gives the file's path (the _data
 * column) and whose stream is the file.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

public final class Gallery extends ContentProvider {
    private static final List<File> sPictures = new ArrayList<File>();

    /** The address the gallery gives for a picked file. */
    public static Uri pick(File picture) {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        sPictures.add(picture);
        return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (sPictures.size() - 1));
    }

    private static File picture(Uri uri) {
        return sPictures.get(Integer.parseInt(uri.getLastPathSegment()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor row = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        row.addRow(new Object[] {picture(uri).getPath()});
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
