/*
 * Pairs a clue type with its explanation sentences; toString renders the type followed by the
 * list.
 */
package com.velleren.crypcrosssolver.backend;

import java.util.List;

public class Explanation {
  private ClueType clueType;
  private List<String> explanations;
  
  public Explanation(ClueType clueType, List<String> explanations) {
    this.clueType = clueType;
    this.explanations = explanations;
  }
  
  public ClueType getClueType() {
    return clueType;
  }
  
  /**
   * Returns the stored list itself, not a copy.
   */
  public List<String> getExplanation() {
    return explanations;
  }
  
  @Override
  public String toString() {
    return clueType + ": " + explanations; 
  }
}
