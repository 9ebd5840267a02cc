package com.velleren.crypcrosssolver.backend;

/**
 * Possible types of clues.
 */
public enum ClueType {

    /**
     * Each Explanation records which of these types produced its answer.
     */
    CONTAINER, REVERSAL, DOUBLE_DEFINITION, HIDDEN, ANAGRAM, DELETION, ACRONYM, HOMOPHONE;

}
