package com.velleren.crypcrosssolver.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repository of a clue's answers and subsequent explanations of how those answers were derived.
 */
public class AnswersAndExplanations {

    /**
     * Keys are answers. Each value holds one entry per explanation added, and duplicates are kept.
     */
    private Map<String, List<Explanation>> answersAndExplanations;

    public AnswersAndExplanations() {
        answersAndExplanations = new HashMap<String, List<Explanation>>();
    }

    /**
     * Add an explanation for an answer.
     *
     * @param answer The answer being explained.
     * @param clueType The clue type that has provided the explanation.
     * @param explanation The explanation of the answer.
     */
    public void addExplanationForAnswer(String answer, ClueType clueType, String explanation) {
        addExplanationForAnswer(answer, new Explanation(clueType, Arrays.asList(explanation)));
    }

    /**
     * Add an explanation for an answer.
     *
     * @param answer The answer being explained.
     * @param clueType The clue type that yielded the answer.
     * @param explanation A List<String> expression of an explanation for the specified answer.
     */
    public void addExplanationForAnswer(String answer, ClueType clueType,
            List<String> explanation) {
        addExplanationForAnswer(answer, new Explanation(clueType, explanation));
    }

    /**
     * Add an explanation for an answer.
     *
     * @param answer The answer being explained.
     * @param explanation The explanation of the answer.
     */
    public void addExplanationForAnswer(String answer, Explanation explanation) {
        List<Explanation> explanationsList = answersAndExplanations.get(answer);
        // If no explanation currently exists for this answer, create a List of explanations
        if (explanationsList == null) {
            explanationsList = new ArrayList<>(1);
            answersAndExplanations.put(answer, explanationsList);
        }
        explanationsList.add(explanation);
    }

    /**
     * Add all explanations for the answers in a specified AnswersAndExplanations.
     *
     * @param src The source AnswersAndExplanations.
     */
    public void putAll(AnswersAndExplanations src) {
        // Explanations are appended, not merged. The same Explanation objects end up referenced by
        // both instances.
        for (String answer : src.answersAndExplanations.keySet()) {
            List<Explanation> explanations = src.answersAndExplanations.get(answer);
            for (Explanation explanation : explanations) {
                addExplanationForAnswer(answer, explanation);
            }
        }
    }

    /**
     * Get all answers for the clue.
     *
     * @return The answers.
     */
    public Set<String> getAnswers() {
        // Returns the map's live key view: later additions show up in it, and removing a key drops
        // its explanations.
        return answersAndExplanations.keySet();
    }

    /**
     * Get all explanations for a given answer.
     *
     * @param answer The answer for which to retrieve explanations.
     * @return Explanations for the given answer.
     */
    public List<Explanation> getExplanationsForAnswer(String answer) {
        // Returns null for an unknown answer, otherwise the stored list itself.
        return answersAndExplanations.get(answer);
    }

    /**
     * Get all answers for the clue, ordered by score. Those answers with equal scores are
     * presented in alphabetical order.
     *
     * @return A List of answers, ordered by score.
     */
    public List<String> getAnswersOrderedByScore() {
        List<String> sortedKeys = new ArrayList<String>(answersAndExplanations.keySet());
        // Higher scores sort first. Equal scores fall back to String.compareTo, which puts
        // uppercase before lowercase.
        Collections.sort(sortedKeys, new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                int score1 = getScore(key1);
                int score2 = getScore(key2);
                if (score1 == score2) {
                    return key1.compareTo(key2);
                }
                else {
                    return Integer.compare(score2, score1);
                }
            }
        });
        return sortedKeys;
    }

    /**
     * The key must be present, or the loop throws NullPointerException. The score is the total
     * number of explanation lines, so explanations of 2 lines and 1 line score 3.
     */
    public int getScore(String key) {
        int score = 0;
        for (Explanation explanation : answersAndExplanations.get(key)) {
            score += explanation.getExplanation().size();
        }
        return score;
    }

    @Override
    public String toString() {
        return(answersAndExplanations.toString());
    }
}
