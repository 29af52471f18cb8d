/*
 * Serialises a PriceMatrixResponse with Gson into one UTF-8 file in the app's private files
 * directory, and reads it back as whatever class the caller names.
 */
package storage;

import android.content.Context;

import app.model.PriceMatrixResponse;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The price matrix the splash screen loads, kept as a JSON file for the order screens.
 */
public class PriceMatrixStore {

    private static final String FILE_NAME = "price_matrix.json";

    public static void save(Context context, PriceMatrixResponse data) throws IOException {
        // Each save replaces the whole file.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), FILE_NAME)), StandardCharsets.UTF_8)) {
            new Gson().toJson(data, writer);
        }
    }

    public static <T> T load(Context context, Class<T> type) throws IOException {
        // A missing file fails here with FileNotFoundException, which is an IOException.
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(context.getFilesDir(), FILE_NAME)), StandardCharsets.UTF_8)) {
            T value = new Gson().fromJson(reader, type);
            // Gson returns null when the file holds no JSON, so an empty file is reported as an
            // IOException as well.
            if (value == null) {
                throw new IOException("empty " + FILE_NAME);
            }
            return value;
        }
    }
}
