package com.velleren.crypcrosssolver.backend;

import java.io.FileInputStream;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * These are integration tests that need a real word list and WordNet dictionary on local disk. If
 * either is absent, init fails.
 */
public class NonCrypticCrosswordTests {

  static NonCrypticClueSolver solver;
  static long startTime;

  /**
   * The solver is built once for the whole class because loading is the costly step. The reported
   * time includes that loading.
   */
  @BeforeClass
  public static void init() throws Exception {
    startTime = System.currentTimeMillis();

    FileInputStream fstream = new FileInputStream("C:/Users/User/Desktop/words_in_dictionary_com.txt");
    solver = new NonCrypticClueSolver(fstream, "C:/wordnet/dict");
  }

  @AfterClass
  public static void cleanup() {
    long endTime = System.currentTimeMillis();
    System.out.println("Time taken: " + (endTime - startTime) + " ms.");
  }

  @Test
  public void oneWordClue1() {
    assertClueProducesAnswer("Buccaneer", "pirate");
  }

  @Test
  public void multipleWordClue1() {
    assertClueProducesAnswer("Related to breathing", "respiratory");
  }

  /**
   * Tests giving answers that match the pattern given for answers with only one word as clues.
   */
  @Test
  public void oneWordClueWithMatchingPattern() {
    String clue = "Buccaneer";
    String answer = "pirate";
    // The fixed letters i, r and e sit at positions 2, 3 and 6, which agree with "pirate".
    String matchingPattern = "?ir??e";
    Set<String> answers = solver.generateAnswers(clue, answer.length(), matchingPattern);
    System.out.println("Answers for '" + clue + "'\n" + answers);
    Assert.assertTrue(answers.contains(answer));
  }

  /**
   * Tests not giving answers that don't match the given letter pattern of the clue.
   */
  @Test
  public void oneWordClueWithNonmatchingPattern() {
    String clue = "Buccaneer";
    String answer = "pirate";
    // A leading 'l' conflicts with the 'p' of "pirate", so "pirate" must be filtered out.
    String matchingPattern = "l?????";
    Set<String> answers = solver.generateAnswers(clue, answer.length(), matchingPattern);
    System.out.println("Answers for '" + clue + "'\n" + answers);
    Assert.assertFalse(answers.contains(answer));
  }

  /**
   * Generates answers to a clue with a given length and asserts that the correct answer is amongst
   * them based on the letter pattern: ?????????
   */
  private void assertClueProducesAnswer(String clue, String answer) {
    String emptyPattern = generatePatternWithLength(answer.length());
    Set<String> answers = solver.generateAnswers(clue, answer.length(), emptyPattern);
    System.out.println("Answers for '" + clue + "'\n" + answers);
    Assert.assertTrue(answers.contains(answer));
  }

  /**
   * Length 6 gives "??????", a pattern that fixes no letter.
   */
  private String generatePatternWithLength(int length) {
    String pattern = "";
    for (int i = 0; i < length; i++)
      pattern += '?';
    return pattern;
  }
}
