/*
 * Standalone entry point that prints WordNet synonyms of one sample word through WordNetUtils,
 * using a fixed local dictionary path. It also opens a JWI dictionary at that path in a static
 * field when the class loads.
 */
package com.velleren.crypcrosssolver.backend;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DeleteMe {
  
  private static IDictionary dict = loadDict();
  
  /**
   * URL or open errors are printed and the dictionary is still returned.
   */
  private static IDictionary loadDict() {
    String path = "C:/wordnet/dict";
    URL url = null;
      try {
        url = new URL("file", null, path);
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }
    IDictionary dict = new Dictionary(url);
    try {
      dict.open();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return dict;
  }
  
  public static void main(final String[] args) {
    
    System.out.println(new WordNetUtils("C:/wordnet/dict").getSynonyms("aggrieve"));
  }
}
