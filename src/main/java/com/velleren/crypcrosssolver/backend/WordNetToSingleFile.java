/*
 * Declares an empty public class with no fields or methods.
 */
package com.velleren.crypcrosssolver.backend;

public class WordNetToSingleFile {
}
