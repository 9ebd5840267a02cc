/*
 * Reads a properties resource whose values are comma-separated lists and serves them by key. The
 * constructor does all the loading, so lookups need no further setup, and a key that is absent
 * yields an empty list.
 */
package com.velleren.crypcrosssolver.backend;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Abbreviations {

    private Map<String, List<String>> abbreviationsMap;

    public Abbreviations() {
        loadAbbreviationsFromFile("abbreviations.txt");
    }

    private void loadAbbreviationsFromFile(String filename) {
        Properties properties;
        try {
            // The map is created before the read, so a failed read leaves it empty rather than
            // null.
            abbreviationsMap = new HashMap<>();
            properties = loadPropertiesFromFile(filename);
            for (String property : properties.stringPropertyNames()) {
                String csv = properties.getProperty(property, "");
                abbreviationsMap.put(property, csvToList(csv));
            }
        } catch (IOException e) {
            System.out.println("Exception thrown while loading abbreviations.");
            e.printStackTrace();
        }
    }

    private Properties loadPropertiesFromFile(String filename) throws IOException {
        // With no leading slash, the name resolves within this class's package.
        InputStream in = this.getClass().getResourceAsStream(filename);
        Properties properties = new Properties();
        properties.load(in);
        in.close();
        return properties;
    }

    private List<String> csvToList(String csv) {
        // An empty value gives an empty list rather than the single empty string split would
        // return; "a,b" gives [a, b].
        return (csv.isEmpty()) ? Collections.<String>emptyList() : Arrays.asList(csv.split(","));
    }

    public List<String> getAbbreviationsForWord(String word) {
        // Keys match exactly, with no case folding.
        return abbreviationsMap.getOrDefault(word, Collections.<String>emptyList());
    }

}
