/*
 * Keeps a list of entries as one JSON file in the app's files directory, read and written whole
 * with Gson. Subclasses give the file name and the list type Gson needs; this class opens the
 * reader and writer on that file. getAll and save both synchronize on one static lock, so no read
 * overlaps a write, even across different files. When the stored content cannot be parsed, getAll
 * records the exception, overwrites the file through save(null) and returns null.
 */
package no.brirotra.planner.utils.storage;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class JsonFileDao<T> {

    /**
     * Static, so every instance of every subclass shares it, and calls on different files also
     * wait for each other.
     */
    private static final Object lock = new Object();

    protected File filesDir;
    private Class<T> clazz;

    public JsonFileDao(Context context, Class<T> clazz) {
        this.clazz = clazz;
        this.filesDir = context.getFilesDir();
    }

    private File createFile() {
        return new File(filesDir, getFileName());
    }

    private JsonWriter createWriter() throws IOException {
        return new JsonWriter(new FileWriter(createFile()));
    }

    /**
     * Returns null when nothing has been saved yet, and getAll then returns null as well.
     */
    protected JsonReader createReader() throws FileNotFoundException {
        File file = createFile();
        if (!file.exists()) return null;

        return new JsonReader(new FileReader(file));
    }

    public List<T> getAll() {
        synchronized (lock) {
            try {
                Gson gson = new Gson();
                JsonReader reader = createReader();
                if (reader != null) {
                    try {
                        List<T> storedPlaces = gson.fromJson(
                                reader,
                                getType()
                        );
                        return storedPlaces;
                    } finally {
                        reader.close();
                    }
                }

            } catch (FileNotFoundException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            } catch (MalformedJsonException e) {
                // Unreadable content: overwrite the stored file
                FirebaseCrashlytics.getInstance().recordException(e);
                // save takes the same lock again on this thread, which Java's intrinsic locks
                // allow; overwriting stops the next read from failing on the same content.
                save(null);
                return null;
            } catch (JsonSyntaxException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                save(null);
                return null;
            } catch (NumberFormatException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                save(null);
                return null;
            } catch (IOException e) {
                // MalformedJsonException is an IOException, so it has to be caught above this
                // clause for the overwrite path to run.
                throw new FileAccessException("Error reading " + getFileName(), e);
            }
        }
        // Reached only when no file exists.
        return null;
    }

    public void save(List<T> entries) {
        synchronized (lock) {
            // FileWriter truncates the file, and try-with-resources closes the writer, which
            // flushes the JSON to disk.
            try (JsonWriter writer = createWriter()) {
                Gson gson = new Gson();
                gson.toJson(entries, getType(), writer);
            } catch (IOException e) {
                throw new FileAccessException("Error saving " + getFileName(), e);
            }
        }
    }

    protected abstract String getFileName();

    protected abstract Type getType();
}
