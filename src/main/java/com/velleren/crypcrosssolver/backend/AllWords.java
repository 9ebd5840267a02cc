package com.velleren.crypcrosssolver.backend;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AllWords {

    /**
     * Static, so every instance shares the list from the first successful load. Streams passed to
     * later constructors are ignored.
     */
    private static List<String> words;

    public AllWords(InputStream is) {
        if (words == null) {
            words = loadAllWordsFromStream(is);
        }
    }

    /**
     * Load all words from a specified wordlist file.
     *
     * @param is InputStream of word list file
     * @return A List of Words from which clue answers are produced.
     */
    private static List<String> loadAllWordsFromStream(InputStream is) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            List<String> list = new ArrayList<>();
            String strLine;
            while ((strLine = br.readLine()) != null) {
                list.add(strLine);
            }
            return list;
        } catch (Exception e) {
            // The word list could not be read
        }
        // A failed read returns null, which leaves words unset so the next constructor call tries
        // again.
        return null;
    }

    /**
     * Get a List of all words
     *
     * @return A List of all words
     */
    public List<String> getWords_old() {
        return words;
    }

    /**
     * Get a List of all the current word list words that match a pattern.
     *
     * @param pattern The pattern. E.g. "??nc?y"
     * @return A List of words that matches the specified pattern
     */
    public List<String> getWordsMatchingPattern(String pattern) {
        // Only the pattern is lowercased. Words are compared as stored, so an uppercase letter in
        // a word can only match a '?'.
        pattern = pattern.toLowerCase();

        // If the pattern is entirely question marks, return all words of that length.
        if (isEmptyPattern(pattern)) {
            List<String> matchingWords = new ArrayList<>();
            int patternLength = pattern.length();
            for (String word : words) {
                if (word.length() == patternLength) {
                    matchingWords.add(word);
                }
            }
            return matchingWords;
        }

        // Iterate through word list, matching on length and pattern
        List<String> matchingWords = new ArrayList<>();
        // Example: "c?t" matches "cat" and "cut" but not "cart" (length) or "cog".
        int patternLength = pattern.length();
        for (String word : words) {
            if (word.length() == patternLength) {
                boolean isMatch = true;
                for (int i = 0; i < patternLength; i++) {
                    char patternChar = pattern.charAt(i);
                    if ((patternChar != '?') && (patternChar != word.charAt(i))) {
                        isMatch = false;
                    }
                }
                if (isMatch) {
                    matchingWords.add(word);
                }
            }
        }
        return matchingWords;
    }

    private boolean isEmptyPattern(String pattern) {
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) != '?') {
                return false;
            }
        }
        return true;
    }
}
