package com.velleren.crypcrosssolver.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Letters map to primes by position ('a' to 2, 'z' to 101), so words with the same letter counts
 * get the same product. For example, "ab" and "ba" both give 2 × 3 = 6, while "ac" gives 10.
 */
public class AnagramUtils {

    /**
     * First 26 prime numbers
     */
    private static final int[] FIRST_26_PRIMES = new int[]{2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31,
            37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97, 101};

    /**
     * Detect whether or not two words are anagrams of one another
     *
     * @param word1 The first word to be the target's anagram (or not)
     * @param word2 The second word to be the target's anagram (or not)
     * @return True if the two specified words are anagrams of one another
     */
    public static boolean isAnagram(String word1, String word2) {
        // Expects lowercase a–z only, because any other character indexes outside the prime table
        // and throws. Neither word is lowercased here.
        boolean isAnagram = false;
        if (word1.length() == word2.length()) {
            long targetPrimeProduct = 1L;
            for (int i = 0; i < word1.length(); i++) {
                char c = word1.charAt(i);
                targetPrimeProduct *= FIRST_26_PRIMES[c - 'a'];
            }
            long wordPrimeProduct = 1L;
            for (int i = 0; i < word2.length(); i++) {
                char c = word2.charAt(i);
                wordPrimeProduct *= FIRST_26_PRIMES[c - 'a'];
            }
            if (targetPrimeProduct == wordPrimeProduct) {
                isAnagram = true;
            }
        }
        return isAnagram;
    }

    /**
     * Assign a prime number to each letter and calculate a product of those prime numbers.
     *
     * @param word String to calculate anagram's prime product from.
     * @return The product of given word's character's prime assignments.
     */
    private static long calculatePrimeProductForAnagram(String word) {
        // Unlike isAnagram, this removes punctuation and lowercases before taking the product.
        word = ClueParsingUtils.removePunctuation(word).toLowerCase();
        long primeProduct = 1L;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            primeProduct *= FIRST_26_PRIMES[c - 'a'];
        }
        return primeProduct;
    }

    /**
     * Produce an ordered list of anagrams of the target word from the supplied word list.
     *
     * @param wordsMatchingPattern A List of words to explore, from which the target's anagrams will
     *                             be extracted.
     * @param word The word for which anagrams will be sought.
     * @return  An ordered list of anagrams of the target word from the supplied word list.
     */
    public static List<String> listAnagrams(List<String> wordsMatchingPattern, String word) {
        word = word.toLowerCase();
        long targetPrimeProduct = calculatePrimeProductForAnagram(word);
        List<String> anagramSuggestions = new ArrayList<>();
        // Results keep the order of the input list.
        for (String anagram : wordsMatchingPattern) {
            // The length test uses the strings before punctuation is removed, and the word itself
            // is never listed as its own anagram. Candidates are lowercased only for the product.
            if ((anagram.length() == word.length()) && (!anagram.equals(word))) {
                long anagramPrimeProduct = calculatePrimeProductForAnagram(anagram);
                if (anagramPrimeProduct == targetPrimeProduct) {
                    anagramSuggestions.add(anagram);
                }
            }

        }
        return anagramSuggestions;
    }

}
